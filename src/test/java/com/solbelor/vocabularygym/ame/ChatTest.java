/*
 * Tests the chat screen reached from the messages tab. chat() logs in, opens the conversation row
 * in the home list and returns the chat activity that started, while lastChat() reads the newest
 * chat record on the server. The first test sends typed text with an emoji and checks how the
 * message was stored and the read flag. Then another user logs in over HTTP and sends a reply,
 * which must appear in the open chat. The second test checks that sending from an empty input adds
 * no record.
 */
package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.msg.chat.ChatAc;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ChatTest extends MeSteps {

    ChatAc chat() {
        tab("13500000005", "123456", R.id.radMsg);
        row(text(home, "厉害，明天PK一局")).performClick();
        return next(ChatAc.class);
    }

    Map<String, Object> lastChat() {
        List<Map<String, Object>> l = server.records("chats");
        // Relies on the newest chat being last in the list; with no chats stored, get(-1) throws
        // IndexOutOfBoundsException.
        return l.get(l.size() - 1);
    }

    @Test
    public void readTheHistorySendTextWithAnEmojiAndGetALiveReply() throws Exception {
        ChatAc ac = chat();
        text(ac, "今天背了多少个单词？");
        EditText input = ac.findViewById(R.id.msgInput);
        input.setText("明天见");
        GridView faces = ac.findViewById(R.id.chat_face_grid);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        // Read after the face click, so the expected content is the typed text plus whatever the
        // grid's first item appended.
        String typed = input.getText().toString();
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> typed.equals(lastChat().get("content")));
        assertEquals("1000010", lastChat().get("to_user_id"));
        // Opening the chat must mark the history message 6603 as read; String.valueOf compares
        // alike whether the flag is stored as a number or a string.
        assertEquals("1", String.valueOf(server.record("chats", "msg_id", "6603").get("is_read")));

        // 小红 answers from her phone while the chat is open
        await(() -> socket.isOnline("1000005"));
        String token;
        try (InputStream in = new URL(server.baseUrl() + "api/login/login?user_type=1&user_phone=17300000010&user_pwd=654321").openStream()) {
            // The regex keeps only the hex token from the login response; if the pattern does not
            // match, replaceAll returns the whole body unchanged.
            token = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
        }
        new URL(server.baseUrl() + "api/chat/send?type=chat&to_user_id=1000005&token=" + token + "&content="
                + URLEncoder.encode("好的，不见不散", "UTF-8")).openStream().close();
        text(ac, "好的，不见不散");
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        ChatAc ac = chat();
        text(ac, "今天背了多少个单词？");
        int before = server.records("chats").size();
        ((EditText) ac.findViewById(R.id.msgInput)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Nothing is awaited here because no record is expected, so the looper is just run forward
        // before counting.
        settle();
        assertEquals(before, server.records("chats").size());
    }
}
