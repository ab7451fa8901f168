/*
 * Builds the home screen's tabbed pager, labelled "正在学", "关注" and "推荐", and keeps it refreshed.
 * onViewCreated starts the recommend and follow requests, then waits on the current-course request
 * to build the first page. That page is a CurrentlyStudyingFragment when the user has course words
 * and NotStudyingFragment otherwise. The follow page is added when its request completes, and the
 * recommend page is added after waiting on the recommend request. Tab selection sets the header
 * colour through changeBackgroundColor. Reselecting a tab refreshes it. EventBus events refresh
 * the recommend and follow lists.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.SearchActivity;
import com.solbelor.vocabularygym.api.responses.GetCurrentCourseResponseData;
import com.solbelor.vocabularygym.api.responses.ListWithSectionsResponseData;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentMainEntryBinding;
import com.solbelor.vocabularygym.events.SetInterestEvent;
import com.solbelor.vocabularygym.events.UserFollowUpdatedEvent;
import com.solbelor.vocabularygym.fragments.entry.CurrentlyStudyingFragment;
import com.solbelor.vocabularygym.fragments.entry.FollowsFragment;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainEntryFragment extends BaseFragment<FragmentMainEntryBinding> {
    /**
     * Shared instance; NotFollwFragment calls setCurrentItem on it to change pages.
     */
    public static final MainEntryFragment instance = new MainEntryFragment();

    static CourseService courseService;
    static WordService wordService;
    /**
     * Id of the word the user is currently on, taken from the current course; it decides where the
     * studying page starts.
     */
    public static String currentWordsId = "";
    WordDetailsListFragment flowWordsFragment;
    WordListFragment recommendWordListFragment;
    WordDetailsListFragment studyWordsFragment;

    @Override
    public FragmentMainEntryBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainEntryBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The services are static, so the first view creates them and later views reuse them.
        if (courseService == null) {
            courseService = new CourseService();
        }
        if (wordService == null) {
            wordService = new WordService();
        }
        // EventBus throws if the same subscriber registers twice, and this shared instance can
        // create its view again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        List<Fragment> fragments = new ArrayList<>();


        // Both requests start before the blocking current-course call below, so they run at the
        // same time as it.
        CompletableFuture<List<WordResponseData>> recommendTask = wordService.immersionPull("");
        CompletableFuture<List<WordResponseData>> followTask = wordService.followedUserUpdate("1");
        ListWithSectionsResponseData currentCourse = null;
        try {
            // get() blocks the calling thread until the course info arrives; any failure shows a
            // toast and leaves currentCourse null.
            currentCourse = wordService.getCurrentCourseInfo().get();
             currentWordsId = currentCourse.current_words_id;
        } catch (Exception e) {
            UIUtils.showToast(view, "获取用户正在学习的课程失败," + e.getMessage());

        }
        if (currentCourse == null || currentCourse.list == null || currentCourse.list.isEmpty()) {
            fragments.add(new NotStudyingFragment());
        } else {
            // Flattens the words of all sections in order; for example, sections [a,b] and [c]
            // give [a,b,c], and if currentWordsId matches c the start index is 2, while no match
            // gives -1.
            List<WordResponseData> words = currentCourse.list.stream().map(x -> x.words_list).flatMap(Collection::stream).collect(Collectors.toList());
            int currentIndex = IntStream.range(0, words.size())
                    .filter(i -> currentWordsId.equals(words.get(i).words_id))
                    .findFirst()
                    .orElse(-1);
            studyWordsFragment = new CurrentlyStudyingFragment(currentIndex);
            studyWordsFragment.addNewFragment(words);
            fragments.add(studyWordsFragment);
        }

        // This callback runs when the follow request completes, or at once if it already has, on
        // whichever thread completes it.
        followTask.thenAccept(followList -> {
            flowWordsFragment = new FollowsFragment(0);
            flowWordsFragment.addNewFragment(followList);
            // Each pull fetches followed users' updates again and appends them on the UI thread;
            // nothing happens if no adapter is passed.
            flowWordsFragment.pullAction = (position, source, adapter) -> wordService.followedUserUpdate("1").thenAccept(result -> {
                if (adapter == null) {
                    return;
                }
                this.getActivity().runOnUiThread(() -> {
                    flowWordsFragment.addNewFragment(result);
                    adapter.notifyDataSetChanged();
                });
            });
            fragments.add(flowWordsFragment);
        });
        try {
            // Blocks until recommended words arrive; on failure the stack trace is printed and no
            // recommend page is added.
            List<WordResponseData> words = recommendTask.get();
            recommendWordListFragment = new WordListFragment(words);
            // Pull-down replaces the whole list with a fresh pull.
            recommendWordListFragment.pullDown = (position, source, adapter) -> wordService.immersionPull("").thenAccept(result -> this.getActivity().runOnUiThread(() -> {
                source.clear();
                source.addAll(result);
                adapter.notifyDataSetChanged();
            }));
            // Pull-up appends only words whose words_id is not already listed; for example, ids
            // [1,2] plus results [2,3] give [1,2,3].
            recommendWordListFragment.pullUp = (position, source, adapter) -> wordService.immersionPull("").thenAccept(result -> this.getActivity().runOnUiThread(() -> {
                for (WordResponseData response : result) {
                    if (source.stream().anyMatch(x -> x.words_id.equals(response.words_id))) {
                        continue;
                    }
                    source.add(response);
                }
                adapter.notifyDataSetChanged();
            }));
            fragments.add(recommendWordListFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.searchImage.setOnClickListener(view1 -> {
            ActivityUtils.startActivity(getActivity(), SearchActivity.class);
        });
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not rebuild them.
        binding.entryViewPager.setOffscreenPageLimit(fragments.size());
        binding.entryViewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the fragments built above rather than creating new ones.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Tabs are named by position; a position outside 0 to 2 keeps the default "正在学".
        new TabLayoutMediator(binding.entryTabLayout, binding.entryViewPager, (tab, position) -> {
            String tabName = "正在学";
            switch (position) {
                case 0:
                    tabName = "正在学";
                    break;
                case 1:
                    tabName = "关注";
                    break;
                case 2:
                    tabName = "推荐";
                    break;
            }
            tab.setText(tabName);

        }).attach();

        // A one-element array lets the anonymous callback change the flag, so the drawer listener
        // is added only on the first visit to page 0.
        final boolean[] registerOnPageChange = {false};
        binding.entryViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Closes any open drawer in the word details page when the user switches pages.
                if(WordDetailsListFragment.instance!=null&&WordDetailsListFragment.instance.drawerLayout!=null&&WordDetailsListFragment.instance.drawerLayout.isOpen()){
                    WordDetailsListFragment.instance.drawerLayout.close();
                }
                switch (position) {

                    case 0:
                        if(!registerOnPageChange[0]){
                            registerOnPageChange[0]=true;
                            try{
                                // Any exception here, such as when
                                // WordDetailsListFragment.instance or its drawer does not exist
                                // yet, is caught and printed.
                                WordDetailsListFragment.instance.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                                    @Override
                                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                                        // The pager only takes swipes while the drawer is fully
                                        // closed (offset 0), so a sideways drag moves the drawer
                                        // and not the pager.
                                        binding.entryViewPager.setUserInputEnabled(slideOffset == 0);
                                    }

                                    @Override
                                    public void onDrawerOpened(@NonNull View drawerView) {
                                        binding.entryViewPager.setUserInputEnabled(false);
                                    }

                                    @Override
                                    public void onDrawerClosed(@NonNull View drawerView) {
                                        binding.entryViewPager.setUserInputEnabled(true);
                                    }

                                    @Override
                                    public void onDrawerStateChanged(int newState) {
                                    }
                                });
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        break;
                }
            }
        });
        UIUtils.setTabBackground(binding.entryTabLayout, 0);
        tabLayoutDoubleClick();
        // Opens the page stored in current and sets the header colour to match it.
        setCurrentItem(current);
    }

    /**
     * Handles the SetInterestEvent posted after interests are saved by reloading the recommend
     * list; EventBus chooses between the two onUserFollowUpdate methods by the event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFollowUpdate(SetInterestEvent event) {
        if (this.recommendWordListFragment != null) {
            this.recommendWordListFragment.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // Pairs with the guarded register in onViewCreated.
       EventBus.getDefault().unregister(this);
    }

    /**
     * Picks the header colour from the selected tab. No selection counts as tab 2, tab 2 is white
     * and other tabs are black. Tab 0 also blocks on getCurrentCourse: a non-null course gives
     * black, and null or a failure gives white. The colour is applied to the top bar and passed on
     * to MainActivity.
     */
    public void changeBackgroundColor() {

        if (binding == null) {
            return;
        }

        int curIndex = -1;
        // getSelectedTabPosition returns -1 when no tab is selected.
        if (binding.entryTabLayout.getSelectedTabPosition() < 0) {
            curIndex = 2;
        } else {
            curIndex = binding.entryTabLayout.getSelectedTabPosition();
        }
        int color1 = R.color.white;
        if (curIndex == 2) {
            color1 = R.color.white;
        } else {
            color1 = R.color.colorBlack;
        }
        if (curIndex == 0) {

            try {
                // Blocks until getCurrentCourse answers; a failure counts as no current course.
                GetCurrentCourseResponseData result = courseService.getCurrentCourse().get();
                if (result != null) {
                    color1 = R.color.colorBlack;
                } else {
                    color1 = R.color.white;
                }
            } catch (Exception e) {
                color1 = R.color.white;
            }

        }
        int select = binding.entryTabLayout.getSelectedTabPosition();


        binding.mainEntryTop.setBackgroundColor(getContext().getResources().getColor(color1));
        MainActivity mainActivity = ((MainActivity) getActivity());
        // getActivity returns null when the fragment is detached; then only the top bar is
        // coloured.
        if (mainActivity == null) {
            return;
        }
        mainActivity.changeBackgroundColor(color1);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Tab双击刷新页面
     */
    void tabLayoutDoubleClick() {

        // Selecting a tab sets the header colour; reselecting a tab refreshes its list.
        binding.entryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private long lastClickTime = 0;

            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                changeBackgroundColor();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Compares against the tab texts set by TabLayoutMediator, so renaming a tab means
                // changing these strings too.
                if (tab.getText().toString().equals("推荐")) {
                    refreshRecommend();
                }

                if (tab.getText().toString().equals("关注")) {
                    refreshFllow();
                }

            }
        });
    }

    /**
     * Page index that onViewCreated opens at the end of setup.
     */
    public int current = 0;

    /**
     * 更改页面
     *
     * @param index
     */
    public void setCurrentItem(int index) {
        // Needs binding, so it only works after the view has been created.
        binding.entryViewPager.setCurrentItem(index);
        changeBackgroundColor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFollowUpdate(UserFollowUpdatedEvent event) {
        // Waits about a second on a background thread and then refreshes the follow list on the UI
        // thread; joining the current thread always waits for the full timeout, and an interrupt
        // becomes a RuntimeException.
        new Thread(() -> {
            try {
                Thread.currentThread().join(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            binding.entryViewPager.post(() -> {
                refreshFllow();
            });
        }).start();
    }

    public void refreshRecommend() {
        // Called when the "推荐" tab is reselected.
        this.recommendWordListFragment.refresh();
    }

    public void refreshFllow() {
        // flowWordsFragment stays null until the follow request has completed.
        if (flowWordsFragment == null) {
            return;
        }
        flowWordsFragment.refresh();
    }
}
