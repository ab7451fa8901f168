/*
 * Shows the user's own words on two ViewPager pages, an added list and an uploaded list. Both
 * pages are FragDanCi_WoDeSub instances, told apart by their isAddOrUpload flag. The flag is set
 * on the prebuilt pages and also stored in their arguments. onAttachFragment copies it back from
 * the arguments whenever a child attaches, so pages the FragmentManager recreates receive the
 * right mode.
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

public class FragDanCi_WoDe extends Fragment {
    private String Tag = FragDanCi_WoDe.class.getName();
    private TabLayout tab;
    private ViewPager vp;

    private Adp adp;
    /**
     * The key written by pageArgs and read in onAttachFragment; both sides must use the same key.
     */
    private static final String ARG_IS_ADD = "isAddOrUpload";
    String[] titles = new String[]{"添加列表","上传列表"};
    FragDanCi_WoDeSub fragAdd = new FragDanCi_WoDeSub();
    FragDanCi_WoDeSub fragUpload = new FragDanCi_WoDeSub();
    /**
     * Page order matches titles: index 0 is the added list and index 1 the uploaded list.
     */
    Fragment[] frags = new Fragment[]{fragAdd,fragUpload};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_ke_cheng, container, false);
        tab = view.findViewById(R.id.tab);
        vp = view.findViewById(R.id.vp);

        adp = new Adp(getChildFragmentManager());
        vp.setAdapter(adp);
        tab.setupWithViewPager(vp);

        // The field covers these exact instances, and the arguments survive recreation, when new
        // instances replace them.
        fragAdd.isAddOrUpload = true;
        fragUpload.isAddOrUpload = false;
        fragAdd.setArguments(pageArgs(true));
        fragUpload.setArguments(pageArgs(false));
        return view;
    }

    private static Bundle pageArgs(boolean isAdd) {
        Bundle b = new Bundle();
        b.putBoolean(ARG_IS_ADD, isAdd);
        return b;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Bundle args = childFragment.getArguments();
        // Children without the key, or of other types, are left as they are.
        if (childFragment instanceof FragDanCi_WoDeSub && args != null && args.containsKey(ARG_IS_ADD)) {
            ((FragDanCi_WoDeSub) childFragment).isAddOrUpload = args.getBoolean(ARG_IS_ADD);
        }
    }

    /**
     * FragmentPagerAdapter asks getItem only when the child manager holds no page for a position;
     * otherwise it reuses the existing page.
     */
    class Adp extends FragmentPagerAdapter {


        public Adp(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Log.d(Tag, "order.adpVp.getItem_" + position);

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
