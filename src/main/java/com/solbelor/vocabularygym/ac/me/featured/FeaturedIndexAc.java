/*
 * Hosts a two-tab pager titled 我的精选 whose pages are two FeaturedListFragment instances: index 0
 * lists the user's posts and index 1, flagged isDraft, lists drafts, matching the order of titles.
 * The fragments are built in an instance initializer so Adp can hand them out as soon as onCreate
 * sets the adapter. When the system restores fragments instead, onAttachFragment marks the draft
 * page again.
 */
package com.solbelor.vocabularygym.ac.me.featured;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZUtil;

public class FeaturedIndexAc extends BaseAc {


    private TabLayout top_tab;
    private ViewPager featured_index_vp;
    private Adp adp;
    String[] titles = new String[]{"我发布的", "草稿箱"};

    FeaturedListFragment draftFragment,featuredFragment;
    {
        draftFragment = new FeaturedListFragment();
        draftFragment.isDraft = true;
        // The order must match titles, posts first and drafts second. frags has no initializer of
        // its own, so its later declaration keeps the array assigned here.
        frags = new Fragment[]{featuredFragment = new FeaturedListFragment(),draftFragment};
    }


    Fragment[] frags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_index);

        top_tab = findViewById(R.id.top_tab);
        featured_index_vp = findViewById(R.id.featured_index_vp);

        adp = new Adp(getSupportFragmentManager());
        featured_index_vp.setAdapter(adp);
        top_tab.setupWithViewPager(featured_index_vp);
        // A limit far above the two pages keeps both fragments alive, so switching tabs never
        // rebuilds a list.
        featured_index_vp.setOffscreenPageLimit(100);

        setTitle("我的精选");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A restored page fragment is rebuilt without its fields, so mark the second page as drafts.
        if (ZUtil.pagerFragTag(R.id.featured_index_vp, 1).equals(fragment.getTag())) {
            ((FeaturedListFragment) fragment).isDraft = true;
        }
    }


    class Adp extends FragmentPagerAdapter {

        public Adp(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return frags[position];
        }
        @Override
        public int getCount() {
            return frags.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            if (position > titles.length - 1) return "";
            return titles[position];
        }
    }

}
