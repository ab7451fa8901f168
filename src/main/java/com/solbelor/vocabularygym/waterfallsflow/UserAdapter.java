/*
 * Shows users in rows from layout_user_item, with the name and a rounded avatar loaded through
 * Glide. Every row's userItem shares one click listener, and the user is stored as the tag. An
 * optional UserButtonInitEvent receives each row's userButton, with the user tagged on it, so the
 * caller can set the button up. Users with an empty name get a hidden row.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {

    List<UserInfo> dataSource;
    /**
     * A single listener for all rows. It can get the clicked user from the view's tag.
     */
    View.OnClickListener onClickListener;
    /**
     * Optional. When it is null, each row's userButton is not touched.
     */
    UserButtonInitEvent userButtonInitEvent;

    public UserAdapter(List<UserInfo> list, View.OnClickListener listener) {
        this(list, listener, null);
    }

    public UserAdapter(List<UserInfo> list, View.OnClickListener listener, UserButtonInitEvent userButtonClickEvent) {
        // A null list becomes an empty one, so getItemCount returns 0.
        dataSource = list != null ? list : new ArrayList<>();
        onClickListener = listener;
        userButtonInitEvent = userButtonClickEvent;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_user_item, viewGroup, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder viewHolder, int position) {

        UserInfo user = dataSource.get(position);
        // Entries with an empty user_name hide the row and skip the rest of the binding.
        if (Utils.isEmpty(user.user_name)) {
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        // Needed because a recycled holder may have been hidden by an earlier entry with no name.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // Any exception in these steps is printed, and the rest of this row's binding is skipped.
        // For example, a failure before the avatar load leaves the image unset.
        try {
            View userItem = viewHolder.itemView.findViewById(R.id.userItem);
            userItem.setOnClickListener(onClickListener);
            userItem.setTag(user);

            TextView userName = viewHolder.itemView.findViewById(R.id.userName);
            userName.setText(user.user_name);

            if (userButtonInitEvent != null) {
                TextView userButton = viewHolder.itemView.findViewById(R.id.userButton);
                // Tagged before init so that the callback, or a listener it installs, can read the
                // user from the button.
                userButton.setTag(user);

                userButtonInitEvent.init(userButton);

            }

            ImageView userHeader = viewHolder.itemView.findViewById(R.id.userHeader);
            // The avatar uses a 50-pixel corner radius, the same as the course images.
            Glide.with(viewHolder.itemView.getContext()).load(user.user_icon).
                    apply(RequestOptions.bitmapTransform(new RoundedCorners(50))).
                    into(userHeader);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
