/*
 * Runs a one-to-one chat with the friend passed in the intent. On create it loads earlier messages
 * through MessageService, then listens for "chat" socket events and keeps only those between the
 * current user and that friend. Loaded, received and sent messages all go into chatMsgList, the
 * list that ChatAdapter wraps, and the view is scrolled to its end after each change. Sending
 * appends the message at once and records its msg_id when the service answers. The socket listener
 * is removed in onDestroy, and separate bind methods wire the input panel, emoji grid and keyboard
 * hiding.
 */
package com.solbelor.vocabularygym.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.api.responses.ChatMsg;
import com.solbelor.vocabularygym.databinding.ActivityChatBinding;
import com.solbelor.vocabularygym.fragments.message.adapter.ChatAdapter;
import com.solbelor.vocabularygym.msg.ChatFace;
import com.solbelor.vocabularygym.msg.ChatFaceAdapter;
import com.solbelor.vocabularygym.msg.ChatFaceBean;
import com.solbelor.vocabularygym.services.MessageService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.SocketManager;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.socket.emitter.Emitter;

public class ChatActivity extends BaseActivity<ActivityChatBinding>
    implements View.OnClickListener {

  /**
   * Shared by all instances; it logs incoming socket arguments and parses them into ChatMsg.
   */
  static Gson gson = new Gson();
  ChatAdapter chatAdapter;
  MessageService chatService = new MessageService();
  /**
   * Owned by the screen and handed to the adapter, so anything added here shows after a notify.
   */
  List<ChatMsg> chatMsgList = new ArrayList<>();
  /**
   * The panel height recorded on the first panel click; zero means nothing has been recorded yet.
   */
  Integer changedHeight = 0;

  ChatFriend currentChatFriend = null;
  /** This screen's listener for socket chat messages, taken off again when the screen closes. */
  Emitter.Listener onChatMsg;

  @Override
  public ActivityChatBinding initializeBinding() {
    return ActivityChatBinding.inflate(getLayoutInflater());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    currentChatFriend = getChatFriend();
    // getChatFriend has already called finish in this case, so returning here skips all binding
    // and onChatMsg stays null.
    if (currentChatFriend == null) {
      return;
    }

    binding.chatUserName.setText(currentChatFriend.user.user_name);

    bindFaceGrid();
    bindSendBtn();

    bindChatInputLayoutClick();

    // The first load passes an empty id.
    bindChatMsgList("");
    onChat();

    if (currentChatFriend.notice_label != null && currentChatFriend.notice_label.equals("service")) {
      UIUtils.confirm(this, "此处反馈内容更新需求，咨询如何成为创作者等。真人回复，可能会比较慢，感谢您对碰词儿的支持！");
    }
  }

  void onChat() {
    try {
      // The listener is also stored in onChatMsg, so onDestroy can remove this exact instance.
      SocketManager.getThis().sk.on("chat", onChatMsg = args -> {
        try {
          Log.d("CHAT", "debug >> socket--------------->on chat:" + gson.toJson(args));
          String json = args[0].toString();
          // An empty-string extra is rewritten as an empty JSON object before parsing, so Gson
          // always reads an object for that field.
          json = json.replace("\"extra\":\"\"", "\"extra\":{}");
          ChatMsg data = gson.fromJson(json, ChatMsg.class);
          // Only this conversation's messages: those from the friend, or sent to the friend.
          String friendId = currentChatFriend.user.user_id;
          if (!friendId.equals(data.from_user_id) && !friendId.equals(data.to_user_id)) {
            return;
          }
          // Marks the message as the user's own when the current user is its sender, and as the
          // friend's otherwise.
          data.is_self =
              UserService.getCurrentUser().user_id.equals(data.from_user_id) ? 1 : 0;

          // The list is changed and the adapter notified in a post on the RecyclerView, so both
          // happen on the UI thread that reads the list.
          binding.chatRecyclerView.post(() -> {
            chatMsgList.add(data);
            try {
              chatAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
              Log.e("CHAT", "err >> socket--------------->on chat:" + ex.toString());
            }
          });

          // This is posted to the same view after the add above, so the scroll runs once the new
          // item is in the list.
          msgListRefresh();

        } catch (Exception e) {
          System.out.println(e.toString());
          Log.e("CHAT", "err >> socket--------------->on chat:" + e.toString());
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void msgListRefresh() {
    binding.chatRecyclerView.post(() -> {
      smoothScrollToBottom(binding.chatRecyclerView);
    });
  }

  /**
   * Scrolls to the last adapter position: with five items it goes to position 4. An empty or
   * missing adapter does nothing.
   */
  public static void smoothScrollToBottom(final RecyclerView ry) {
    try {
      if (ry.getAdapter() != null) {
        int i = ry.getAdapter().getItemCount() - 1;
        if (i >= 0) {
          ry.smoothScrollToPosition(i);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void bindChatMsgList(String btwId) {
    // A null id is turned into an empty one before it reaches the service.
    btwId = btwId == null ? "" : btwId;
    chatService.getChatMsgList(currentChatFriend.user.user_id, btwId).thenAccept(x -> {
      // A missing list becomes an empty one, so addAll below never gets null.
      if (x.list == null) {
        x.list = new ArrayList<>();
      }
      // Loaded messages go into the same list the adapter wraps, on the UI thread that reads it.
      // chatAdapter stays null until this first load finishes, which is why the send path checks
      // it.
      this.runOnUiThread(() -> {
        chatMsgList.addAll(x.list);

        //配置recyclerView
        binding.chatRecyclerView.setHasFixedSize(true);
        //使用线性布局管理器，实现recyclerView的滚动效果，还有网格布局管理器，交错布局管理器等。
        binding.chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //新建适配器对象，其中list是要显示的网络数据。
        chatAdapter = new ChatAdapter(this, chatMsgList, currentChatFriend);
        //recyclerView建立连接适配器。
        binding.chatRecyclerView.setAdapter(chatAdapter);

        final ViewTreeObserver vto = binding.chatRecyclerView.getViewTreeObserver();
        final AtomicBoolean ab = new AtomicBoolean(false);
        // Global layout fires on every layout pass; the flag lets only the first pass scroll to
        // the newest message.
        vto.addOnGlobalLayoutListener(() -> {
          //只渲染完成后调用一次
          if (ab.get()) return;
          ab.set(true);
          msgListRefresh();
        });
      });
    });
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This check is needed because onCreate may have returned before onChat registered anything.
    if (onChatMsg != null && SocketManager.getThis().sk != null) {
      SocketManager.getThis().sk.off("chat", onChatMsg);
    }
  }

  void bindChatInputLayoutClick() {
    binding.chatInputLayout.setOnClickListener(v -> {
      ViewGroup.LayoutParams lp = binding.chatInputLayout.getLayoutParams();
      // The keyboard is hidden on every click, whichever state the panel switches to.
      UIUtils.hideKb(binding.msgInput);

      // The first click stores the panel's current height, and later clicks toggle against it.
      // With a height of 300, the first click sets WRAP_CONTENT and the next sets 300 again.
      if (changedHeight == 0) {
        changedHeight = lp.height;
      }

      lp.height = changedHeight == lp.height ? ViewGroup.LayoutParams.WRAP_CONTENT : changedHeight;

      binding.chatInputLayout.requestLayout();
    });
  }

  ChatFriend getChatFriend() {
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      finish();
      return null;
    }

    // The extra must hold a ChatFriend; any other object type makes this cast throw.
    ChatFriend cf = (ChatFriend) extras.get("chatFriend");
    if (cf == null) {
      finish();
      return null;
    }

    return cf;
  }

  void bindSendBtn() {
    binding.msgInput.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        String msgContent = v.getText().toString().trim();
        // Blank or whitespace-only input returns false, which leaves the action to default
        // handling and keeps the text.
        if (Utils.isEmpty(msgContent))
          return false;

        if (currentChatFriend == null
            || currentChatFriend.user == null
            || currentChatFriend.user.user_id == null
            || currentChatFriend.user.user_id.isEmpty()) {
          UIUtils.showToast("消息接收对象不能为空。");
          return false;
        }

        // The field is cleared only after validation passes, so a refused send keeps the typed
        // text.
        v.setText("");

        //先追加到列表当中。
        ChatMsg tmpChatMsg = new ChatMsg();
        tmpChatMsg.content = msgContent;
        tmpChatMsg.to_user_id = currentChatFriend.user.user_id;
        // The local copy is shown as the user's own at once, before the server responds; it has no
        // msg_id until then.
        tmpChatMsg.is_self = 1;
        tmpChatMsg.type = "chat";
        chatMsgList.add(tmpChatMsg);
        // The adapter stays null until the first history load finishes, but the message is already
        // in the list and shows once the adapter is made.
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
        msgListRefresh();

        //send.
        chatService.send(currentChatFriend.user.user_id, msgContent, "", "chat").thenAccept(x -> {
          tmpChatMsg.msg_id = x.msg_id;
        });

        // Returning true consumes the send action.
        return true;
      }
      return false;
    });
  }

  // 加载表情，GridView适配器设置
  void bindFaceGrid() {
    GridView gridView = findViewById(R.id.chat_face_grid);
    ChatFaceAdapter adapter = new ChatFaceAdapter();
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      // The tapped position is used directly as an index into ChatFace.getList().
      ChatFaceBean bean = (ChatFaceBean) ChatFace.getList().get(position);
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bean.id);
      ImageSpan imageSpan = new ImageSpan(this, bitmap);
      String str = "[" + bean.text + "]";
      SpannableString spannableString = new SpannableString(str);
      // The image covers the whole "[text]" token, so the field shows the picture while its text
      // still holds the bracketed name.
      spannableString.setSpan(imageSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // 将选择的图片追加到EditText中光标所在位置
      int index = binding.msgInput.getSelectionStart(); // 获取光标所在位置
      Editable edit = binding.msgInput.getText();
      edit.insert(index, spannableString);
    });
  }

  /**
   * 获取点击事件
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only a press (ACTION_DOWN) can hide the keyboard, and every event still goes on to normal
    // dispatch.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideKeyBord(v, ev)) {
        UIUtils.hideKb(v);
      }
      return super.dispatchTouchEvent(ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 判断当前焦点是否为EditText且点击位置在其之外，是则返回true
   */
  protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
    // Returns true only when an EditText has focus and the touch falls outside its rectangle in
    // the window.
    if ((v != null) && (v instanceof EditText)) {
      int[] location = {0, 0};
      v.getLocationInWindow(location);
      int left = location[0], top = location[1], bottom = top + v.getHeight(), right =
          left + v.getWidth();
      // The bounds are strict: with left 0 and width 100, x 50 is inside, while x 0 or x 100
      // counts as outside and hides the keyboard.
      return !(event.getX() > left
          && event.getX() < right && event.getY() > top
          && event.getY() < bottom);
    }
    return false;
  }
}
