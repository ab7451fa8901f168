/*
 * Builds a refreshable list on a grey background with 4 dp of padding on each side, and spaces the
 * list items 8 dp apart in a one-column grid. The screen sizes are converted to pixels with
 * ZUtil.dp2px.
 */
package com.solbelor.vocabularygym.ac.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragUserSpace_jinxuan extends Fragment {
    Activity ac;
    SmartRefreshLayout loRef;
    RecyclerView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();
        View v = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv, container, false);
        // The colour and padding apply to the whole inflated root, not only to the list.
        v.setBackgroundColor(ZUtil.getColor(R.color.bg_eee));
        v.setPadding(ZUtil.dp2px(4), 0, ZUtil.dp2px(4), 0);
        loRef = v.findViewById(R.id.loRef);
        lv = v.findViewById(R.id.lv);
        // The spacing decoration is added once, when the view is created, so views recreated later
        // each get their own single decoration.
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(8), true));
        return v;
    }
}
