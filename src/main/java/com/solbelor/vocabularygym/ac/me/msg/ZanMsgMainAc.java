/*
 * Shows two tabs of like messages, each a FragZanMsg created once with a different boolean flag,
 * paged by a ViewPager whose tabs are bound through setupWithViewPager. titles and frags are
 * paired by index, so both arrays must keep the same length and order.
 */
package com.solbelor.vocabularygym.ac.me.msg;

import android.os.Bundle;
import android.util.Log;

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
 * like msgs
 */
public class ZanMsgMainAc extends BaseAc {
    private static final String TAG = "ZanMsgMainAc";
    String[] titles = new String[]{"动态", "社区"};
    /**
     * Both fragments are built when the activity object is constructed, before onCreate, and the
     * adapter always hands out these same instances.
     */
    FragZanMsg fragCt = FragZanMsg.newIns(true);
    FragZanMsg fragCmt = FragZanMsg.newIns(false);
    Fragment[] frags = new Fragment[]{fragCt, fragCmt};
    TabLayout tab;
    ViewPager vp;
    private Adp adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan_msg_main);
        setTitle("点赞");
        tab = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        adp = new Adp(getSupportFragmentManager());
        vp.setAdapter(adp);
        tab.setupWithViewPager(vp);
    }

    class Adp extends FragmentPagerAdapter {
        public Adp(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "order.adpVp.getItem_" + position);
            // FragmentPagerAdapter calls this only when no fragment for the page is already in the
            // manager, so the log marks the first creation of each page.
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
