package com.solbelor.vocabularygym.ac.shequ.me;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;

/**
 * 我的收藏: one MyColFragment page per collection type, 精选 (/api/selection/collect_list) and
 * 社区 (/api/choice/collect_list).
 */
public class NewMyColAc extends BaseAc {
    String[] titles = new String[]{"精选", "社区"};
    /**
     * Created with the activity, one per tab, in the order of titles. user_id stays "", so each
     * page lists the current user's collection of its type.
     */
    Fragment[] frags = new Fragment[]{new MyColFragment("selection", this), new MyColFragment("choice", this)};
    TabLayout tab;
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan_msg_main);
        setTitle("我的收藏");
        tab = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        vp.setAdapter(new Adp(getSupportFragmentManager()));
        tab.setupWithViewPager(vp);
    }

    class Adp extends FragmentPagerAdapter {
        public Adp(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return frags[position];
        }

        @Override
        public int getCount() {
            return frags.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
