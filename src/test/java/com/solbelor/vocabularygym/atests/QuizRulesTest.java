/*
 * Checks the rules that stop a test from starting or moving on. A set-up needs a chapter and a
 * count of at least 20, and an empty typed answer leaves the quiz on its question. It also checks
 * that, once the learning tab has moved to chapter 2, a test type opened from the grid tests that
 * chapter's words. Each test logs in and goes through the same steps a user would.
 */
package com.solbelor.vocabularygym.atests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.ceshi.TestSetAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.TianCiAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.XuanYiAc;
import com.solbelor.vocabularygym.bean.QuizBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks a test rests on: its range and count, a typed answer, and the chapter test of the learning tab. */
public class QuizRulesTest extends QuizSteps {

    @Test
    public void aTestNeedsAChapterAndTwentyQuestions() {
        clickItem(openTests(), 0);
        // Entry 0 of the grid opens the set-up screen. Nothing is chosen yet, so the first click
        // is checked against the range rule before the count rule.
        TestSetAc set = open(TestSetAc.class, awaitStarted());
        EditText count = set.findViewById(R.id.etCnt);
        count.setText("20");
        set.findViewById(R.id.btnRight).performClick();
        assertToast("请选择测试范围!");
        clickItem(set, 0);
        // The chapter at position 1 is now chosen, so the only rule left to break is the count: 19
        // is one below the minimum.
        count.setText("19");
        set.findViewById(R.id.btnRight).performClick();
        assertToast("题量不能小于20!");
        // Neither rejected click started a screen, so no quiz screen is queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyAnswerDoesNotMoveOn() {
        TianCiAc q = setUp(openTests(), 0, TianCiAc.class);
        typeAnswer(q, "");
        assertToast("请输入单词!");
        // The counter still reads question 1 of 3, and no answer was stored on the first question.
        assertEquals("1/3", text(q, R.id.tvCnt));
        assertNull(q.list.get(0).ans_str);
    }

    /** Past chapter 1 the learning tab's test is on its chapter: a type opens the quiz at once, with its words. */
    @Test
    public void theLearningTabTestsItsChapter() {
        HomeAc home = open(HomeAc.class, logIn("13500000005", "123456"));
        RecyclerView words = home.findViewById(R.id.lv);
        await(() -> words.getChildCount() > 0);
        // The button that moves to the next chapter sits in the last row, so the list scrolls
        // there and idles the looper to lay it out.
        words.scrollToPosition(words.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        words.findViewById(R.id.btnNextZhang).performClick();
        // Each poll scrolls back to the top and lays out again, so the first row is read fresh
        // until the chapter's first word shows.
        await(() -> {
            words.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.TextView w = words.getChildAt(0).findViewById(R.id.tvWord);
            return w != null && w.getText().toString().equals("academic");
        });
        TestMainAc main = swipeToTests(home);
        // Entry 3 is the listening quiz. Unlike entries set up through the set-up screen, this one
        // opens the quiz screen directly.
        clickItem(main, 3);
        XuanYiAc q = open(XuanYiAc.class, awaitStarted());
        assertEquals("1/3", text(q, R.id.tvCnt));
        assertEquals("104,105,106", QuizBean.getIDs_Str(q.list));
    }

    private static void assertToast(String text) {
        // A toast is posted through the main looper, so the looper must idle before the latest
        // toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
