/*
 * Binds chat messages to rows that show either emoji-decorated text or an image, placed on the
 * left for the friend and on the right for the current user, with accept and reject buttons on
 * incoming battle invitations. onBindViewHolder first resets a recycled row's alignment rules,
 * button state and visibility, then reapplies them from the ChatMsg, so every row state must be
 * set again on each bind. Taps on images and links go through goToWordDetails, which fetches the
 * word through WordService before opening its details screen. The pattern and acceptTint fields
 * are filled on first use and reused by later binds.
 */
package com.solbelor.vocabularygym.fragments.message.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.WordDetailsActivity;
import com.solbelor.vocabularygym.activities.battles.BattleMatchActivity;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.api.responses.ChatMsg;
import com.solbelor.vocabularygym.msg.ChatFace;
import com.solbelor.vocabularygym.msg.ChatFaceBean;
import com.solbelor.vocabularygym.services.TestService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {

    /**
     * Messages in display order, read by position and size; the caller's list is kept, not copied,
     * so its changes show once the adapter is notified.
     */
    List<ChatMsg> list;

    /**
     * Context used to inflate rows, resolve drawables and start activities from the accept button.
     */
    Context ac;

    /**
     * Conversation partner; its user's icon is shown beside every message that is not the current
     * user's own.
     */
    ChatFriend userChatInfo;

    /**
     * Sends the reject answer for battle invitations.
     */
    TestService testService;

    /**
     * Loads word data before the word details screen is opened.
     */
    WordService wordService;

    /**
     * The accept button's tint as inflated, so a recycled holder can show it again.
     */
    private ColorStateList acceptTint;


    public ChatAdapter(Context ac, List<ChatMsg> list, ChatFriend userChatInfo) {
        this.list = list;
        this.ac = ac;
        this.userChatInfo = userChatInfo;

        testService = new TestService();

        wordService = new WordService();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(ac).inflate(R.layout.layout_chat_msg_item, parent, false);
        ChatViewHolder vhWord = new ChatViewHolder(v);
        // Captured from the first inflated row only, before any bind has greyed it, so later binds
        // can restore the normal tint on a recycled button.
        if (acceptTint == null) acceptTint = vhWord.pkBtn_accent.getBackgroundTintList();
        return vhWord;
    }

    /**
     * Emoji pattern from ChatFace, compiled on the first bind and then reused for all rows.
     */
    Pattern pattern = null;

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatMsg item = list.get(position);

        /**
         * 实现表情
         */
        if (pattern == null) {
            pattern = Pattern.compile(ChatFace.getPattern());
        }

        // Each match becomes an ImageSpan over the same character range, e.g. a match at 4 of
        // length 5 covers 4 to 9; names that ChatFace.findFirst does not know stay plain text.
        Matcher matcher = pattern.matcher(item.content);
        SpannableString spannableString = new SpannableString(item.content);

        while (matcher.find()) {
            // Errors are caught per match, so one failing emoji leaves the rest of the text
            // intact.
            try {
                String faceName = matcher.group();
                ChatFaceBean face = ChatFace.findFirst(faceName);

                if (face == null) {
                    continue;
                }
                ImageSpan imageSpan = new ImageSpan(holder.msgContent.getContext(), face.id);
                spannableString.setSpan(imageSpan, matcher.start(), matcher.start() + faceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The layout params are changed in place; both left and right rules are removed first
        // because a recycled row may still hold the side of its previous message.
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.msgContentLayout.getLayoutParams();
        RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) holder.msgAvater.getLayoutParams();

        lParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        headLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Hidden by default; only an incoming pk message turns the button row back on below.
        holder.pkBtn.setVisibility(View.GONE);

        // Any is_self other than 1 counts as the friend's message.
        if ((item.is_self != 1) && "pk".equals(item.type)) {
            //是邀请你进行对战的消息

            holder.pkBtn_accent.setEnabled(true);
            // Together with the line above, restores enabled buttons and the normal tint that a
            // recycled, already answered row may have changed.
            holder.pkBtn_reject.setEnabled(true);
            holder.pkBtn_accent.setBackgroundTintList(acceptTint);

            // A missing record_status leaves the buttons active; any other value than "1", such as
            // "2", marks the invitation as answered and disables and fades both buttons.
            if (item.extra.get("record_status") != null && !Objects.equals(item.extra.get("record_status"), "1")) {
                holder.pkBtn_accent.setEnabled(false);
                holder.pkBtn_reject.setEnabled(false);
                holder.pkBtn_accent.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.pkBtn_accent.getContext(), R.color.colorPrimary_transparent)));
            }
            //不是自己发送的消息
            //判断pk是否已经答复过
            holder.pkBtn.setVisibility(View.VISIBLE);
            // Accepting opens BattleMatchActivity with the record_id from extra, then disables
            // both buttons so this row cannot answer the invitation twice.
            holder.pkBtn_accent.setOnClickListener((View) -> {
                //点击接受pk
                BattleMatchActivity.toAc(ac, 4, item.extra.get("record_id"));
                holder.pkBtn_accent.setEnabled(false);
                holder.pkBtn_reject.setEnabled(false);
            });
            // The buttons are disabled at once without waiting for the reply; the toast appears
            // only when the request completes.
            holder.pkBtn_reject.setOnClickListener((View) -> {
                //点击拒绝pk
                testService.answerPk(item.extra.get("record_id"), false).thenAccept(res -> {
                    UIUtils.showToast("您拒绝了对战,对战已取消");
                });
                holder.pkBtn_accent.setEnabled(false);
                holder.pkBtn_reject.setEnabled(false);
            });
        }

        holder.msgContentLayout.setPadding(10, 10, 10, 10);
        if (item.is_self != 1) {
            lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            headLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // The avatar's width is known only after layout, so the margins are set in a posted
            // runnable; an avatar 100 px wide gives 100 + 40 = 140 px on both sides of the bubble.
            holder.msgAvater.post(() -> {
                //未设置Padding的字体部分的宽度
                int paddingWidth = holder.msgAvater.getWidth() + 20 * 2;
                lParams.leftMargin = paddingWidth;
                lParams.rightMargin = paddingWidth;
                holder.msgContentLayout.setLayoutParams(lParams);
            });
            holder.msgContentLayout.setBackground(ac.getResources().getDrawable(R.drawable.msg_other_side_content));
        } else {
            lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            headLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.msgAvater.post(() -> {
                //未设置Padding的字体部分的宽度
                int paddingWidth = holder.msgAvater.getWidth() + 20 * 2;
                lParams.leftMargin = paddingWidth;
                lParams.rightMargin = paddingWidth;
                holder.msgContentLayout.setLayoutParams(lParams);
            });
            holder.msgContentLayout.setBackground(ac.getResources().getDrawable(R.drawable.msg_self_content));
        }
        holder.msgAvater.setLayoutParams(headLayoutParams);

        holder.msgContent.setText(spannableString);


        // Own messages use the signed-in user's icon; all others use the conversation partner's.
        String imgUrl = (item.is_self == 1 ? UserService.getCurrentUser() : userChatInfo.user).user_icon;
        UIUtils.loadImage(holder.msgAvater.getContext(), imgUrl, holder.msgAvater, 100);
        //容错
        if (item.type == null) {
            item.type = "chat";
        }
        if (item.type.equals("chat")) {
            holder.msgContent.setVisibility(View.VISIBLE);
            holder.msgLink.setVisibility(View.GONE);
            holder.pkBtn.setVisibility(View.GONE);
            holder.msgImage.setVisibility(View.GONE);
        } else if (item.type.equals("image")) {
            try {
                holder.msgContent.setVisibility(View.GONE);
                holder.msgImage.setVisibility(View.VISIBLE);
                holder.msgLink.setVisibility(View.GONE);
                // The details link appears only for a real word id; null, empty and "0" all mean
                // none.
                if (item.words_id != null && !item.words_id.isEmpty() && !item.words_id.equals("0")) {
                    holder.msgLink.setVisibility(View.VISIBLE);
                    holder.msgLink.setText("查看详情 >");
                }
                // Content that does not start with http is a relative path and gets the media host
                // prepended.
                String url = item.content.startsWith("http") ? item.content : "https://media-bucket.example/" + item.content;

                UIUtils.loadImage(holder.msgContent.getContext(), url, holder.msgImage, 20);

                // Both the image and the link lead to word details; goToWordDetails answers a
                // missing id with a toast.
                holder.msgImage.setOnClickListener(v -> goToWordDetails(item.words_id, holder.msgLink.getContext()));

                holder.msgLink.setOnClickListener(v -> goToWordDetails(item.words_id, holder.msgLink.getContext()));


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other type, including pk, shows the text but leaves pkBtn as set above.
            holder.msgContent.setVisibility(View.VISIBLE);
            holder.msgImage.setVisibility(View.GONE);
            holder.msgLink.setVisibility(View.GONE);
        }


    }

    /**
     * Checks the id with the same null, empty and "0" rules as the link, then fetches the word
     * asynchronously and starts WordDetailsActivity with the result under dataSource once it
     * arrives.
     */
    void goToWordDetails(String wordId, Context context) {
        if (wordId == null || wordId.isEmpty() || wordId.equals("0")) {
            UIUtils.showToast("单词数据错误");
            return;
        }
        wordService.immersionPull(wordId).thenAccept(res -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("dataSource", res);
            ActivityUtils.startActivity(context, WordDetailsActivity.class, map);
        });


    }

    Boolean checkImageUrl(String url) {
        return url.toLowerCase().startsWith("http") && (
                url.toLowerCase().endsWith("jpg")
                        || url.toLowerCase().endsWith("jpeg")
                        || url.toLowerCase().endsWith("png")
                        || url.toLowerCase().endsWith("gif")

        );
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ids are the positions themselves, so they shift when messages are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
