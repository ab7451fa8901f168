/*
 * Runs a one-to-one chat screen with a single partner, read from the intent extra "user". The
 * screen opens the shared socket, listens for "chat" events from that partner and sends a login
 * message carrying the stored token. It then loads history through pull-to-refresh and sends typed
 * text through ZNetImpl. Incoming, sent and loaded messages all go into chatMsgList, which
 * ChatAdapter reads directly, and each change is followed by msgListRefresh. A face grid inserts
 * bracketed face codes into the input. The socket connected in onCreate is disconnected in
 * onDestroy.
 */
package com.solbelor.vocabularygym.ac.me.msg.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.bean.ChatFaceBean;
import com.solbelor.vocabularygym.bean.ChatListBean;
import com.solbelor.vocabularygym.bean.ChatMsgBean;
import com.solbelor.vocabularygym.bean.ChatMsgListBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSocketMnger;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatAc extends BaseAc implements View.OnClickListener {


    /**
     * Conversation partner; its user.user_id filters incoming socket messages, addresses outgoing
     * ones and selects the history to fetch.
     */
    ChatListBean userChatInfo;
    SmartRefreshLayout loRef;
    RecyclerView listView;

    /**
     * Shared by reference with ChatAdapter, so every add or clear here must be followed by
     * msgListRefresh for the rows to update.
     */
    List<ChatMsgListBean> chatMsgList = new ArrayList<>();
    ChatAdapter adapter;

    Map<String, String> faceMap = new HashMap<>();


    EditText msgInput;

    /**
     * Zero means the input panel's own height has not been captured yet; the first click on the
     * panel records it.
     */
    Integer changedHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ZSocketMnger.getThis();
        Map map = new HashMap();

        ZSocketMnger.getThis().connect();


        loRef = findViewById(R.id.loRef);
        listView = findViewById(R.id.lv);
        // Each event's first argument is parsed as a message and marked is_self = 0 so the adapter
        // lays it out on the left; messages whose from_user_id differs from the partner are
        // dropped. The add is posted through the list view so chatMsgList only changes on the
        // thread that draws it.
        ZSocketMnger.getThis().sk.on("chat", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    ChatMsgListBean msg = ZJson.parse(args[0].toString(), ChatMsgListBean.class);
                    msg.is_self = 0;
                    if (!msg.from_user_id.equals(userChatInfo.user.user_id)) {
                        return;
                    }
                    listView.post(() -> {
                        chatMsgList.add(msg);
                        msgListRefresh();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The login payload is a JSON object with "type" set to "login" and "token" set to the
        // stored token, sent after the listener is in place.
        map.put("type", "login");
        map.put("token", ZStore.getThis().getToken());
        ZSocketMnger.getThis().sned(ZJson.serialize(map));

        // Everything below reads userChatInfo.user. Without it the user is sent to HomeAc, whose
        // tab hosts ChatMainAc, and setup stops, though the socket listener above stays registered.
        userChatInfo = (ChatListBean) getIntent().getSerializableExtra("user");
        if (userChatInfo == null || userChatInfo.user == null) {
            ZUtil.toAc(ac, HomeAc.class);
            return;
        }
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(new DefaultItemAnimator());


        // A pull calls reqMsgs(true), which clears the list and reloads it from the server.
        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reqMsgs(true);
            }
        });
        // Starts a refresh at once, so the first history load also runs through the listener
        // above.
        loRef.autoRefresh(0);

        loRef.setEnableLoadmore(false);


        GridView gView1 = findViewById(R.id.chat_face_grid);
        ChatFaceAdapter faceAdapter = new ChatFaceAdapter();
        gView1.setAdapter(faceAdapter);
        // The position indexes ChatFace.getList(), the same list ChatFaceAdapter draws, so the
        // tapped cell and the inserted face match. For face text 哈哈 the inserted text is "[哈哈]"
        // with one image span over all four characters. The brackets stay in the sent text, and
        // ChatAdapter's pattern turns them back into images.
        gView1.setOnItemClickListener((parent1, view, position, id) -> {
            ChatFaceBean data = ChatFace.getList().get(position);

            //获取资源图片
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), data.id);
            ImageSpan imageSpan = new ImageSpan(ChatAc.this, bitmap);

            String emojiStr = "[" + data.text + "]";
            SpannableString spannableString = new SpannableString(emojiStr);
            //把表情的符号和对应的图片关联在一起
            spannableString.setSpan(imageSpan, 0, emojiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int cuIndex = msgInput.getSelectionStart();

            msgInput.getText().insert(cuIndex, spannableString);
        });
        adapter = new ChatAdapter(ac, chatMsgList, userChatInfo);
        listView.setAdapter(adapter);
        setTitle(userChatInfo.user.user_name);

        View v = findViewById(R.id.chat_input_layout);
        msgInput = findViewById(R.id.msgInput);
        msgInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the Send action is handled; any other action returns false so default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String text = v.getText().toString();
                    // Empty input returns false and sends nothing.
                    if (text == null || text.isEmpty()) {
                        return handled;
                    }
                    v.setText("");
                    // The message is shown right away with is_self = 1, before the network call.
                    // The server's msg_id is copied in later if the response carries it.
                    // JSONObject.get throws when the key is absent, and that exception is
                    // swallowed, leaving msg_id unset.
                    ChatMsgListBean newMsg = new ChatMsgListBean();
                    newMsg.content = text;
                    newMsg.to_user_id = userChatInfo.user.user_id;
                    handled = true;
                    newMsg.is_self = 1;
                    chatMsgList.add(newMsg);
                    msgListRefresh();
                    ZNetImpl.senMsg(userChatInfo.user.user_id, text, "chat", new AbsOnRes() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            try {
                                if (obj != null && obj.get("msg_id") != null) {
                                    newMsg.msg_id = obj.get("msg_id").toString();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                return handled;
            }
        });

        // Each click hides the keyboard and toggles the panel's height. For example, if the panel
        // starts at 600 px, the first click stores 600, finds it equal and sets WRAP_CONTENT. The
        // next click finds WRAP_CONTENT differs from 600 and restores 600. If the stored height is
        // itself WRAP_CONTENT, the panel stays at WRAP_CONTENT.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout lo1 = findViewById(R.id.chat_input_layout);

                ZUtil.hideKb(msgInput);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lo1.getLayoutParams();
                if (changedHeight == 0) {
                    changedHeight = lp.height;
                }
                lp.height = changedHeight == lp.height ? ViewGroup.LayoutParams.WRAP_CONTENT : changedHeight;
                lo1.requestLayout();
            }
        });


    }


    /**
     * 点击输入框以外区域时收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press-down is checked. Every event still goes to super, so a touch that hides the
        // keyboard still reaches the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideKeyBord(v, ev)) {

                ZUtil.hideKb(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Edges are excluded, so a touch exactly on the border counts as outside. Example:
     * a field at left 0, top 1000, 1080 by 120 px gives false for y = 1050 and true for y = 500.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the connect call in onCreate.
        ZSocketMnger.getThis().disconn();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Converts dp to pixels with the screen density and truncates; 10 dp at density 3.0 gives 30.
     */
    int dp2px(float n) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, getResources().getDisplayMetrics());
    }


    /**
     * Posted, so it runs after any pending layout. A new layout manager is set on every call: from
     * 10 messages upward it stacks from the end, keeping the newest rows at the bottom in view;
     * shorter lists fill from the top.
     */
    void msgListRefresh() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(listView.getContext(), RecyclerView.VERTICAL, false);
                if (chatMsgList.size() >= 10) {
                    linearLayoutManager.setStackFromEnd(true);
                }
                listView.setLayoutManager(linearLayoutManager);
            }
        });
    }


    /**
     * Finishes the refresh indicator before checking the response, so the spinner stops even when
     * json is null. With isRef false, rows are added only when the list is empty, which keeps a
     * second load from duplicating existing messages.
     */
    void reqMsgs(boolean isRef) {
        ZNetImpl.getChatMsgList(userChatInfo.user.user_id, "", new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                ZUtil.finishRef(loRef);
                if (json == null) {
                    return;
                }
                ChatMsgBean bean = ZJson.parse(json.toString(), new TypeReference<ChatMsgBean>() {
                });
                if (isRef) {
                    chatMsgList.clear();
                }
                if (chatMsgList.isEmpty()) {
                    ZUtil.addAll(chatMsgList, bean.list);
                }
                msgListRefresh();
            }
        });
    }


}
