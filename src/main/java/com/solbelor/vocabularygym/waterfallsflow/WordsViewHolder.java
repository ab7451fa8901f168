package com.solbelor.vocabularygym.waterfallsflow;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one inflated word row for the adapter. It registers itself as the row view's click
 * listener, and the adapter finds child views through itemView.
 */
public class WordsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public WordsViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
