/*
 * Row holder for a single chat message; it looks up the avatar image, the message text and the
 * text's container layout by id.
 */
package com.solbelor.vocabularygym.ac.me.msg.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;

public class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
	ImageView msgAvater;
	TextView msgContent;
    LinearLayout msgContentLayout;

	/**
	 * The holder does not register itself on itemView, so its click callbacks run only if other
	 * code sets it as a listener.
	 */
	public ChatViewHolder(View itemView) {
		super(itemView);
		msgContent = itemView.findViewById(R.id.msgContent);
		msgAvater = itemView.findViewById(R.id.msgAvater);
		msgContentLayout = itemView.findViewById(R.id.msgContentLayout);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

}
