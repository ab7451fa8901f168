package com.chad.library.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: only the members this app calls.
 * A BaseQuickAdapter whose rows can be swiped away, driven by an ItemDragAndSwipeCallback.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private boolean itemSwipeEnabled;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    /** Whether a row may be swiped: swipe enabled and not the header row (asked by ItemDragAndSwipeCallback). */
    public boolean canSwipe(RecyclerView.ViewHolder viewHolder) {
        return itemSwipeEnabled && !isHeader(viewHolder);
    }

    /** Called when a row has been swiped out: removes its item from the data and the list. */
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        int pos = dataPosition(viewHolder);
        if (pos >= 0 && pos < mData.size()) {
            mData.remove(pos);
            notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    }
}
