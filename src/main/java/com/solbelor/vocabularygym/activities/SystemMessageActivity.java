/*
 * Lists notices for a conversation entry passed in as the "chatFriend" extra, and closes at once
 * if that extra is missing. The notice type depends on whether the entry's user name contains the
 * system-message text. The list is fetched once, and the screen shows either an empty placeholder
 * or a NoticeAdapter list.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;
import android.view.View;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.databinding.ActivitySystemMessageBinding;
import com.solbelor.vocabularygym.fragments.message.adapter.NoticeAdapter;
import com.solbelor.vocabularygym.services.MessageService;
import com.solbelor.vocabularygym.services.MessageType;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

public class SystemMessageActivity extends BaseActivity<ActivitySystemMessageBinding> {
   /**
    * Created on the first onCreate and shared by later instances.
    */
   static MessageService messageService;


    @Override
    public ActivitySystemMessageBinding initializeBinding() {
        return ActivitySystemMessageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (messageService == null) {
            messageService = new MessageService();
        }
        Bundle bundle = getIntent().getExtras();
        // Returning right after finish() keeps the code below from reading a missing chatFriend.
        if (bundle == null || bundle.get("chatFriend") == null) {
            finish();
            return;

        }


        ChatFriend chatFriend = (ChatFriend) bundle.get("chatFriend");

        binding.windowTitle.setText(chatFriend.user.user_name);
        // A name containing the system-message text loads MessageType.index notices; any other
        // name loads MessageType.user.
        MessageType type = chatFriend.user.user_name.contains("系统消息") ? MessageType.index : MessageType.user;
        // Set up listener for swipe-to-refresh action
        binding.systemMessageListRefresh.setOnRefreshListener(() -> binding.systemMessageListRefresh.setRefreshing(false));

        // The refresh listener set above only stops the spinner; notices are loaded just once,
        // here.
        messageService.notice(type).thenAccept(list -> runOnUiThread(() -> {

            // An empty list makes the main container visible and inserts the placeholder view
            // instead of setting an adapter.
            if (list.isEmpty()) {
                binding.systemMessageMain.setVisibility(View.VISIBLE);
                UIUtils.insertNothingView(this, binding.systemMessageMain);
            } else {
                NoticeAdapter noticeAdapter = new NoticeAdapter(list);
                binding.systemMessageList.setAdapter(noticeAdapter);
            }

        }));


    }
}
