/*
 * These tests cover battles between the logged-in user and a second account driven by Peer. Peer
 * makes that user's HTTP requests and hears her socket messages. Each test opens the Peer in
 * try-with-resources, so it is closed even when an assertion throws. The cases are a
 * course-specific invitation that is declined, leaving a ready room, a random match won and
 * shared, and an invitation accepted from the message screens.
 */
package com.solbelor.vocabularygym.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.me.msg.MsgTypeAc;
import com.solbelor.vocabularygym.ac.me.msg.UserMsgAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleInviteAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleMainAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleMatchAc;
import com.solbelor.vocabularygym.ac.duizhan.BattlePkAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleRstAc;
import com.solbelor.vocabularygym.ac.duizhan.ChooseCourse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Gen A: inviting a friend on a course of mine, and a random match played to a win that is shared to the feed. */
public class ATwoUserBattleTest extends ASteps {
    @Test
    public void inviteAFriendWhoDeclines() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            BattleMainAc hub = openBattleMain();
            awaitAnswers(); // the hub's current course, which the pick below replaces
            hub.findViewById(R.id.selectTiKu).performClick(); // the question bank: one of my courses
            ChooseCourse courses = open(ChooseCourse.class, started(ChooseCourse.class));
            GridView grid = courses.findViewById(R.id.myKecheng);
            await(() -> grid.getChildCount() > 0);
            // Clicking the first cell sets the static BattleMainAc.currentKeCheng, whose id must
            // later match the course_id of the battle the invitation creates.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            String courseId = BattleMainAc.currentKeCheng.course_id;
            assertEquals(BattleMainAc.currentKeCheng.course_name, PkSteps.text(grid.getChildAt(0), R.id.keChengName));

            hub.findViewById(R.id.btnInvite).performClick(); // the level, then the friend
            AlertDialog levels = (AlertDialog) ShadowDialog.getLatestDialog();
            // The level cell is found by its text in the dialog's grid, then the dialog's own OK
            // button confirms it.
            PkSteps.withText(levels.findViewById(R.id.grid), "四级").performClick();
            levels.findViewById(R.id.btnOk_dlg).performClick();
            BattleInviteAc friends = open(BattleInviteAc.class, started(BattleInviteAc.class));
            RecyclerView lv = friends.findViewById(R.id.lv);
            // The friend list is awaited until exactly one row is shown.
            await(() -> lv.getChildCount() == 1);
            lv.getChildAt(0).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent roomStart = started(BattleMatchAc.class);
            String id = roomStart.getStringExtra("recordID");
            BattleMatchAc room = open(BattleMatchAc.class, roomStart);
            assertEquals(courseId, PkSteps.battle(server, id).get("course_id"));

            List<?> notices = (List<?>) red.get("api/notice/user").get("data"); // her invitation, among her messages
            // Exactly one of her notices carries this record id, so the invitation reached her
            // once.
            assertEquals(1, notices.stream().filter(n -> id.equals(((Map<?, ?>) n).get("record_id"))).count());
            await(() -> socket.isOnline("1000005")); // the room's socket, which hears her answer
            // Answer type "2" declines: the server sets status "5", and the room shows its waiting
            // text with the cancel area visible.
            red.get("api/pk/answer", "record_id", id, "type", "2");
            await(() -> "5".equals(PkSteps.battle(server, id).get("status")));
            await(() -> "等待对手应战".equals(PkSteps.text(room, R.id.tvWaitPeer)));
            assertEquals(View.VISIBLE, room.findViewById(R.id.loCancel).getVisibility());
        }
    }

    /** Leaving the ready room ends the pairing on the server, so the peer is not kept waiting for a battle. */
    @Test
    public void leavingTheReadyRoomCancelsThePairing() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            // The peer enters random matching first with pk_type "1", so the user's match request
            // is paired with her.
            red.get("api/pk/chooseFriend", "pk_type", "1");
            openBattleMain().findViewById(R.id.btnMatch_nm).performClick();
            // The controller is kept here so the test itself can pause, stop and destroy the room
            // while the pairing is still open.
            ActivityController<BattleMatchAc> room = Robolectric.buildActivity(BattleMatchAc.class, started(BattleMatchAc.class)).setup();
            await(() -> "小红".equals(PkSteps.text(room.get(), R.id.tvName_r)));
            // The peer's socket message about the pairing carries the battle's record id.
            String id = (String) red.await(16).get("record_id");
            // Destroying the room is the only leave action, and the server then sets status "5"
            // for the pairing.
            room.pause().stop().destroy();
            await(() -> "5".equals(PkSteps.battle(server, id).get("status")));
        }
    }

    @Test
    public void randomMatchWonAndShared() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            red.get("api/pk/chooseFriend", "pk_type", "1");
            BattleMainAc hub = openBattleMain();
            hub.findViewById(R.id.btnMatch_nm).performClick();
            BattleMatchAc room = open(BattleMatchAc.class, started(BattleMatchAc.class));
            await(() -> "小红".equals(PkSteps.text(room, R.id.tvName_r)));
            String id = (String) red.await(16).get("record_id");
            // Once the peer reports ready, the right-hand ready image is selected and the start
            // button opens the battle screen.
            red.get("api/pk/ready", "record_id", id);
            await(() -> room.findViewById(R.id.imgReady_r).isSelected());
            room.findViewById(R.id.btnStart).performClick();
            BattlePkAc pk = open(BattlePkAc.class, started(BattlePkAc.class));
            assertEquals("小红", PkSteps.text(pk, R.id.tvName_r));
            // This is the same countdown as the machine battle: wait for the peer's score display
            // to show the current value, then answer right.
            for (int hp = 5; hp > 0; hp--) {
                int left = hp;
                await(() -> PkSteps.text(pk, R.id.tvFen_peer).equals(String.valueOf(left)));
                Map<String, Object> q = PkSteps.question(server, id);
                int key = ((Number) q.get("key")).intValue();
                PkSteps.pick(pk, key);
                // The peer answers every question wrong: for keys 1 to 4, key % 4 + 1 is a
                // different choice, e.g. key 4 gives 1 and key 2 gives 3.
                red.get("api/pk/getNextWords", "record_id", id, "pw_id", (String) q.get("pw_id"),
                        "choose_num", String.valueOf(key % 4 + 1)); // wrong
            }
            BattleRstAc result = open(BattleRstAc.class, started(BattleRstAc.class));
            assertEquals("完胜", PkSteps.text(result, R.id.tvWinType));
            result.findViewById(R.id.btnShare).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> server.records("shares").stream().anyMatch(s -> id.equals(s.get("record_id"))));
            Map<String, Object> shared = server.record("shares", "record_id", id);
            assertEquals("1000005", shared.get("user_id"));
            assertNotNull(shared.get("share_content"));
            assertEquals("1000005", PkSteps.battle(server, id).get("winner"));
        }
    }

    /** 小红 invites 小明 from her device; he opens the invitation among his friend messages and accepts it. */
    @Test
    public void acceptAnInvitationFromTheMessages() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            // The invitation is created from the peer's side with an empty course_id, and its
            // record id must reappear in the room's start intent.
            String id = (String) red.get("api/pk/inviteFriend", "uid", "1000005", "level_id", "4", "course_id", "")
                    .get("record_id");
            HomeAc home = open(HomeAc.class, logIn("13500000005", "123456"));
            home.findViewById(R.id.radMsg).performClick();
            // PkSteps.row finds a list row by its text; the path runs from the message tab through
            // the system messages and the friend messages to the invitation.
            PkSteps.row(home, "系统消息").performClick();
            MsgTypeAc types = open(MsgTypeAc.class, started(MsgTypeAc.class));
            types.findViewById(R.id.loFriend).performClick();
            UserMsgAc msgs = open(UserMsgAc.class, started(UserMsgAc.class));
            PkSteps.row(msgs, "小红邀请你进行单词PK").performClick();
            Intent roomStart = started(BattleMatchAc.class);
            assertEquals(id, roomStart.getStringExtra("recordID"));
            BattleMatchAc room = open(BattleMatchAc.class, roomStart);
            await(() -> "小红".equals(PkSteps.text(room, R.id.tvName_r)));
            // The peer's socket receives peer_info naming the user who joined, and the battle
            // status becomes "2".
            assertEquals("小明", ((Map<?, ?>) red.await(1).get("peer_info")).get("user_name"));
            assertEquals("2", PkSteps.battle(server, id).get("status"));
        }
    }
}
