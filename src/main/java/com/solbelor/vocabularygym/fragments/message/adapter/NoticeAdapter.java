/*
 * Lists notices with icon, title, time and content, shown in bold while unread. Tapping a row
 * restores the normal weight and, by notice type, opens the sender's profile or fetches a word and
 * opens its details with the reply id. The WordService is a static field created on the first
 * bind, so every NoticeAdapter shares one instance.
 */
package com.solbelor.vocabularygym.fragments.message.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.UserInfoActivity;
import com.solbelor.vocabularygym.activities.WordDetailsActivity;
import com.solbelor.vocabularygym.api.responses.NoticeResponseData;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeViewHolder> {
    private List<NoticeResponseData> dataSource;

    public NoticeAdapter(List<NoticeResponseData> dataSource) {
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View noticeItem = layoutInflater.inflate(R.layout.layout_notice_item, parent, false);
        return new NoticeViewHolder(noticeItem);
    }

    /**
     * Static and created in onBindViewHolder, so gotoWord relies on a bind having happened before
     * any click.
     */
    static WordService wordService;

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (wordService == null) {
            wordService = new WordService();
        }
        NoticeResponseData item = dataSource.get(position);

        holder.itemView.setTag(item);

        ImageView userIcon = holder.itemView.findViewById(R.id.userIcon);
        TextView noticeTitle = holder.itemView.findViewById(R.id.noticeTitle);
        TextView lastTime = holder.itemView.findViewById(R.id.lastTime);
        TextView noticeContent = holder.itemView.findViewById(R.id.noticeContent);

        try {
            UIUtils.loadImage(holder.itemView.getContext(), item.user_icon, userIcon, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        noticeTitle.setText(item.notice_title);

        // operate_dt is treated as a timestamp and shown as hours and minutes only.
        lastTime.setText(Utils.convertTimestampToDate(item.operate_dt, "HH:mm"));
        noticeContent.setText(item.notice_content);

        //判断读取状态
        if (item.notice_read == 0) {
            // notice_read 0 means unread; every other value renders at normal weight.
            noticeTitle.setTypeface(noticeTitle.getTypeface(), Typeface.BOLD);
            noticeContent.setTypeface(noticeContent.getTypeface(), Typeface.BOLD);
        } else {
            // Typeface.create derives a non-bold face from the current one, so a recycled row that
            // was bold for an unread notice is reset.
            noticeTitle.setTypeface(Typeface.create(noticeTitle.getTypeface(), Typeface.NORMAL));
            noticeContent.setTypeface(Typeface.create(noticeContent.getTypeface(), Typeface.NORMAL));
        }
        // Replaces the listener NoticeViewHolder registers on itemView, so its grey-text handler
        // no longer runs once a row is bound. The bold is cleared only on screen; item.notice_read
        // is unchanged, so a later rebind of the same item shows it bold again.
        holder.itemView.setOnClickListener((view) -> {
            noticeTitle.setTypeface(Typeface.create(noticeTitle.getTypeface(), Typeface.NORMAL));
            noticeContent.setTypeface(Typeface.create(noticeContent.getTypeface(), Typeface.NORMAL));
            // Types "0" and "1" open the user's profile, "3" and "4" open a word; any other type
            // only resets the weight.
            switch (item.notice_type) {
                case "0":
                case "1":
                    //打开好友ID
                    goToFriend(item.user_id, view);
                    break;
                case "3":
                case "4":
                    gotoWord(item.extra, view);

                    break;


            }
        });


    }

    /**
     * Ids that Utils.isEmpty rejects are ignored; otherwise the id is passed as user_id to
     * UserInfoActivity.
     */
    void goToFriend(String userId, View view) {
        if (Utils.isEmpty(userId)) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        ActivityUtils.startActivity(view.getContext(), UserInfoActivity.class, map);

    }

    /**
     * Needs extra to hold words_id; wr_id is optional and is passed on even when null.
     */
    void gotoWord(Map<String, String> extra, View view) {

        if (extra.get("words_id") == null) {
            return;
        }

        // The lookup is asynchronous; a null or empty result shows a toast instead of opening the
        // screen.
        wordService.immersionPull(extra.get("words_id")).thenAccept(res -> {
            if (res == null || res.isEmpty()) {
                UIUtils.showToast("找不到单词信息");
                return;
            }
            WordResponseData word = res.get(0);


            HashMap<String, Object> map = new HashMap<>();
            map.put("dataSource", res);
            map.put("replyId", extra.get("wr_id"));
            // The reply id goes to shared preferences as well as the intent extras, under the same
            // replyId key.
            SharedPreferencesUtils.setData("replyId", extra.get("wr_id"));
            ActivityUtils.startActivity(view.getContext(), WordDetailsActivity.class, map);


        });


    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

}
