/*
 * Plays two-user battles between the app under Robolectric and a Peer, which is a second account
 * that calls the battle paths over HTTP and listens on its own socket. The peer queues first, and
 * then the app asks for a quick match, so the two are paired. Each step then waits for the other
 * side to see the effect, either on the app's screens or as a numbered event from Peer.await. The
 * recordId taken from the peer's pairing event ties both sides to one pk_records row, which the
 * tests read back at the end.
 */
package com.solbelor.vocabularygym.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.battles.BattleMainActivity;
import com.solbelor.vocabularygym.activities.battles.BattleMatchActivity;
import com.solbelor.vocabularygym.activities.battles.BattlePkActivity;
import com.solbelor.vocabularygym.activities.battles.BattleResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Gen B: a quick match with a user on another device, the ready room, and the battle between the two. */
public class TwoUserBattleTest extends PkSteps {
    /**
     * Set by quickMatch from the peer's pairing event and read by the tests afterwards, so
     * battle(recordId) and question(recordId) only work once quickMatch has run.
     */
    private String recordId;

    /** 小红 waits for a match on her device; 小明 asks for a quick match in the app, and both get ready. */
    private BattlePkActivity quickMatch(Peer red) throws Exception {
        // The peer asks to be matched before the app opens its hub, so she is already waiting when
        // the app's quick match arrives; reversing the order leaves the room without an opponent.
        red.get("api/pk/chooseFriend", "pk_type", "1");
        BattleMainActivity hub = openBattleMain("13500000005", "123456", "1000005");
        hub.findViewById(R.id.btnMatch_nm).performClick();
        Intent matchStart = awaitStarted();
        started(BattleMatchActivity.class, matchStart);
        BattleMatchActivity room = open(matchStart);
        await(() -> "小红".equals(text(room, R.id.tvName_r)));
        // The type-16 event carries both the new record_id and the other side's user info;
        // Peer.await fails the test if it does not arrive within 60 seconds.
        Map<String, Object> matched = red.await(16);
        recordId = (String) matched.get("record_id");
        assertEquals("小明", ((Map<?, ?>) matched.get("peer_info")).get("user_name"));
        // The peer must be ready, and the room must show her ready mark, before Start is pressed.
        red.get("api/pk/ready", "record_id", recordId);
        await(() -> room.findViewById(R.id.imgReady_r).isSelected());
        room.findViewById(R.id.btnStart).performClick();
        Intent pkStart = awaitStarted();
        started(BattlePkActivity.class, pkStart);
        // The battle screen is opened with the same record the peer was paired into, so both sides
        // answer the same battle.
        assertEquals(recordId, pkStart.getStringExtra("recordID"));
        // The peer must also receive a type-4 event once the battle starts; otherwise Peer.await
        // fails after its 60-second wait.
        red.await(4);
        return open(pkStart);
    }

    @Test
    public void quickMatchAndReadyRoom() throws Exception {
        // try-with-resources closes the peer's socket and drops its listeners when the test ends,
        // even if an assertion fails.
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            BattlePkActivity pk = quickMatch(red);
            assertEquals("小红", text(pk, R.id.tvName_r));
            assertEquals("abandon", text(pk, R.id.tvWord));
            Map<String, Object> b = battle(recordId);
            assertEquals("3", b.get("status"));
            assertEquals("normal", b.get("pk_type"));
        }
    }

    @Test
    public void battleWithTauntsUntilThePeerQuits() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            BattlePkActivity pk = quickMatch(red);
            // Views are collected as they are added and never dropped on removal, because each
            // taunt leaves the layout again after a few seconds and a child count could miss it.
            List<View> flown = new ArrayList<>(); // the taunts flying over the battle (each for a few seconds)
            ViewGroup danmu = pk.findViewById(R.id.loDanMu);
            danmu.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    flown.add(child);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            pk.findViewById(R.id.showDanMu).performClick();
            ViewGroup presets = pk.findViewById(R.id.flow);
            // The taunt panel fills its four preset buttons after it opens, so the click waits for
            // them.
            await(() -> presets.getChildCount() == 4);
            presets.getChildAt(0).performClick();
            assertEquals("就这？", red.await(14).get("message"));
            // The peer's own taunt goes through the server to the app, which shows it after the
            // app user's preset, so the list holds both in that order.
            red.get("api/pk/acFun", "record_id", recordId, "acfun_content", "再来一局！");
            await(() -> flown.size() >= 2);
            List<String> texts = new ArrayList<>();
            for (View v : flown) texts.add(text(v, R.id.tvCt_dm));
            assertEquals(List.of("就这？", "再来一局！"), texts);

            // The question and its key are read before either side answers, so the peer's answer
            // below refers to the same question the app answers.
            String pw = (String) question(recordId).get("pw_id");
            int key = key(recordId);
            pick(pk, key);
            red.get("api/pk/getNextWords", "record_id", recordId, "pw_id", pw, 
                    "choose_num", String.valueOf(key % 4 + 1)); // wrong
            await(() -> "4".equals(text(pk, R.id.tvFen_peer)));
            assertEquals("5", text(pk, R.id.tvFen_me));
            assertEquals(4, ((ProgressBar) pk.findViewById(R.id.pgPeer)).getProgress());
            // Gson parses JSON numbers into doubles, so the peer's score arrives as 4.0.
            assertEquals(4.0, red.await(7).get("user_score"));

            // The peer quits mid-battle; the app reacts with a toast and the result screen, and
            // the battle record keeps both taunts.
            red.get("api/pk/theEnd", "record_id", recordId);
            Intent rst = awaitStarted();
            started(BattleResultActivity.class, rst);
            assertEquals("对方已退出!", ShadowToast.getTextOfLatestToast());
            assertEquals("完胜", text(open(rst), R.id.tvWinType));
            Map<String, Object> b = battle(recordId);
            assertEquals("1000005", b.get("winner"));
            assertEquals(2, ((java.util.List<?>) b.get("acfuns")).size());
        }
    }

    /**
     * A player who leaves the ready room ends the pairing: the other one's room waits for an opponent again, and the
     * server puts that player back in the queue.
     */
    @Test
    public void thePeerLeavesTheReadyRoom() throws Exception {
        try (Peer red = new Peer(server.baseUrl(), socket.url(), "17300000010", "654321")) {
            red.get("api/pk/chooseFriend", "pk_type", "1");
            BattleMainActivity hub = openBattleMain("13500000005", "123456", "1000005");
            hub.findViewById(R.id.btnMatch_nm).performClick();
            BattleMatchActivity room = open(awaitStarted());
            await(() -> "小红".equals(text(room, R.id.tvName_r)));
            String id = (String) red.await(16).get("record_id");
            red.get("api/pk/cancel", "record_id", id);
            // The peer's cancel reaches the app as a live event; the room hides the opponent's
            // panel instead of closing.
            await(() -> room.findViewById(R.id.loPeer_r).getVisibility() != View.VISIBLE);
            assertEquals("等待对手应战", text(room, R.id.tvWaitPeer));
            assertEquals("5", battle(id).get("status"));
            // This relies on pk_records listing records in creation order, so the last one is the
            // new queue entry made for the app user after the cancel.
            List<Map<String, Object>> all = server.records("pk_records");
            Map<String, Object> again = all.get(all.size() - 1);
            assertEquals("0", again.get("status"));
            assertEquals("1000005", again.get("user_a"));
        }
    }
}
