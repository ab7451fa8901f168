/*
 * Shows a two-column grid of three icon-and-label cells that open MyPostAc, MyColAc and DraftsAc.
 * The cells come from a static list filled once when the class loads. The click handler picks the
 * screen by the cell's position, so the list and the switch must stay in the same order.
 */
package com.solbelor.vocabularygym.ac.shequ.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.me.DraftsAc;
import com.solbelor.vocabularygym.ac.shequ.me.MyColAc;
import com.solbelor.vocabularygym.ac.shequ.me.MyPostAc;
import com.solbelor.vocabularygym.bean_cm.MIntStrBean;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FragSqMine extends Fragment {

    private Context ac;
    private RecyclerView lv;
    /**
     * Static, so every instance of this fragment shares these three entries. k holds an icon
     * resource and v holds the label.
     */
    private static List<MIntStrBean> ls = new ArrayList<>();
    static {
        ls.add(new MIntStrBean(R.mipmap.mine_post, "我的发布"));
        ls.add(new MIntStrBean(R.mipmap.mine_collect, "我的收藏"));
        ls.add(new MIntStrBean(R.mipmap.mine_draft, "草稿箱"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rtView = LayoutInflater.from(ac = getActivity()).inflate(R.layout.cm_lv, container, false);

        // 布局
        lv = (RecyclerView) rtView;
        // The column count here and spanCount below are both 2, and the decoration only knows its
        // own count, so change the two together.
        GridLayoutManager layoutManager = new GridLayoutManager(ac, 2);
        lv.setLayoutManager(layoutManager);
        int spanCount = 2;
        // The 15dp cell spacing and the 20dp vertical margin are converted to pixels before they
        // go to the decoration.
        int spacing = ZUtil.dp2px(15);
        int marginVer = ZUtil.dp2px(20);
        boolean includeEdge = true;
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spanCount, spacing, marginVer, includeEdge);
        lv.addItemDecoration(decoration);

        // 适配器
        BaseQuickAdapter<MIntStrBean, BaseViewHolder> adp = new BaseQuickAdapter<MIntStrBean, BaseViewHolder>(R.layout.sq_mine_item, ls) {
            @Override
            protected void convert(BaseViewHolder helper, MIntStrBean item) {
                TextView tv = helper.getView(R.id.tv);

                // The icon resource goes to ZUtil.setDrT on the same TextView that shows the
                // label, so each cell is a single view.
                ZUtil.setDrT(tv, item.k);
                ZUtil.setTv(tv, item.v);
            }
        };
        lv.setAdapter(adp);

        // 点击
        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order of the static list, so 0, 1 and 2 are the three
                // entries added above, and any other position does nothing.
                switch (position) {
                    case 0: ZUtil.toAc(ac, MyPostAc.class); break;
                    case 1: ZUtil.toAc(ac, MyColAc.class); break;
                    case 2: ZUtil.toAc(ac, DraftsAc.class); break;
                }
            }
        });
        return rtView;
    }


}
