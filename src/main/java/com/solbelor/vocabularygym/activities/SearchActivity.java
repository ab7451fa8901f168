/*
 * Runs a four-way search (word entries, dictionary, course sets, users) and shows each result on
 * its own page of a ViewPager2 tied to a TabLayout. onCreate fills the shared fragments list with
 * four blank placeholders and builds the pager, so the tabs appear before any search. Pressing
 * Enter, or the IME search, done or go action, strips all whitespace from the keyword and calls
 * search. search starts the four lookups, replaces the list with result fragments that each hold
 * their future, and calls initTableLayout again. initTableLayout rebuilds the adapter and detaches
 * or removes the previous mediator and tab listener first, so only one of each stays attached.
 */
package com.solbelor.vocabularygym.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.ActivitySearchBinding;
import com.solbelor.vocabularygym.fragments.CourseFragment;
import com.solbelor.vocabularygym.fragments.DictFragment;
import com.solbelor.vocabularygym.fragments.UserListFragment;
import com.solbelor.vocabularygym.fragments.WordListFragment;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    // Services for word, course, and user searches
    WordService wordService = new WordService();
    CourseService courseService = new CourseService();
    UserService userService = new UserService();

    // Keeps track of the selected tab position
    int selectedTabPosition = 0;

    // Holds the fragments to be shown in the ViewPager
    List<Fragment> fragments = new ArrayList<>();

    // Mediator and tab listener currently attached to the TabLayout
    TabLayoutMediator tabLayoutMediator;
    TabLayout.OnTabSelectedListener tabSelectedListener;

    // Initializes the view binding
    @Override
    public ActivitySearchBinding initializeBinding() {
        return ActivitySearchBinding.inflate(getLayoutInflater());
    }

    // Defines a search result for words
    CompletableFuture<List<WordResponseData>> wordSearchResult(String word) {
        // Unlike the three lookups below, this one is called even when the word is null or empty.
        return wordService.getList(word, 1);
    }

    // Defines a search result for dictionary
    CompletableFuture<List<WordResponseData>> dictSearchResult(String word) {
        // For a null or empty word, the future returned below is never completed here, so the
        // fragment gets no data.
        if (word != null && !word.isEmpty()) {
            return wordService.dict(word);
        }
        return new CompletableFuture<>();
    }

    // Defines a search result for courses
    CompletableFuture<List<Course>> courseSearchResult(String word) {
        // A null or empty word gets a future that nothing completes, the same as the dictionary
        // lookup.
        if (word != null && !word.isEmpty()) {
            return courseService.search(word, "1");
        }
        return new CompletableFuture<>();
    }

    // Defines a search result for users
    CompletableFuture<List<UserInfo>> UserSearchResult(String word) {
        // A null or empty word gets a future that nothing completes, the same as the dictionary
        // lookup.
        if (word != null && !word.isEmpty()) {
            return userService.search(word);
        }
        return new CompletableFuture<>();
    }

    /**
     * The four fragments are added in the same order as the tab labels in initTableLayout, so
     * position 0 shows word entries and position 3 shows users. The current tab is saved first so
     * the rebuilt pager can reopen it.
     */
    void search(String word) {
        // Get the selected tab position
        selectedTabPosition = binding.searchTabLayout.getSelectedTabPosition();
        // Reset the fragments
        fragments.clear();

        // Perform the search
        CompletableFuture<List<WordResponseData>> searchResult = wordSearchResult(word);
        CompletableFuture<List<WordResponseData>> dictResult = dictSearchResult(word);
        CompletableFuture<List<Course>> courseResult = courseSearchResult(word);
        CompletableFuture<List<UserInfo>> userResult = UserSearchResult(word);

        // Add fragments to the list
        // 定义搜索结果列表
        fragments.add(new WordListFragment(searchResult));
        // Each search builds new fragment instances rather than reusing the old ones, because the
        // rebuilt adapter hands back whatever the list holds.
        fragments.add(new DictFragment(dictResult));
        fragments.add(new CourseFragment(courseResult));
        // The click handler expects the clicked row's tag to be a UserInfo. A null tag or an empty
        // user_id does nothing; otherwise the profile screen opens with user_id as a parameter.
        fragments.add(new UserListFragment(userResult, v -> {
            UserInfo userInfo = (UserInfo) v.getTag();
            if (userInfo == null || Utils.isEmpty(userInfo.user_id)) return;
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", userInfo.user_id);
            ActivityUtils.startActivity(v.getContext(), UserInfoActivity.class, params);
        }));

        // Initialize the TableLayout
        initTableLayout();
        // Hide the keyboard
        binding.keyword.requestFocus();
        // Focus is requested before the keyboard is hidden.
        UIUtils.hideKb(binding.keyword);
        // Set the current tab position
        binding.searchViewPager.setCurrentItem(binding.searchTabLayout.getSelectedTabPosition(), true);
    }

    // Initialize the TableLayout
    void initTableLayout() {
        // Create an adapter for the ViewPager
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance already stored in the list rather than creating one, so the
                // list must hold one fragment per page before the adapter is set.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // With the four entries filled in by onCreate or search, this is 4.
                return fragments.size();
            }
        };
        // Set the adapter for the ViewPager
        binding.searchViewPager.setOffscreenPageLimit(fragments.size());
        // The offscreen limit set just above equals the page count, 4 here, so every page stays
        // created after it loads. Setting a new adapter discards the previous set of pages.
        binding.searchViewPager.setAdapter(fragmentStateAdapter);
        // Restores the tab that was selected before the rebuild, so a search keeps the user on the
        // same result type.
        binding.searchViewPager.setCurrentItem(selectedTabPosition);

        // 绑定TableLayout和ViewPager2
        if (tabLayoutMediator != null) {
            // The old mediator must be detached before a new one is attached; otherwise both would
            // try to sync the same TabLayout and ViewPager2.
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(binding.searchTabLayout, binding.searchViewPager, (tab, position) -> {
            // Maps page position to its label. The default branch repeats the dictionary label and
            // is never reached while the list holds four fragments.
            switch (position) {
                case 0:
                    tab.setText("词条");
                    break;
                case 1:
                    tab.setText("词典");
                    break;
                case 2:
                    tab.setText("词集");
                    break;
                case 3:
                    tab.setText("用户");
                    break;
                default:
                    tab.setText("词典");
            }
        });
        tabLayoutMediator.attach();

        // Replaced on every rebuild. Each tab event sets the tab background to transparent,
        // whatever the selection state.
        if (tabSelectedListener != null) {
            // Removing the previous listener keeps repeated rebuilds from stacking listeners on
            // the TabLayout.
            binding.searchTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.view.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.view.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.view.setBackgroundColor(Color.TRANSPARENT);
            }
        };
        binding.searchTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.clear();
        // Four blank placeholders match the four tab labels, so the TabLayout shows every tab
        // before the first search.
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        // Initialize the TableLayout
        initTableLayout();
        // Set the search listener

        /*
        设置键盘的回车键监听器。
        当用户点击回车键时，获得用户输入的文本，并移除输入中的空格。
        如果用户输入文本为空，则不进行搜索操作；否则，执行搜索操作。
        */

        binding.keyword.setOnKeyListener((v, keyCode, event) -> {
            // Reacting only to ACTION_DOWN means one Enter press starts one search rather than
            // two. All whitespace is removed, so "my word" becomes "myword". Returning false for
            // an empty keyword leaves the key event unconsumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                String keyword = binding.keyword.getText().toString().replaceAll("\\s+", "");
                if (keyword.isEmpty()) {
                    return false;
                }
                search(keyword);
                return true;
            }
            return false;
        });
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            // Covers keyboards whose action button sends search, done or go instead of an Enter
            // key event. The keyword is cleaned and checked the same way as in the key listener.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                String keyword = binding.keyword.getText().toString().replaceAll("\\s+", "");
                if (keyword.isEmpty()) {
                    return false;
                }
                search(keyword);
                return true;
            }
            return false;
        });

        // Pop up the keyboard

        binding.keyword.requestFocus();
        // The keyboard opens as soon as the screen starts, ready for typing.
        UIUtils.showKb(binding.keyword);
    }
}
