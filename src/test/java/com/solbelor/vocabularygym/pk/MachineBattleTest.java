package com.solbelor.vocabularygym.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.battles.BattleMainActivity;
import com.solbelor.vocabularygym.activities.battles.BattlePkActivity;
import com.solbelor.vocabularygym.activities.battles.BattleResultActivity;
import com.solbelor.vocabularygym.activities.battles.BattleWordListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** Gen B: battles against the machine, from the battle hub to the result and the battle's words. */
public class MachineBattleTest extends PkSteps {
    private String recordId;

    /** Starts a battle against the machine at the level of that button, and shows it. */
    private BattlePkActivity play(BattleMainActivity hub, int levelButton) throws Exception {
        hub.findViewById(levelButton).performClick();
        Intent pkStart = awaitStarted();
        started(BattlePkActivity.class, pkStart);
        recordId = pkStart.getStringExtra("recordID");
        return open(pkStart);
    }

    /** Answers every question right until the machine has no points left; the result screen the app starts. */
    private BattleResultActivity beat(BattlePkActivity pk) throws Exception {
        for (int hp = 5; hp > 0; hp--) {
            int left = hp;
            await(() -> text(pk, R.id.tvFen_peer).equals(String.valueOf(left)));
            pick(pk, key(recordId));
        }
        Intent rst = awaitStarted();
        started(BattleResultActivity.class, rst);
        return open(rst);
    }

    @Test
    public void beatTheMachine() throws Exception {
        BattlePkActivity pk = play(openBattleMain("13500000005", "123456", "1000005"), R.id.btnCJ);
        assertEquals(10, pk.getIntent().getIntExtra("sysAnsTimeS", 0));
        assertEquals("abandon", text(pk, R.id.tvWord));
        assertEquals("单词机器人", text(pk, R.id.tvName_r));
        assertEquals("完胜", text(beat(pk), R.id.tvWinType));
        // Left, the battle screen hears no more of the battle's news.
        close(built, pk);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction("Msg_Pk_DanMu")));
        Map<String, Object> b = battle(recordId);
        assertEquals("4", b.get("status"));
        assertEquals("1000005", b.get("winner"));
        assertEquals(0L, ((Number) b.get("hp_b")).longValue());
    }

    @Test
    public void theBattlesWords() throws Exception {
        BattleResultActivity result = beat(play(openBattleMain("13500000005", "123456", "1000005"), R.id.btnZJ));
        // While the backend cannot be reached, the waiting dialog closes again.
        offline(() -> {
            result.findViewById(R.id.btnDetail).performClick();
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        result.findViewById(R.id.btnDetail).performClick();
        Intent listStart = awaitStarted();
        started(BattleWordListActivity.class, listStart);
        RecyclerView lv = open(listStart).findViewById(R.id.lv);
        await(() -> lv.getChildCount() == 5);
        assertEquals("abandon", text(lv.getChildAt(0), R.id.tvWord));
        assertEquals(10, ((List<?>) battle(recordId).get("results")).size()); // each side's answer to 5 questions
    }

    @Test
    public void shareTheResult() throws Exception {
        BattleResultActivity result = beat(play(openBattleMain("13500000005", "123456", "1000005"), R.id.btnCJ));
        assertNotNull(((ImageView) result.findViewById(R.id.imgNormalWin)).getDrawable());
        result.findViewById(R.id.btnShare).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> shared = server.record("shares", "record_id", recordId);
        assertEquals("1000005", shared.get("user_id"));
        assertTrue(String.valueOf(shared.get("share_content")).contains("单词机器人"));
    }

    /** The hard machine on a chosen bank: a player who does not answer within its 5 seconds loses the round. */
    @Test
    public void chosenBankAndTheMachinesDelay() throws Exception {
        BattleMainActivity hub = openBattleMain("13500000005", "123456", "1000005");
        await(() -> ReflectionHelpers.getField(hub, "listNanDus") != null); // the banks, which the hub loads on its own
        hub.findViewById(R.id.loTiKu_rj).performClick();
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        withText(dlg.findViewById(R.id.grid), "考研高频词").performClick();
        dlg.findViewById(R.id.btnOk_dlg).performClick();
        assertEquals("考研高频词", text(hub, R.id.tvTiKu_rj));
        BattlePkActivity pk = play(hub, R.id.btnGJ);
        assertEquals(5, pk.getIntent().getIntExtra("sysAnsTimeS", 0));
        assertEquals("2", battle(recordId).get("course_id"));
        long start = System.currentTimeMillis();
        await(() -> "4".equals(text(pk, R.id.tvFen_me)));
        assertTrue(System.currentTimeMillis() - start > 4000);
        assertEquals("5", text(pk, R.id.tvFen_peer));
        assertEquals(4L, ((Number) battle(recordId).get("hp_a")).longValue());
    }
}
