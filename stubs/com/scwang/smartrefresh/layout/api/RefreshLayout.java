package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.0.x: only the members this app calls.
 * The app uses this type only as the parameter of its refresh and load-more listeners.
 */
public interface RefreshLayout {
}
