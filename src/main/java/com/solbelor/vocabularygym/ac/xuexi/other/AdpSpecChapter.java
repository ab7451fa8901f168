/*
 * Supplies a RecyclerView with a fixed count of 30 chapter rows, each labelled from its position
 * alone, so no backing list is involved. onCreateViewHolder inflates chapter_item with the context
 * given to the constructor. BarHolder attaches itself to the label as both click and long-click
 * listener, and each callback looks up the row's adapter position.
 */
package com.solbelor.vocabularygym.ac.xuexi.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZConfig;

public class AdpSpecChapter extends RecyclerView.Adapter<AdpSpecChapter.BarHolder> {
    private final String Tag = "AdpSpecChapter";
    /**
     * Context used by onCreateViewHolder to inflate rows; the adapter keeps the reference passed
     * to its constructor.
     */
    Context ac;

    public AdpSpecChapter(Context ac) {
        this.ac = ac;
    }

    @Override
    public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(ac).inflate(R.layout.chapter_item, parent, false);
        return new BarHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdpSpecChapter.BarHolder holder, final int position) {
        // The label is 1-based: position 0 shows 第1章 and position 29 shows 第30章.
        holder.tvChapter.setText("第" + (position + 1) + "章");
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 30 and tied to no data, so positions always run from 0 to 29.
        return 30;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position; because the row set never changes, each row keeps the same
        // id.
        return position;
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        TextView tvChapter;
        BarHolder(View itemView) {
            super(itemView);
            tvChapter = itemView.findViewById(R.id.tvChapter);
            tvChapter.setOnClickListener(this);
            tvChapter.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            boolean isDebug = ZConfig.isDebug;
            // Returning true marks the long press as consumed, so it is not also delivered as a
            // click.
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            switch (v.getId()) {
                case R.id.tvChapter:
                    break;
            }
        }
    }
}
