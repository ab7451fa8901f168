/*
 * Shows two FragKeChengSub pages, "热门" and "最新", under a TabLayout bound to a ViewPager. Both
 * pages are set to the free-note category and differ only in the sort flag.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZUtil;

public class FragZiYouJi extends Fragment {
    private String Tag = FragZiYouJi.class.getName();
    private TabLayout tab;
    private ViewPager vp;
    private Adp adp;

    String[] titles = new String[]{"热门", "最新"};

    /**
     * These instances are used on a fresh start. After a restore, they are replaced by the
     * fragments the child manager already holds.
     */
    FragKeChengSub fragReMen = new FragKeChengSub();
    FragKeChengSub fragZuiXin = new FragKeChengSub();
    Fragment[] frags = new Fragment[]{fragReMen, fragZuiXin};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View in = inflater.inflate(R.layout.fragment_frag_ke_cheng, container, false);
        tab = in.findViewById(R.id.tab);
        vp = in.findViewById(R.id.vp);
        adp = new Adp(getChildFragmentManager());
        vp.setAdapter(adp);

        tab.setupWithViewPager(vp);

        // After a restore the child manager already holds the pages under the pager's tags; use those.
        ZUtil.restorePagerFrags(getChildFragmentManager(), vp.getId(), frags);
        fragReMen = (FragKeChengSub) frags[0];
        fragZuiXin = (FragKeChengSub) frags[1];

        // The flags are applied after the restore so the pages actually shown receive them.
        // Without this call they would keep their defaults of true and true. The first argument
        // false selects free notes, and the second picks hot (true) or newest (false).
        fragReMen.zInit(false, true);
        fragZuiXin.zInit(false, false);

        return in;
    }

    class Adp extends FragmentPagerAdapter {
        public Adp(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Log.d(Tag, "order.adpVp.getItem_" + i);
            // FragmentPagerAdapter asks for an item only when no fragment is stored under that
            // page's tag, so this returns the prepared instance for that slot.
            return frags[i];
        }

        @Override
        public int getCount() {
            return frags.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
