package com.solbelor.vocabularygym.atests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.GenATest;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.ceshi.TestRstAc;
import com.solbelor.vocabularygym.ac.ceshi.TestSetAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.BaseQuizAc;
import com.solbelor.vocabularygym.util.ZUtil;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** Steps of Gen A's tests, as a user takes them: from the learning tab to the test grid, the set-up and the quiz. */
abstract class QuizSteps extends GenATest {

    /** Logs in as 1000005 (course 1, chapter 1) and swipes right on the learning tab's words: the test grid. */
    TestMainAc openTests() {
        return swipeToTests(open(HomeAc.class, logIn("13500000005", "123456")));
    }

    TestMainAc swipeToTests(HomeAc home) {
        RecyclerView words = home.findViewById(R.id.lv);
        await(() -> words.getChildCount() > 0);
        long t = SystemClock.uptimeMillis();
        words.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        words.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 260, 100, 0));
        words.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 260, 100, 0));
        return open(TestMainAc.class, awaitStarted());
    }

    static void clickItem(Activity ac, int pos) {
        RecyclerView lv = ac.findViewById(R.id.lv);
        await(() -> lv.findViewHolderForAdapterPosition(pos) != null);
        View item = lv.findViewHolderForAdapterPosition(pos).itemView;
        View chapter = item.findViewById(R.id.tvChapter);
        (chapter != null ? chapter : item).performClick();
    }

    /** Test set-up: the grid's entry at pos, then the second chapter only, a count of 20, and 完成. */
    <T extends BaseQuizAc> T setUp(TestMainAc main, int pos, Class<T> quiz) {
        clickItem(main, pos);
        TestSetAc set = open(TestSetAc.class, awaitStarted());
        clickItem(set, 1);
        ((EditText) set.findViewById(R.id.etCnt)).setText("20");
        set.findViewById(R.id.btnRight).performClick();
        return open(quiz, awaitStarted());
    }

    /** The page of the current question, once the pager has scrolled to it. */
    static View page(BaseQuizAc q) {
        ViewPager vp = q.findViewById(R.id.vp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        vp.computeScroll();
        return ZUtil.getVpCurV(vp);
    }

    /** Taps option no (1-based) of the current question. */
    static void choose(BaseQuizAc q, int no) {
        ((RadioGroup) page(q).findViewById(R.id.loOpts)).getChildAt(no - 1).performClick();
    }

    /** Types the answer and presses the keyboard's action key. */
    static void typeAnswer(BaseQuizAc q, String text) {
        EditText et = page(q).findViewById(R.id.et);
        et.requestFocus();
        et.setText(text);
        et.onEditorAction(0);
    }

    /** Confirms the submit dialog and opens the result screen the app started. */
    TestRstAc confirmSubmit() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return open(TestRstAc.class, awaitStarted());
    }

    /** The user's last submitted test in the stand-in's store. */
    Map<String, Object> lastTest() {
        java.util.List<Map<String, Object>> tests = server.records("tests");
        return tests.get(tests.size() - 1);
    }

    static String text(Activity ac, int id) {
        return text(ac.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}
