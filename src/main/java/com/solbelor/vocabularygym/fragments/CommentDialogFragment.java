/*
 * Bottom-sheet dialog for a word's comments. onViewCreated adds the view supplied by
 * UIUtils.insertNothingView, wires the input, loads the list and shows the current user's avatar.
 * The list is fetched asynchronously from WordService by words_id and rendered with CommentAdapter
 * on the view's thread. Sending posts the input text, the current user id and a reply target taken
 * from the EditText's tag, which CommentAdapter sets when a reply is chosen. On completion the
 * list is reloaded and the input and tag are cleared.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.BaseHttpResponse;
import com.solbelor.vocabularygym.api.responses.WordReplyListResponseData;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommentDialogFragment extends BottomSheetDialogFragment {
    /**
     * Static, so the first dialog creates one WordService and later dialogs reuse it.
     */
    static WordService wordService;

    WordResponseData wordResponseData;
    String replyWrId;

    /**
     * The word passed here supplies the words_id used both to load comments and to post them.
     */
    public CommentDialogFragment(WordResponseData wordResponseData) {
        this.wordResponseData = wordResponseData;
        if (wordService == null) {
            wordService = new WordService();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout commentContainer = view.findViewById(R.id.commentContainer);

        // Without the container, the method stops before any binding happens.
        if (commentContainer == null) {
            return;
        }

        UIUtils.insertNothingView(getActivity(), commentContainer);

        // Edit text
        bindCommentEditText(view);

        // Comment list
        bindCommentList(view);

        // Comment Header
        bindCommentHead(view);
    }

    void bindCommentHead(View view) {
        // 获取评论框里的头像
        ImageView userHead = view.findViewById(R.id.commentUserHead);
        String myIcon = UserService.getCurrentUser().user_icon;
        UIUtils.loadImage(getContext(), myIcon, userHead, 50);
    }

    void bindCommentList(View view) {
        // 获取评论列表
        RecyclerView commentRecyclerView = view.findViewById(R.id.commentRecyclerView);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The callback may run off the main thread, so the UI work is posted to the view.
        CompletableFuture<List<WordReplyListResponseData>> replyListFuture = wordService.getReplyList(wordResponseData.words_id);
        replyListFuture.thenAccept(commentList -> {
            view.post(() -> {
                // 隐藏 comment recycler view
                commentRecyclerView.setVisibility(commentList.isEmpty() ? View.GONE : View.VISIBLE);

                // Each call installs a new adapter, so reloading after a post replaces the whole
                // list.
                CommentAdapter adapter = new CommentAdapter(commentList, false);
                commentRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            });
        });
    }

    void bindCommentEditText(View view) {
        EditText editText = view.findViewById(R.id.commentEditText);
        Button sendButton = view.findViewById(R.id.commentSendButton);

        if (editText == null) {
            return;
        }

        sendButton.setOnClickListener(e -> {
            sendComment(view);
        });

        // 回车键
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Sends on the keyboard's send action or on a key-down Enter event; returning true
            // consumes the event so the IME does not handle it further.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                sendComment(view);
                return true;
            }
            return false;
        });
    }

    void sendComment(View view) {
        UIUtils.showLoading(getContext());

        EditText editText = view.findViewById(R.id.commentEditText);
        Button sendButton = view.findViewById(R.id.commentSendButton);

        // A missing tag means a top-level comment and is sent as an empty reply id; a tag set by
        // CommentAdapter sends the wr_id of the comment being answered.
        String replyWrId = editText.getTag() == null ? "" : editText.getTag().toString();

        CompletableFuture<BaseHttpResponse> postCommentFuture = wordService.postComment(wordResponseData.words_id, editText.getText().toString(), UserService.getCurrentUser().user_id, replyWrId);

        // On completion the loading indicator is hidden, and the list refresh, toast and input
        // reset are posted to the view's thread.
        postCommentFuture.thenAccept(baseHttpResponse -> {
            UIUtils.hideLoading();

            view.post(() -> {
                bindCommentList(view);
                UIUtils.showToast("评论成功");
                editText.setText("");
                // Clearing the tag makes the next send a top-level comment again.
                editText.setTag(null);
            });
        });
    }
}
