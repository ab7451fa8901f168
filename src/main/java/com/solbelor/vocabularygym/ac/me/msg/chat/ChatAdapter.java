/*
 * Binds chat messages from the list shared with ChatAc to rows. Each bind rebuilds the message
 * text, replacing bracketed face codes found by ChatFace's pattern with image spans. It then
 * aligns the bubble and avatar left for the partner or right for the current user, and loads the
 * matching avatar image.
 */
package com.solbelor.vocabularygym.ac.me.msg.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.ChatFaceBean;
import com.solbelor.vocabularygym.bean.ChatListBean;
import com.solbelor.vocabularygym.bean.ChatMsgListBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZStore;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {
    /**
     * The same list instance ChatAc mutates, so item counts and contents follow ChatAc's changes
     * after each notify.
     */
    List<ChatMsgListBean> list;
    Context context;
    ChatListBean userChatInfo;

    /**
     * Compiled lazily on first bind from ChatFace.getPattern() and reused for every later row.
     */
    Pattern pattern = null;


    Random random = new Random();


    public ChatAdapter(Context context, List<ChatMsgListBean> list, ChatListBean userChatInfo) {
        this.list = list;
        this.context = context;
        this.userChatInfo = userChatInfo;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.chat_msg_item, parent, false);
        return new ChatViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatMsgListBean chatMsgListBean = list.get(position);

        if (this.pattern == null) {
            this.pattern = Pattern.compile(ChatFace.getPattern());
        }
        Matcher matcher = this.pattern.matcher(chatMsgListBean.content);
        SpannableString spannableString = new SpannableString(chatMsgListBean.content);

        while (matcher.find()) {
            try {
                String face = matcher.group();
                // Codes that match the pattern but have no face are skipped. The span covers the
                // matched text; for "好[哈哈]" the match starts at 1 with length 4, so the span runs
                // from 1 to 5.
                ChatFaceBean data = ChatFace.findFirst(face);
                if (data == null) {
                    continue;
                }
                //获取资源图片
                ImageSpan imageSpan = new ImageSpan(holder.msgContent.getContext(), data.id);
                spannableString.setSpan(imageSpan, matcher.start(), matcher.start() + face.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        RelativeLayout.LayoutParams cLayoutParams = (RelativeLayout.LayoutParams) holder.msgContentLayout.getLayoutParams();
        RelativeLayout.LayoutParams aLayoutParams = (RelativeLayout.LayoutParams) holder.msgAvater.getLayoutParams();

        // Row views are recycled, so rules from an earlier bind are removed first. Without this, a
        // row last used for the partner would keep ALIGN_PARENT_LEFT next to a new
        // ALIGN_PARENT_RIGHT.
        cLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        aLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        aLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Any is_self value other than 1 is laid out as the partner's message. The 200 px margin
        // goes on the aligned side and the opposite margin is cleared, again because views are
        // reused.
        if (chatMsgListBean.is_self != 1) {


            cLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            aLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            cLayoutParams.rightMargin = 0;
            cLayoutParams.leftMargin = 200;
            holder.msgContent.setBackgroundColor(Color.parseColor("#F1F1F1"));


        } else {


            cLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            aLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            cLayoutParams.leftMargin = 0;
            cLayoutParams.rightMargin = 200;

            holder.msgContent.setBackgroundColor(Color.parseColor("#91ED61"));
        }

        holder.msgContentLayout.setLayoutParams(cLayoutParams);


        holder.msgAvater.setLayoutParams(aLayoutParams);
        holder.msgContent.setText(spannableString);

        // The partner's avatar comes from the conversation info; the current user's comes from the
        // stored user.
        if (chatMsgListBean.is_self != 1) {
            ZImgUtil.setImgUrl(holder.msgAvater, userChatInfo.user.user_icon);
        } else {
            ZImgUtil.setImgUrl(holder.msgAvater, ZStore.getUser().user_icon);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
