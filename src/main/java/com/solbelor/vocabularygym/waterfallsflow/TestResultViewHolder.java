/*
 * Wraps one test-result row and registers itself as the click listener. Its onClick is empty, so
 * taps have no effect.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TestResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TestResultViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
