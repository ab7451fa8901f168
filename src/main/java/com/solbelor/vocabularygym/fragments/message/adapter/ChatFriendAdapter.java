/*
 * Lists chat conversations, showing each partner's icon, name, last message time and text, and an
 * unread marker. Tapping the chatUser view opens SystemMessageActivity for the user with id "0"
 * and ChatActivity for everyone else, passing the ChatFriend as "chatFriend".
 */
package com.solbelor.vocabularygym.fragments.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.ChatActivity;
import com.solbelor.vocabularygym.activities.SystemMessageActivity;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.HashMap;
import java.util.List;

public class ChatFriendAdapter extends RecyclerView.Adapter<ChatFriendViewHolder> {
    private List<ChatFriend> dataSource;

    public ChatFriendAdapter(List<ChatFriend> dataSource) {
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public ChatFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View noticeItem = layoutInflater.inflate(R.layout.layout_chat_friend_item, parent, false);
        return new ChatFriendViewHolder(noticeItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatFriendViewHolder holder, int position) {
        ChatFriend item = dataSource.get(position);

        // ChatFriendViewHolder reads this tag in its own click handler on the whole row.
        holder.itemView.setTag(item);

        ImageView userIcon = holder.itemView.findViewById(R.id.userIcon);
        ImageView haveNewMsg = holder.itemView.findViewById(R.id.haveNewMsg);
        TextView userName = holder.itemView.findViewById(R.id.userName);
        TextView lastTime = holder.itemView.findViewById(R.id.lastTime);
        TextView lastMsg = holder.itemView.findViewById(R.id.lastMsg);

        // A failing icon load is only logged so the rest of the row still binds.
        try {
            UIUtils.loadImage(holder.itemView.getContext(), item.user.user_icon, userIcon, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dot shows for any positive unread count and is hidden for zero or less.
        haveNewMsg.setVisibility((item.unread_msg > 0) ? View.VISIBLE : View.GONE);
        userName.setText(item.user.user_name);
        lastTime.setText(Utils.formatDate(item.last_msg_dt, "HH:mm"));
        // A null last message shows as empty; the text is lowercased for display as well as for
        // the checks below.
        String msg = item.last_msg == null ? "" : item.last_msg.toLowerCase();
        // A message ending in an image extension, e.g. photo.PNG, is shown as the [图片] placeholder
        // instead of its path.
        if (msg.endsWith(".jpeg")
                || msg.endsWith(".jpg")
                || msg.endsWith(".png")
                || msg.endsWith(".gif")
        ) {
            msg = "[图片]";
        }
        lastMsg.setText(msg);
        holder.itemView.findViewById(R.id.chatUser).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("chatFriend", item);

            // User id "0" marks the system message entry.
            Class<?> ac = item.user.user_id.equals("0") ? SystemMessageActivity.class : ChatActivity.class;

            ActivityUtils.startActivity(holder.itemView.getContext(), ac, map);
        });

    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

}
