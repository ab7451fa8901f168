/*
 * Community tab that pages between a featured list and a community list in a ViewPager, with a
 * TabLayout kept in sync with it. The two child fragments are created once with this fragment and
 * handed to the pager adapter, which also gives the tab labels. A post button opens a dialog whose
 * confirm action copies the website address to the clipboard. selSheQu lets other code switch to
 * the community page after the view exists.
 */
package com.solbelor.vocabularygym.ac.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.solbelor.vocabularygym.ac.shequ.home.FragJingXuan_SQ;
import com.solbelor.vocabularygym.ac.shequ.home.FragSheQuSub;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;

public class FragSheQu extends Fragment implements View.OnClickListener {
    private String Tag = FragSheQu.class.getName();
    private Context ac;

    private TabLayout tab;
    private ViewPager vp;

    private Adp adp;

    /**
     * Position of the community page; it matches index 1 of frags.
     */
    public static final int Tab_SheQu = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home_shequ, container, false);
        ac = getActivity();

        tab = v.findViewById(R.id.tab);
        vp = v.findViewById(R.id.vp);

        v.findViewById(R.id.btnPost).setOnClickListener(this);

        // The child fragment manager is used because the pages are nested inside this fragment.
        adp = new Adp(getChildFragmentManager());
        vp.setAdapter(adp);
        // The tab labels come from the adapter's getPageTitle.
        tab.setupWithViewPager(vp);
        // A limit of 20 exceeds the two pages, so both stay alive and are never rebuilt while the
        // user swipes.
        vp.setOffscreenPageLimit(20);
        ZUtil.focusOnV(tab);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //精选
    FragJingXuan_SQ fragReMen = new FragJingXuan_SQ();
    //社区
    FragSheQuSub fragZuiXin = new FragSheQuSub();

    /**
     * getItem returns these same instances each time, and the order here fixes the page positions
     * and Tab_SheQu.
     */
    Fragment[] frags = {fragReMen, fragZuiXin};
    String[] titles = new String[]{"精选", "社区"};

    class Adp extends FragmentPagerAdapter {
        public Adp(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(Tag, "order.adpVp.getItem_" + position);
            return frags[position];
        }

        @Override
        public int getCount() {
            return frags.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Guards against a position past the titles array by returning an empty label.
            if (position > titles.length - 1) return "";
            return titles[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPost: {
                ZUIUtil.showDlg(getActivity(), "温馨提示", "目前APP不支持该功能，可进入官网进行创作（www.vocab-site.example）\n成为创作者的具体事宜可以添加微信 vocab_helper 详细询问", "复制网址",
                        o -> {
                            // The confirm action copies the site address to the clipboard. The
                            // cancel action does nothing.
                            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("碰词儿官网", "www.vocab-site.example"));//拷贝到剪切板
                        }, "取消", o -> {
                        });
            }
            break;
        }
    }

    public void selSheQu() {
        // Before onCreateView has run vp is null, and the call is ignored.
        if (vp == null) return;
        vp.setCurrentItem(Tab_SheQu);
    }
}
