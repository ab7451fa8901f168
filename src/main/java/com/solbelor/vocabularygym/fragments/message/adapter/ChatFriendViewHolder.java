/*
 * Opens the system messages screen when a conversation row whose ChatFriend tag has user id "0" is
 * tapped; other rows do nothing here. The tag is set by ChatFriendAdapter on each bind, and taps
 * on the chatUser child are handled there instead.
 */
package com.solbelor.vocabularygym.fragments.message.adapter;

import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.activities.SystemMessageActivity;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;

public class ChatFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ChatFriendViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before the first bind the row has no tag, so the tap is ignored.
        if (v.getTag() == null) return;
        // A tag of another type or a missing user throws inside the try and is only logged.
        try {
            ChatFriend item = (ChatFriend) v.getTag();
            // Only user id "0" is handled here. It opens the system messages with the entry
            // passed as "chatFriend".
            if (item.user.user_id.equals("0")) {
                //打开系统消息activity
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("chatFriend", item);
                ActivityUtils.startActivity(v.getContext(), SystemMessageActivity.class, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
