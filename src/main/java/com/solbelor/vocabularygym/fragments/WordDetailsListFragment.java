/*
 * Shows a swipeable pager with one detail page per word, built by the subclass through
 * getWordDetailsFragment, and an optional side drawer that shows the course of the first word. The
 * constructors store the word list, the start position and the gesture flag. onViewCreated then
 * calls init, which creates the adapter over fragmentList, fills the pages through addNewFragment
 * (or adds one placeholder page), links the pager to the drawer and turns swipe-to-refresh on only
 * when pullAction is set. Later calls to addNewFragment replace every page and jump to the first
 * one. setCurrentItem finds a page by words_id and closes the drawer. The static instance field is
 * shared by every subclass.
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

import com.google.android.material.tabs.TabLayoutMediator;
import com.solbelor.vocabularygym.activities.SearchActivity;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentWordListBinding;
import com.solbelor.vocabularygym.fragments.entry.CourseInfoFragment;
import com.solbelor.vocabularygym.fragments.entry.CourseSectionsInfoFragment;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.PullAction;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class WordDetailsListFragment extends BaseFragment<FragmentWordListBinding> {
    /**
     * Created in init, so it is null until the view exists; addNewFragment checks for that before
     * notifying.
     */
    private DynamicFragmentAdapter adapter;
    /**
     * This list is passed to the adapter in init, and addNewFragment clears and refills it in
     * place instead of swapping in a new list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**当前显示的view的下标*/
    int position;
    /**
     * Only the no-argument constructor leaves this null; the other constructors and addNewFragment
     * put an empty list in place of null, which is why the reads below still check for null.
     */
    List<WordResponseData> wordResponseDataList;
    /**
     * The first instance constructed, or the latest pager with the course drawer (the one the drawer and the entry
     * page reach through this).
     */
    public static WordDetailsListFragment instance;
    private ViewPager2 viewPager;
    /**
     * bindCourseInfo uses this to fetch course details asynchronously for the drawer.
     */
    public WordService wordService = new WordService();
    public DrawerLayout drawerLayout;
    /**是否显示drawer左边栏*/
    boolean allowGesture;
    /**
     * init reads this only once, so it must be assigned before onViewCreated; otherwise the pull
     * gesture stays disabled for the life of that view.
     */
    public PullAction pullAction;
    /**消息id*/
    int replyId;

    public WordDetailsListFragment() {}

    public WordDetailsListFragment(List<WordResponseData> wordResponseDataList, int position) {
        this(wordResponseDataList, position, 0);
    }

    public WordDetailsListFragment(List<WordResponseData> wordResponseDataList) {
        this(wordResponseDataList, 0);
    }

    /**
     * The first fragment built through any constructor takes instance, and later ones built here
     * never replace it.
     */
    public WordDetailsListFragment(List<WordResponseData> wordResponseDataList, int position, int replyId) {
        this.wordResponseDataList = wordResponseDataList != null ? wordResponseDataList : new ArrayList<>();
        this.position = position;
        this.replyId = replyId;
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Unlike the word-list constructors, a true allowGesture always takes over instance. False
     * takes it only when it is still empty. replyId stays 0.
     */
    public WordDetailsListFragment(Boolean allowGesture, int position)
    {
        this.wordResponseDataList = new ArrayList<>();
        this.allowGesture = allowGesture;
        this.position = position;
        if (instance == null || allowGesture) {
            instance = this;
        }

    }

    @Override
    public FragmentWordListBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWordListBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();

    }

    /**
     * Needs binding, so it runs from onViewCreated. The adapter is created before addNewFragment
     * so that the call can notify it; viewPager is still null here, so that call skips its own
     * jump to page 0.
     */
    public void init() {
        adapter = new DynamicFragmentAdapter(getChildFragmentManager(),getLifecycle(),fragmentList);
        // With no words a single placeholder page is shown, so the pager is never empty.
        if(wordResponseDataList!=null&&!wordResponseDataList.isEmpty())
        {
            addNewFragment(wordResponseDataList);
        }else
        {
            fragmentList.clear();
            fragmentList.add(new NotFollwFragment());
        }
        // The nothing-view is always hidden because the placeholder page already covers the empty
        // case.
        binding.wordViewNothing.setVisibility(View.GONE);
        binding.wordViewPager.setDrawerLayout(binding.leftDrawerLayout);
        drawerLayout=binding.leftDrawerLayout;
        viewPager=binding.wordViewPager.getViewPager2();
        viewPager.setAdapter(adapter);
        // A start position past the end falls back to 0. For example, position 5 with 3 words
        // becomes 0, and an empty list also gives 0 because 0 <= 0.
        if(wordResponseDataList==null||wordResponseDataList.size()<=position)
        {
            position=0;
        }
        viewPager.setCurrentItem(position,false);
        // Without pullAction the refresh layout is disabled, so pulling down does nothing.
        if(pullAction!=null)
        binding.wordViewPagerSwipeRefreshLayout.setOnRefreshListener(() -> {
                refresh();
        });else
        {
            binding.wordViewPagerSwipeRefreshLayout.setEnabled(false);//禁用下拉刷新
        }
        // The drawer opens and its course content loads only for the gesture constructor's
        // fragments; otherwise it is locked closed so that an edge swipe cannot open it.
        if(allowGesture) {
            binding.wordViewPager.showDrawerLayout = true;
            binding.wordViewPager.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            bindCourseInfo();
        }else
        {
            binding.wordViewPager.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * When the list is empty the only page is the placeholder, and the cast below would reject it.
     * The early return avoids that. The search is linear, the first page with an equal words_id
     * wins, and if nothing matches the page stays the same and the drawer stays open.
     */
    public void setCurrentItem(WordResponseData wordResponseData) {
        if(wordResponseDataList == null || wordResponseDataList.isEmpty())
        {
            return;
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            WordDetailsFragment wordDetailsFragment = (WordDetailsFragment) fragmentList.get(i);
            if (wordDetailsFragment.wordResponseData.words_id.equals(wordResponseData.words_id)) {
                viewPager.setCurrentItem(i,false);
                binding.leftDrawerLayout.close();
                break;
            }
        }
    }

    /**
     * 为每个词条创建详情页
     */
    public abstract WordDetailsFragment getWordDetailsFragment(WordResponseData wordResponseData, int pos);

    /**
     * Counts words, not pages: an empty list returns 0 even though the pager shows one placeholder
     * page.
     */
    public int getFragmentCount() {
        return wordResponseDataList == null ? 0 : wordResponseDataList.size();
    }

    /**
     * Only the first word's course_id is used. The loading indicator is hidden only inside the
     * success callback.
     */
    void bindCourseInfo(){
        if(wordResponseDataList!=null&&!wordResponseDataList.isEmpty())
        {
            WordResponseData wordResponseData=wordResponseDataList.get(0);
            String course_id = wordResponseData.course_id;

            UIUtils.showLoading(getContext());

            wordService.getCourseInfo(course_id).thenAccept(courseInfo -> {

                //显示布局 ...
                binding.courseName.post(()->{

                    UIUtils.hideLoading();
                    // The title comes from the course embedded in the first word, not from the
                    // fetched courseInfo.
                    binding.courseName.setText(wordResponseData.course.course_name);
                    binding.courseName.setOnClickListener(l -> {
                        ActivityUtils.startActivity(getContext(),SearchActivity.class);
                    });

                    List<Fragment> fragments = new ArrayList<>();

                    fragments.add(new CourseSectionsInfoFragment(courseInfo));//词目列表

                    fragments.add(new CourseInfoFragment(courseInfo));//词目详情

                    // The limit equals the tab count (2), so both course pages stay alive while
                    // the user switches tabs.
                    binding.courseInfoViewPager.setOffscreenPageLimit(fragments.size());

                    // The adapter hands back the two instances built above instead of creating new
                    // ones.
                    binding.courseInfoViewPager.setAdapter(new FragmentStateAdapter(this) {
                        @Override
                        public Fragment createFragment(int position) {
                            return fragments.get(position);
                        }

                        @Override
                        public int getItemCount() {
                            return fragments.size();
                        }
                    });

                    // Position 0 (the sections page) gets the first title and position 1 (the info
                    // page) the second; any other position falls through to the first title.
                    new TabLayoutMediator(binding.courseInfoTabLayout, binding.courseInfoViewPager, (tab, position) -> {

                        switch (position){

                            default:
                            case 0:{
                                tab.setText("词集详情");

                            }break;

                            case 1:{
                                tab.setText("词集介绍");

                            }break;

                        }

                    }).attach();

                });
            });
        }
    }

    /**
     * For null input the field becomes an empty list, but the current pages and page index stay as
     * they were. Every word gets a page built with pos 0. Pages already added to a fragment
     * manager are dropped by the filter, so there can be fewer pages than words.
     */
    public void addNewFragment(List<WordResponseData> wordResponseDataList) {
        this.wordResponseDataList = wordResponseDataList == null ? new ArrayList<>() : wordResponseDataList;
        if(wordResponseDataList==null) return;
        if(!fragmentList.isEmpty()) fragmentList.clear();
        if(wordResponseDataList.isEmpty())
        {
            fragmentList.add(new NotFollwFragment());
        }else
        {
            List<WordDetailsFragment> wordDetailsFragments = wordResponseDataList.stream().map(data -> getWordDetailsFragment(data, 0)).filter(item -> !item.isAdded()).collect(Collectors.toList());
            fragmentList.addAll(wordDetailsFragments);
        }
        if(adapter!=null) adapter.notifyDataSetChanged();//adapter同步更新,

        // After init, every call sends the user back to the first page.
        if(viewPager!=null) viewPager.setCurrentItem(0); //当前页面设置为第一页
    }

    /**
     * The spinner is stopped at once instead of waiting for pullAction. pullAction then gets index
     * 0, the current list and the adapter. If the refresh layout is hidden, it is shown again
     * first.
     */
    public void refresh() {
        binding.wordViewPagerSwipeRefreshLayout.post(() -> {
            if (binding.wordViewPagerSwipeRefreshLayout.getVisibility() == View.GONE) {
                binding.wordViewPagerSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
            binding.wordViewPagerSwipeRefreshLayout.setRefreshing(false);
            if(pullAction!=null) pullAction.pull(0, wordResponseDataList, adapter);
        });
    }
}
