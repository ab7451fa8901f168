/*
 * Greys a notice row's title and content text when tapped, skipping either view if the row lacks
 * it. This listener stays in effect only until NoticeAdapter binds the row, since that bind
 * installs its own click listener on the same view.
 */
package com.solbelor.vocabularygym.fragments.message.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;

public class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public NoticeViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TextView tvContent = v.findViewById(R.id.noticeContent);
        if (tvContent != null) {
            tvContent.setTextColor(Color.GRAY);
        }

        TextView tvTitle = v.findViewById(R.id.noticeTitle);
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.GRAY);
        }
    }
}
