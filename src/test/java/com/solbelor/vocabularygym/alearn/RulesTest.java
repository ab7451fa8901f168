/*
 * Checks the refusal paths of the learning screens: an empty error report, an oversized note, a
 * word added to a course that already holds it, and an undownloaded chapter while offline. Each
 * test drives the screen through LearnTest's helpers. It then asserts the toast shown and that the
 * screen or the server records stayed as they were.
 */
package com.solbelor.vocabularygym.alearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.xuexi.BaoCuoAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The checks the learning jobs rest on, and what the app shows when they fail. */
public class RulesTest extends LearnTest {

    /** Sending an error report with no type ticked and no description: the screen says so and sends nothing. */
    @Test
    public void anEmptyErrorReportIsNotSent() {
        learn("13500000005", "123456");
        card(2).findViewById(R.id.imgMenu).performClick();
        // Row 0 of the word menu is the error report.
        pick(0);
        BaoCuoAc ac = open(BaoCuoAc.class, awaitStarted());
        ac.findViewById(R.id.btnOk).performClick();
        settle();
        assertEquals("请选择问题类型或填写问题描述!", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());
        // The server must hold no feedback record after the refused send.
        assertTrue(server.records("feedbacks").isEmpty());
    }

    @Test
    public void aNoteOfMoreThan500CharactersIsRefused() {
        learn("13500000005", "123456");
        word = card(2);
        word.findViewById(R.id.imgEditNote).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et)).setText("x".repeat(501));
        d.findViewById(R.id.btnYes).performClick();
        await(() -> "笔记最多500个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("absorb 吸收，记住搭配 absorb in", text(word, R.id.tvNote));
        // The refused note leaves both the card and the server's note for word 103 unchanged.
        assertEquals("absorb 吸收，记住搭配 absorb in", ((Map<?, ?>) me().get("notes")).get("103"));
    }

    @Test
    public void aWordIsNotAddedTwiceToACourse() {
        learn("13500000005", "123456");
        card(2).findViewById(R.id.imgMenu).performClick();
        // Row 2 adds the word to a course; the course picked next is the one the word is already
        // in.
        pick(2);
        pick("四级核心词汇");
        await(() -> "该单词已在课程《四级核心词汇》中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, wordsOf("1").size());
        // The course still has six words, and the current course has not moved to a copy.
        assertEquals("1", me().get("current_course"));
    }

    /** Without a network a chapter comes only from a downloaded course. */
    @Test
    public void offlineACourseNotDownloadedShowsNothing() {
        learn("13500000005", "123456");
        goOffline();
        // Card 3 is the end page; its next-chapter button needs chapter 2, which is not
        // downloaded.
        card(3).findViewById(R.id.btnNextZhang).performClick();
        settle();
        assertEquals("未下载该课程!", ShadowToast.getTextOfLatestToast());
        // The title stays on chapter 1, so nothing was loaded.
        assertEquals("四级核心词汇-第1章", title());
    }
}
