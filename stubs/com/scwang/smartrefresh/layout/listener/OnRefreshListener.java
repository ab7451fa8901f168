package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.0.x: only the members this app calls.
 * Called when the user pulls the list down, or when autoRefresh runs.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
