/*
 * A RecyclerView that installs its own vertical StaggeredGridLayoutManager the first time it is
 * attached to a window, using layoutSpanCount columns. The spanCount constructor also sets the
 * column count, fills the parent, turns off change animations and declares a fixed size. The other
 * constructors keep one column unless layoutSpanCount is set before attach. After that, each
 * scroll state change makes the manager reassign items to spans.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class WaterfallsFlowRecyclerView extends RecyclerView {
    /**
     * Read only once, on the first attach. Changing it later does not affect the manager that is
     * already installed.
     */
    public int layoutSpanCount = 1;
    private boolean layoutInstalled;

    public WaterfallsFlowRecyclerView(Context context) {
        super(context);

        init(context);
    }

    public WaterfallsFlowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public WaterfallsFlowRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WaterfallsFlowRecyclerView(Context context, int spanCount) {
        super(context);
        this.layoutSpanCount = spanCount;
        // -1 is MATCH_PARENT, so the view fills its parent in both directions.
        LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -1);
        setLayoutParams(layoutParams);

        ((DefaultItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and a duration of zero, item updates redraw in place without
        // a crossfade.
        getItemAnimator().setChangeDuration(0);

        // Tells RecyclerView that changes in the adapter's content do not change this view's own
        // size.
        setHasFixedSize(true);
    }

    /**
     * The three standard constructors call this. Its body is empty, so those constructors add no
     * setup.
     */
    private void init(Context context) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Created on the first attach only, so a reattach keeps the manager and its scroll listener.
        if (layoutInstalled) {
            return;
        }
        layoutInstalled = true;
        // Uses layoutSpanCount as it is at this moment.
        StaggeredGridLayoutManager slm = new StaggeredGridLayoutManager(layoutSpanCount, StaggeredGridLayoutManager.VERTICAL);
        setLayoutManager(slm);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change, including idle, dragging and settling. The
                // manager then recomputes span positions on its next layout.
                slm.invalidateSpanAssignments();
                //防止item塌陷
            }
        });
    }
}
