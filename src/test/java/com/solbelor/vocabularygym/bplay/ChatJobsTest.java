/*
 * Drives the chat side as the logged-in user HUA, with the friend LI sending through the server
 * and the socket. The tests read rows of the conversation list and of the chat, then check both
 * the views and the server's chat and battle records. The shared helpers open the message tab and
 * find a row by its text; opening a chat waits for its first three messages. Live events such as
 * messages and invitations are sent only after the test sees HUA online on the socket, so that
 * they are pushed to the open chat.
 */
package com.solbelor.vocabularygym.bplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.ChatActivity;
import com.solbelor.vocabularygym.activities.SystemMessageActivity;
import com.solbelor.vocabularygym.activities.WordDetailsActivity;
import com.solbelor.vocabularygym.activities.battles.BattleMatchActivity;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.utilities.SocketManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** On a tall screen, so that a talk's rows are all laid out. */
@Config(qualifiers = "w400dp-h1600dp")
public class ChatJobsTest extends PlaySteps {
    /** The message tab's list once it shows the conversation with 小丽; returns her row. */
    private View listRow(String name) throws Exception {
        // The list fills asynchronously, so the helper waits until some row shows the name and
        // then returns the whole row that holds it.
        RecyclerView list = openTab(R.id.radioMessage).findViewById(R.id.friendList);
        return row(list, awaitText(list, name));
    }

    private ChatActivity openChatWithLi() throws Exception {
        listRow("小丽").performClick();
        // Waits for the three stored messages, because the tests below index rows 0 to 2 directly.
        ChatActivity chat = awaitOpened(ChatActivity.class);
        await(() -> chat.<RecyclerView>findViewById(R.id.chatRecyclerView).getChildCount() >= 3);
        return chat;
    }

    private static Map<String, Object> lastChat(List<Map<String, Object>> chats) {
        // The newest record is the last one in the store, so the list must not be empty.
        return chats.get(chats.size() - 1);
    }

    @Test
    public void theConversationListMarksUnreadTalks() throws Exception {
        View li = listRow("小丽");
        View system = listRow("系统消息");
        // The friend's row still shows the unread marker, and its last message is an image, shown
        // by the placeholder text.
        assertEquals(View.VISIBLE, li.findViewById(R.id.haveNewMsg).getVisibility());
        assertEquals("[图片]", ((TextView) li.findViewById(R.id.lastMsg)).getText().toString());
        assertEquals(View.VISIBLE, system.findViewById(R.id.haveNewMsg).getVisibility());
        // Only showing the list leaves the friend's last message unread in the store.
        assertEquals(0L, ((Number) server.record("chats", "msg_id", "8103").get("is_read")).longValue());
    }

    @Test
    public void aChatShowsFacesAndWordPicturesAndSendsAFace() throws Exception {
        ChatActivity chat = openChatWithLi();
        RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
        TextView face = (TextView) list.getChildAt(0).findViewById(R.id.msgContent);
        assertEquals("你好呀[哈哈]", face.getText().toString());
        // The bracketed face name stays in the text, but a single image span draws it as its
        // picture.
        assertEquals(1, ((Spanned) face.getText()).getSpans(0, face.length(), ImageSpan.class).length);
        View picture = list.getChildAt(2);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.msgImage).getVisibility());
        // Opening the chat has now marked that message as read.
        assertEquals(1L, ((Number) server.record("chats", "msg_id", "8103").get("is_read")).longValue());

        GridView faces = chat.findViewById(R.id.chat_face_grid);
        // Tapping grid item 0 puts that face's bracketed code into the input, before the typed
        // text is appended.
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        EditText input = chat.findViewById(R.id.msgInput);
        input.append("好的");
        String sent = input.getText().toString();
        assertTrue(sent.matches("\\[.+]好的"));
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending is asynchronous, so the test waits for the newest stored chat to carry the exact
        // text that was sent.
        await(() -> sent.equals(lastChat(server.records("chats")).get("content")));
        assertEquals(HUA, lastChat(server.records("chats")).get("from_user_id"));
        // The sent message shows as a fourth row, with its face again drawn as one image span.
        await(() -> list.getChildCount() == 4);
        assertEquals(1, ((Spanned) ((TextView) list.getChildAt(3).findViewById(R.id.msgContent)).getText())
                .getSpans(0, sent.length(), ImageSpan.class).length);

        // The picture message links to its word, and the word details screen receives that word in
        // a list extra.
        picture.findViewById(R.id.msgLink).performClick();
        @SuppressWarnings("unchecked")
        List<WordResponseData> word = (List<WordResponseData>) awaitOpened(WordDetailsActivity.class).getIntent()
                .getSerializableExtra("dataSource");
        assertEquals("abroad", word.get(0).words_name);
    }

    @Test
    public void aMessageOfAFriendArrivesLive() throws Exception {
        ChatActivity chat = openChatWithLi();
        // The live message can only be pushed once HUA's socket is online.
        await(() -> socket.isOnline(HUA));
        // 小明's message belongs to another talk: it does not show in 小丽's.
        as("13500000005", "123456", "api/chat/send", "to_user_id", HUA, "content", "你好，小华", "type", "chat");
        // LI's message is sent after the other friend's, so waiting for it also gives the other
        // one time to arrive.
        asLi("api/chat/send", "to_user_id", HUA, "content", "在吗？", "type", "chat");
        RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
        awaitText(list, "在吗？");
        // The message from the other friend, sent to the same user, does not appear in this chat.
        assertNull(withText(list, "你好，小华"));
        assertEquals("在吗？", lastChat(server.records("chats")).get("content"));

        // Left, the talk listens for no more messages.
        int listening = SocketManager.getThis().sk.listeners("chat").size();
        close(opened, chat);
        // Closing the chat removes exactly one chat listener from the socket.
        assertEquals(listening - 1, SocketManager.getThis().sk.listeners("chat").size());
    }

    /** 小丽 invites 小华 to a battle from his chat; returns the invitation's row. */
    private View invitation(ChatActivity chat) throws Exception {
        await(() -> socket.isOnline(HUA));
        // The invitation is sent with empty level and course fields.
        asLi("api/pk/inviteFriend", "uid", HUA, "level_id", "", "course_id", "");
        RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
        // The invitation arrives as a chat row that carries its accept and reject buttons.
        View row = row(list, awaitText(list, "小丽邀请你进行单词PK"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.pkBtn).getVisibility());
        return row;
    }

    private static Map<String, Object> battle(List<Map<String, Object>> records) {
        // The newest battle record is the one that the invitation created.
        return records.get(records.size() - 1);
    }

    @Test
    public void declinedInvitationEndsTheBattle() throws Exception {
        View row = invitation(openChatWithLi());
        row.findViewById(R.id.pkBtn_reject).performClick();
        // Rejecting is confirmed asynchronously by a toast. The accept button is disabled, and the
        // record's status becomes "5".
        await(() -> "您拒绝了对战,对战已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row.findViewById(R.id.pkBtn_accent).isEnabled());
        assertEquals("5", battle(server.records("pk_records")).get("status"));
    }

    @Test
    public void acceptedInvitationOpensTheReadyRoom() throws Exception {
        View row = invitation(openChatWithLi());
        row.findViewById(R.id.pkBtn_accent).performClick();
        BattleMatchActivity room = awaitOpened(BattleMatchActivity.class);
        // The ready room is opened on the record just created, passed in as its record id.
        assertEquals(battle(server.records("pk_records")).get("record_id"), room.getIntent().getStringExtra("recordID"));
        // After accepting, the record's status moves to "2" asynchronously.
        await(() -> "2".equals(battle(server.records("pk_records")).get("status")));
    }

    @Test
    public void theSystemRowOpensTheNotices() throws Exception {
        listRow("系统消息").performClick();
        SystemMessageActivity notices = awaitOpened(SystemMessageActivity.class);
        assertFalse(notices.isFinishing());
        assertEquals("系统消息", ((TextView) notices.findViewById(R.id.windowTitle)).getText().toString());
        // The notices list shows the title of the stored notice once it has loaded.
        awaitText(notices.findViewById(R.id.systemMessageList), (String) server.record("notices", "notice_id", "8201").get("notice_title"));
    }

    /** A face typed in brackets shows as its picture, as one picked from the grid does. */
    @Test
    public void aTypedFaceShowsAsItsPicture() throws Exception {
        ChatActivity chat = openChatWithLi();
        EditText input = chat.findViewById(R.id.msgInput);
        input.setText("[鼓掌][花心]");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
        TextView sent = awaitText(list, "[鼓掌][花心]");
        // Each bracketed name that was typed becomes its own image span, so two faces give two
        // spans.
        assertEquals(2, ((Spanned) sent.getText()).getSpans(0, sent.length(), ImageSpan.class).length);
        await(() -> "[鼓掌][花心]".equals(lastChat(server.records("chats")).get("content")));
    }

    /** A blank message is not sent (the send action falls through). */
    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        ChatActivity chat = openChatWithLi();
        int chats = server.records("chats").size();
        EditText input = chat.findViewById(R.id.msgInput);
        input.setText("   ");
        // The input is only spaces, so the send action does nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        // The chat keeps its three stored messages, and no chat record is added.
        assertEquals(3, chat.<RecyclerView>findViewById(R.id.chatRecyclerView).getAdapter().getItemCount());
        assertEquals(chats, server.records("chats").size());
    }
}
