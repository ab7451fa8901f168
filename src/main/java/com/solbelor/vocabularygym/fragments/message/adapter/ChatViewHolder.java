/*
 * Holds the views of one chat row, looked up once when the row is inflated so ChatAdapter can
 * rebind them without searching again.
 */
package com.solbelor.vocabularygym.fragments.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;

public class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    ImageView msgImage;

    TextView msgContent;

    ImageView msgAvater;

    LinearLayout msgContentLayout;

    TextView msgLink;

    /**
     * pkBtn is the container of the invitation buttons; ChatAdapter toggles its visibility and
     * enables, disables and tints the accept and reject buttons inside it.
     */
    View pkBtn;
    View pkBtn_accent;
    View pkBtn_reject;

    public ChatViewHolder(@NonNull View v) {
        super(v);
        msgImage = v.findViewById(R.id.msgImage);
        msgContent = v.findViewById(R.id.msgContent);
        msgAvater = v.findViewById(R.id.msgAvater);

        pkBtn_reject = v.findViewById(R.id.pkBtn_reject);
        pkBtn_accent = v.findViewById(R.id.pkBtn_accent);

        msgContentLayout = v.findViewById(R.id.msgContentLayout);

        msgLink = v.findViewById(R.id.msgLink);

        pkBtn = v.findViewById(R.id.pkBtn);

    }

    /**
     * The constructor registers no click listener, and this handler does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Returning false leaves a long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
