package com.solbelor.vocabularygym.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * A pull-to-refresh list: loRef wraps the vertical list lv, and an empty label shows over it when
 * showLoEmpty gets no items. Pull-down and load-more both go to the one callback set by setCb.
 */
public class ZRefLv extends FrameLayout {

    public SmartRefreshLayout loRef;
    public RecyclerView lv;
    private View tvEmpty;

    public ZRefLv(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.z_ref_lv, this, true);
        loRef = findViewById(R.id.zRefLv_loRef);
        lv = findViewById(R.id.zRefLv_lv);
        tvEmpty = findViewById(R.id.zRefLv_tvEmpty);

        lv.setLayoutManager(new LinearLayoutManager(context));
        lv.setItemAnimator(new DefaultItemAnimator());
    }

    public void setAdapter(RecyclerView.Adapter adp) {
        lv.setAdapter(adp);
    }

    /**
     * cb.onRef(true) on a pull-down (or loRef.autoRefresh), cb.onRef(false) on load-more.
     */
    public void setCb(final IOnRefLv cb) {
        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rl) {
                cb.onRef(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout rl) {
                cb.onRef(false);
            }
        });
    }

    /** 停止刷新 */
    public void finishRef() {
        ZUtil.finishRef(loRef);
    }

    /** 无数据时显示空页 */
    public void showLoEmpty(List ls) {
        ZUtil.showOrGone(tvEmpty, ZUtil.isEmpty(ls));
    }

    /** 下拉刷新 和 上拉加载 */
    public void enablePull(boolean enabled) {
        ZUtil.enableRef(loRef, enabled);
    }

    public void enablePull(boolean refresh, boolean loadMore) {
        loRef.setEnableRefresh(refresh);
        loRef.setEnableLoadmore(loadMore);
    }

    public interface IOnRefLv {
        /**
         * @param isRefresh true: 下拉刷新(从头加载); false: 加载更多
         */
        void onRef(boolean isRefresh);
    }
}
