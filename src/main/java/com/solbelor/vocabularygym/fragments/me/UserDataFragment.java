/*
 * Shows two child pages, a word list and a course list, in a ViewPager with a linked tab bar,
 * built from the lists given to the constructor. The lists are kept until onViewCreated, which
 * calls init to make the child fragments and the adapter. fillData later pushes new lists straight
 * into those children, so it needs init to have run with a binding. Subclasses supply the word
 * page's pull-down action by overriding getPullAction.
 */
package com.solbelor.vocabularygym.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentPostBinding;
import com.solbelor.vocabularygym.fragments.BaseFragment;
import com.solbelor.vocabularygym.fragments.CourseFragment;
import com.solbelor.vocabularygym.fragments.WordListFragment;
import com.solbelor.vocabularygym.utilities.PullAction;

import java.util.ArrayList;
import java.util.List;

//用户信息下帖子信息与收藏信息
public class UserDataFragment extends BaseFragment<FragmentPostBinding> {
    WordListFragment wordListFragment;
    CourseFragment courseFragment;
    List<WordResponseData> _wordListData;
    List<Course> _courseListData;
    boolean isPost;

    public UserDataFragment(List<WordResponseData> wordListData, List<Course> courseListData) {
        _wordListData = wordListData;
        _courseListData = courseListData;
        this.isPost=isPost;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(_wordListData, _courseListData);
    }

    public void fillData(List<WordResponseData> wordListData, List<Course> courseListData) {
        wordListFragment.refresh(wordListData);
        courseFragment.refresh(courseListData);
    }

    protected void init(List<WordResponseData> wordListData, List<Course> courseListData) {
        // Without a binding nothing is built and the child fields stay null, so a later fillData
        // call would reach null fields.
        if (binding == null) return;

        List<Fragment> fragments = new ArrayList<>();

        wordListFragment = new WordListFragment(wordListData,false);
        // getPullAction is called here, after any subclass constructor has finished, so an
        // override can use its own fields; the base returns null.
        wordListFragment.pullDown=getPullAction();
        courseFragment = new CourseFragment(courseListData);

        fragments.add(wordListFragment);
        fragments.add(courseFragment);

        // With only two pages, a limit of 2 keeps both pages alive instead of rebuilding the one
        // not shown.
        binding.meCollect.meViewPager.setOffscreenPageLimit(2);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles use the lists passed to init and are not changed by fillData. Drafts are
                // left out of the word count: 5 words with 1 draft and 3 courses give "词条(4)" and
                // "词集(3)".
                return position==0?"词条("+(wordListData.size() - wordListData.stream().filter(d->d.is_draft).count())+")":"词集("+courseListData.size()+")";
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        binding.meCollect.meViewPager.setAdapter(fragmentPagerAdapter);
        binding.meCollect.switchTabLayout.setupWithViewPager(binding.meCollect.meViewPager);
    }

    @Override
    public FragmentPostBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPostBinding.inflate(inflater, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    protected PullAction getPullAction() {
        return null;
    }

}
