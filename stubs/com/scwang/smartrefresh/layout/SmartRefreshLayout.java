package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.0.x: only the members this app calls.
 * <p>
 * Wraps one content child (usually a RecyclerView). Pulling down shows SwipeRefreshLayout's spinner
 * and calls the refresh listener. Pulling up at the end of the content, or scrolling a RecyclerView
 * to its end, calls the load-more listener once, until finishLoadmore. Load-more shows no footer.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Named in full: inside this class the bare name is SwipeRefreshLayout's own OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableLoadmoreWhenContentNotFull = false;
    /** True from a load-more call until finishLoadmore. */
    private boolean loading;

    private final int touchSlop;
    private float downY;
    /** Set once the current drag has called the load-more listener, so one drag loads once. */
    private boolean loadedThisDrag;
    /** SwipeRefreshLayout adds its spinner as the first child in its constructor. */
    private final View spinner;
    private RecyclerView watchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = getChildCount() > 0 ? getChildAt(0) : null;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The content may be a wrapper around the list: ask the list itself whether it can scroll up.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                View s = scrollable();
                return s != null && s.canScrollVertically(-1);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        // A disabled SwipeRefreshLayout no longer reacts to a pull.
        super.setEnabled(enable);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
    }

    /** Shows the spinner and calls the refresh listener after the delay, as a pull would. */
    public void autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!enableRefresh || isRefreshing()) {
                    return;
                }
                setRefreshing(true);
                notifyRefresh();
            }
        }, Math.max(0, delayed));
    }

    public void finishRefresh(int delayed) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        };
        if (delayed <= 0) {
            r.run();
        } else {
            postDelayed(r, delayed);
        }
    }

    public void finishLoadmore(int delayed) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        };
        if (delayed <= 0) {
            r.run();
        } else {
            postDelayed(r, delayed);
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Calls the load-more listener when the content is at its end and no load is running. */
    private boolean tryLoadmore() {
        if (!enableLoadmore || loading || isRefreshing() || loadmoreListener == null) {
            return false;
        }
        View s = scrollable();
        if (s == null || s.canScrollVertically(1)) {
            return false;
        }
        boolean notFull = !s.canScrollVertically(-1);
        if (notFull && !enableLoadmoreWhenContentNotFull) {
            return false;
        }
        loading = true;
        loadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watches the gesture without taking it from the content: an upward drag at the end loads more.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                loadedThisDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!loadedThisDrag && downY - ev.getY() > touchSlop) {
                    loadedThisDrag = tryLoadmore();
                }
                break;
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        // A pull-down that went far enough starts refreshing when the finger is lifted: tell the
        // listener at once (SwipeRefreshLayout's own callback would wait for the spinner's animation).
        if (!wasRefreshing && isRefreshing()) {
            notifyRefresh();
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View s = scrollable();
        if (s instanceof RecyclerView && s != watchedList) {
            // A fling or scroll that reaches the end of the list loads more too.
            watchedList = (RecyclerView) s;
            watchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        tryLoadmore();
                    }
                }
            });
        }
    }

    /** The content child, or the first scrolling view inside it. */
    private View scrollable() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner) {
                View s = findScrolling(child);
                return s != null ? s : child;
            }
        }
        return null;
    }

    private static View findScrolling(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof NestedScrollView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View s = findScrolling(g.getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }
}
