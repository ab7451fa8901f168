/*
 * These tests play battles against the machine from the hub that ASteps opens. beat starts a
 * level, then answers each question with the key read from the server's question record. Each test
 * then checks the result screen and the battle record on the server. The last test leaves a battle
 * midway through its confirm dialog instead.
 */
package com.solbelor.vocabularygym.pk;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.duizhan.BattleMainAc;
import com.solbelor.vocabularygym.ac.duizhan.BattlePkAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleRstAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleWordListAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Gen A: battles against the machine, the result, playing again, the battle's words, and giving a battle up. */
public class AMachineBattleTest extends ASteps {
    /**
     * Record id of the battle that beat started last, set from the start intent and read by the
     * tests afterwards.
     */
    private String recordId;

    /** Beats the machine of that level button: every answer right; the result screen the app starts. */
    private BattleRstAc beat(BattleMainAc hub, int levelButton) {
        hub.findViewById(levelButton).performClick();
        Intent pkStart = started(BattlePkAc.class);
        recordId = pkStart.getStringExtra("recordID");
        BattlePkAc pk = open(BattlePkAc.class, pkStart);
        assertEquals("abandon", PkSteps.text(pk, R.id.tvWord));
        // The peer's score display counts down from 5 to 1. Each pass waits until it shows the
        // current value, then picks the right key, so five right answers end the battle and start
        // the result screen.
        for (int hp = 5; hp > 0; hp--) {
            int left = hp;
            // hp changes in the loop and cannot be captured by the lambda, so it is copied to the
            // effectively final left.
            await(() -> PkSteps.text(pk, R.id.tvFen_peer).equals(String.valueOf(left)));
            PkSteps.pick(pk, key(recordId));
        }
        return open(BattleRstAc.class, started(BattleRstAc.class));
    }

    @Test
    public void beatTheMachineAndPlayAgain() {
        BattleMainAc hub = openBattleMain();
        BattleRstAc result = beat(hub, R.id.btnGJ);
        assertEquals("完胜", PkSteps.text(result, R.id.tvWinType));
        Map<String, Object> b = PkSteps.battle(server, recordId);
        assertEquals("1000005", b.get("winner"));
        assertEquals("pve", b.get("pk_type"));
        result.findViewById(R.id.btnGaoBie).performClick(); // play again: back to the battle hub
        started(BattleMainAc.class);
    }

    @Test
    public void theBattlesWords() {
        BattleRstAc result = beat(openBattleMain(), R.id.btnCJ);
        result.findViewById(R.id.btnDetail).performClick();
        BattleWordListAc words = open(BattleWordListAc.class, started(BattleWordListAc.class));
        RecyclerView lv = words.findViewById(R.id.lv);
        // Five rows, one per word of the five questions answered in beat.
        await(() -> lv.getChildCount() == 5);
        assertEquals("abandon", PkSteps.text(lv.getChildAt(0), R.id.tvWord));
    }

    /** Leaving a battle (back, then confirm) gives it up: the machine wins and the result says so. */
    @Test
    public void quitABattle() {
        openBattleMain().findViewById(R.id.btnZJ).performClick();
        Intent pkStart = started(BattlePkAc.class);
        BattlePkAc pk = open(BattlePkAc.class, pkStart);
        // Back only opens a confirm dialog; the battle is given up when its positive button is
        // pressed.
        pk.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BattleRstAc result = open(BattleRstAc.class, started(BattleRstAc.class));
        assertEquals("惜败", PkSteps.text(result, R.id.tvWinType));
        Map<String, Object> b = PkSteps.battle(server, pkStart.getStringExtra("recordID"));
        // The given-up battle gets status "4" and winner "0" instead of a user id.
        assertEquals("4", b.get("status"));
        assertEquals("0", b.get("winner"));
    }
}
