/*
 * These tests cover battle invitations on the second screen set (the battles activities). An
 * online friend is invited and accepts, an offline friend is refused on the device with a toast,
 * and an invitation is accepted from a chat. The server's battle and chat records are checked
 * after the peer answers.
 */
package com.solbelor.vocabularygym.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.ChatActivity;
import com.solbelor.vocabularygym.activities.battles.BattleInviteActivity;
import com.solbelor.vocabularygym.activities.battles.BattleMainActivity;
import com.solbelor.vocabularygym.activities.battles.BattleMatchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Gen B: inviting an online friend to a battle, and being invited from the chat. */
public class InviteBattleTest extends PkSteps {
    @Test
    public void inviteAnOnlineFriend() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            BattleMainActivity hub = openBattleMain("13500000005", "123456", "1000005");
            hub.findViewById(R.id.btnInvite).performClick();
            Intent inviteStart = awaitStarted();
            started(BattleInviteActivity.class, inviteStart);
            BattleInviteActivity friends = open(inviteStart);
            RecyclerView lv = friends.findViewById(R.id.lv);
            await(() -> lv.getChildCount() == 1);
            // The row shows the online marker because the Peer's socket is connected; in
            // anOfflineFriendIsNotInvited no Peer exists and the plain name shows.
            assertEquals("小红(在线)", text(lv.getChildAt(0), R.id.tvName));
            lv.getChildAt(0).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent matchStart = awaitStarted();
            started(BattleMatchActivity.class, matchStart);
            String id = matchStart.getStringExtra("recordID");
            BattleMatchActivity room = open(matchStart);

            // The invitation reaches the peer as a socket message of kind chat, typed "pk" with
            // the record id in its extra map.
            Map<String, Object> invitation = red.await("chat");
            assertEquals("pk", invitation.get("type"));
            assertEquals(id, ((Map<?, ?>) invitation.get("extra")).get("record_id"));
            // Answer type "1" accepts; in ATwoUserBattleTest type "2" declines.
            red.get("api/pk/answer", "record_id", id, "type", "1");
            await(() -> "小红".equals(text(room, R.id.tvName_r)));
            assertEquals("小明", ((Map<?, ?>) red.await(1).get("peer_info")).get("user_name"));
            // After acceptance the battle has status "2" with the peer as user_b, and it links its
            // chat message by msg_id.
            Map<String, Object> b = battle(id);
            assertEquals("2", b.get("status"));
            assertEquals("1000010", b.get("user_b"));
            Map<?, ?> chat = server.record("chats", "msg_id", (String) b.get("msg_id"));
            // Accepting also updates the chat message's extra record_status to "2", so the chat
            // reflects the answer.
            assertEquals("2", ((Map<?, ?>) chat.get("extra")).get("record_status"));
        }
    }

    /** A friend who is not online cannot be invited: the app says so and asks the server nothing. */
    @Test
    public void anOfflineFriendIsNotInvited() throws Exception {
        BattleMainActivity hub = openBattleMain("13500000005", "123456", "1000005");
        hub.findViewById(R.id.btnInvite).performClick();
        BattleInviteActivity friends = open(awaitStarted());
        RecyclerView lv = friends.findViewById(R.id.lv);
        await(() -> lv.getChildCount() == 1);
        assertEquals("小红", text(lv.getChildAt(0), R.id.tvName));
        lv.getChildAt(0).performClick();
        // The refusal is a toast polled until its text matches.
        await(() -> "小红 不在线,无法接收您的对战邀请！".equals(ShadowToast.getTextOfLatestToast()));
        // pk_records stays empty, so no battle was created on the server.
        assertTrue(server.records("pk_records").isEmpty());
    }

    /** 小红 invites 小明 from her device; he opens their chat from the message tab and accepts there. */
    @Test
    public void acceptAnInvitationFromTheChat() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            String id = (String) red.get("api/pk/inviteFriend", "uid", "1000005", "level_id", "4", "course_id", "")
                    .get("record_id");
            MainActivity main = open(logIn("13500000005", "123456"));
            main.findViewById(R.id.radioMessage).performClick();
            row(main, "小红").performClick();
            Intent chatStart = awaitStarted();
            started(ChatActivity.class, chatStart);
            View invitation = row(open(chatStart), "小红邀请你进行单词PK");
            // The pending invitation in the chat shows its pkBtn area, and its accept button
            // starts the match room.
            assertEquals(View.VISIBLE, invitation.findViewById(R.id.pkBtn).getVisibility());
            invitation.findViewById(R.id.pkBtn_accent).performClick();
            Intent matchStart = awaitStarted();
            started(BattleMatchActivity.class, matchStart);
            // The start intent carries a fromType extra of 4 for this entry point.
            assertEquals(4, matchStart.getIntExtra("fromType", 0));
            BattleMatchActivity room = open(matchStart);
            await(() -> "小红".equals(text(room, R.id.tvName_r)));
            assertEquals("小明", ((Map<?, ?>) red.await(1).get("peer_info")).get("user_name"));
            assertEquals("2", battle(id).get("status"));
        }
    }
}
