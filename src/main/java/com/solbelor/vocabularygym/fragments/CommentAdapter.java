/*
 * Shows word comments in a RecyclerView, each row with author, text, time, like count and avatar,
 * and nests another instance of this adapter in each row for that comment's replies. The like
 * button sends a praise toggle through WordService and updates the count and icon at once, without
 * waiting for the request. The reply button finds the comment EditText in the same window and tags
 * it with the comment's wr_id, which the dialog's send step reads as the reply target.
 */
package com.solbelor.vocabularygym.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.WordReplyListResponseData;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    List<WordReplyListResponseData> commentList;
    /**
     * True for the nested adapters built for replies; its only effect is shrinking the avatar to
     * 80×80 pixels.
     */
    boolean replyComment = false;

    WordService wordService = new WordService();

    public CommentAdapter(List<WordReplyListResponseData> commentList, boolean replyComment) {
        // A null list becomes an empty one, so a comment without replies binds a nested adapter
        // with zero rows.
        this.commentList = commentList == null ? new ArrayList<>() : commentList;
        this.replyComment = replyComment;
    }

    public void setData(List<WordReplyListResponseData> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_item, parent, false);

        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Skips positions past the end of the current list; for example, position 3 with a list of
        // size 3 returns without binding.
        if (commentList.size() - 1 < position) {
            return;
        }
        WordReplyListResponseData comment = commentList.get(position);

        if (comment == null) {
            return;
        }

        View itemView = holder.itemView;

        // 获取视图元素
        TextView commentAuthor = itemView.findViewById(R.id.commentAuthor);
        TextView commentContent = itemView.findViewById(R.id.commentContent);
        TextView commentTime = itemView.findViewById(R.id.commentTime);
        TextView commentReply = itemView.findViewById(R.id.commentReply);
        TextView commentZanText = itemView.findViewById(R.id.commentZan);
        ImageView addAuthorHead = itemView.findViewById(R.id.commentAuthorHead);
        ImageView commentZanImg = itemView.findViewById(R.id.commentZanImg);

        if (replyComment) {
            // Fixed pixel size and right margin for reply avatars; these params replace whatever
            // the layout set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, 80);
            layoutParams.setMargins(0, 0, 10, 0);
            addAuthorHead.setLayoutParams(layoutParams);
        }

        // 展示内容
        commentAuthor.setText(comment.user_name);
        commentContent.setText(comment.reply_content);
        commentTime.setText(Utils.timestampToDateTime(comment.operate_dt, "MM-dd HH:mm"));
        commentZanText.setText(String.valueOf(comment.praise));

        if (comment.is_praise == 1) {
            commentZanImg.setImageResource(R.mipmap.comment_zan_d);
        } else {
            commentZanImg.setImageResource(R.mipmap.comment_zan);
        }

        // 点赞
        commentZanImg.setOnClickListener(e -> {
            // Toggles from the item's current state: is_praise 1 sends operation 0 (cancel), and
            // any other value sends 1 (add).
            int operation = comment.is_praise == 1 ? 0 : 1;
            wordService.replyPraiseAddOrCancel(comment.wr_id, operation);
            if (operation == 1) {
                // Local state changes immediately, e.g. praise 5 becomes 6 and is_praise 1, and
                // the request's returned value is not consulted.
                comment.praise += 1;
                commentZanImg.setImageResource(R.mipmap.comment_zan_d);
                comment.is_praise = 1;
            } else {
                comment.praise -= 1;
                commentZanImg.setImageResource(R.mipmap.comment_zan);
                comment.is_praise = 0;
            }

            commentZanText.setText(String.valueOf(comment.praise));
        });

        // 回复
        commentReply.setOnClickListener(e -> {
            View rootView = itemView.getRootView();

            // Searches the whole window's view tree, so even a nested reply row finds the dialog's
            // input field; if there is none, the click does nothing.
            EditText editText = rootView.findViewById(R.id.commentEditText);
            if (editText == null) {
                return;
            }

            // The tag carries the reply target's wr_id to CommentDialogFragment.sendComment, which
            // clears it after the post completes.
            editText.setTag(comment.wr_id);
            editText.setHint("回复" + comment.user_name);
            editText.requestFocus();
        });

        // 更新作者头像
        String addAuthorHeadIcon = comment.user_icon;
        UIUtils.loadImage(itemView.getContext(), addAuthorHeadIcon, addAuthorHead, 50);

        // 如果有回复，更新
        RecyclerView recyclerView = itemView.findViewById(R.id.commentReplyRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));

        // Each bind builds a fresh nested adapter over reply_list, marked as replies so their
        // avatars are shrunk.
        CommentAdapter adapter = new CommentAdapter(comment.reply_list, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        RecyclerView commentRecyclerView;

        public CommentViewHolder(View itemView) {
            super(itemView);

            commentRecyclerView = itemView.findViewById(R.id.commentRecyclerView);
        }

    }

}
