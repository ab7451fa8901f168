/*
 * Swipe listener that records the position given at swipe start and reports that recorded position
 * to zOnItemSwiped, not the one passed on completion. The clear and moving callbacks do nothing.
 */
package com.solbelor.vocabularygym.iface;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

public abstract class IOnItemSwipe implements OnItemSwipeListener {
    private static final String TAG = "IOnItemSwipe";

    /**
     * Starts at -1 and afterwards keeps the most recently started position.
     */
    private int itemI=-1;

    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
        itemI=i;
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        zOnItemSwiped(viewHolder, itemI);
    }
    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
    }
    @Override
    public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {
    }

    public abstract void zOnItemSwiped(RecyclerView.ViewHolder viewHolder, int i);
}
