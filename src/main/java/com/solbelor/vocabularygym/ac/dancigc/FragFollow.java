/*
 * Hosts two child fragments, FragFollow_ManSub and FragFollow_KC_Sub, in a ViewPager tied to a
 * TabLayout, with each tab label taken from titles at the same index.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;

public class FragFollow extends Fragment {

    private String Tag = FragFollow.class.getName();

    private TabLayout tab;
    private ViewPager vp;

    String[] titles = new String[]{"关注", "动态"};
    /**
     * Both pages are created once with this fragment, and getItem hands back these same instances.
     * titles and frags must therefore keep the same length and order.
     */
    FragFollow_ManSub fragMan = new FragFollow_ManSub();
    FragFollow_KC_Sub fragDynamic = new FragFollow_KC_Sub();
    Fragment[] frags = new Fragment[]{
            fragMan,
            fragDynamic
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vv = inflater.inflate(R.layout.fragment_frag_ke_cheng, container, false);

        tab = vv.findViewById(R.id.tab);
        vp = vv.findViewById(R.id.vp);

        // The child fragment manager is used because the pages are nested inside this fragment.
        adp = new Adp(getChildFragmentManager());
        vp.setAdapter(adp);

        // setupWithViewPager builds one tab per adapter page and labels it from getPageTitle.
        tab.setupWithViewPager(vp);


        return vv;
    }

    private Adp adp;

    class Adp extends FragmentPagerAdapter {

        public Adp(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Log.d(Tag, "order.adpVp.getItem_" + position);
            // Position maps straight into frags, so the pager never asks for an index past
            // getCount.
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
