/*
 * Wraps one user row. It implements a click handler that does nothing, and the constructor does
 * not register it.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public UserViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {

    }
}
