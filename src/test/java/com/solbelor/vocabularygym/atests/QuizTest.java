/*
 * Takes each of the five quiz types through the grid and the set-up screen, answers them, submits,
 * and checks both the result screen and the stored records. Grid positions 0 to 4 open typing the
 * word, typing the meaning, choosing the word, listening and choosing the meaning, and the cloze.
 * Most tests answer the first and third question right and the second wrong, then hand the same
 * question list to one shared check of the result. Two further tests cover moving between
 * questions with a jump from the question grid, and the path of a wrong word into the error book
 * and an error-book test.
 */
package com.solbelor.vocabularygym.atests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.ceshi.TestRstAc;
import com.solbelor.vocabularygym.ac.ceshi.TiMuListAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.BaseQuizAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.TianCiAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.TianYiAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.WanXingAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.XuanCiAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.XuanYiAc;
import com.solbelor.vocabularygym.activities.TestSettingActivity;
import com.solbelor.vocabularygym.api.responses.TestIndexResponseData;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.services.UserService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Each quiz type, taken from the learning tab: one answer wrong, the others right, then submitted. */
public class QuizTest extends QuizSteps {

    @Test
    public void typeTheWord() {
        TianCiAc q = setUp(openTests(), 0, TianCiAc.class);
        List<QuizBean> l = q.list;
        // Chapter 2 of course 1, in its order: academic (n., adj.), accelerate, access.
        assertEquals("大学教师\n学术的；学院的", text(page(q), R.id.tvMean));
        // The first answer is upper case but still counts as right in the shared check, so case is
        // ignored when a typed word is compared.
        typeAnswer(q, l.get(0).words_title.toUpperCase());
        page(q).findViewById(R.id.btnSkip).performClick(); // 我不会: a wrong answer
        // The third word typed as stored gives the right answer at position 3.
        typeAnswer(q, l.get(2).words_title);
        assertResult(confirmSubmit(), l);
    }

    @Test
    public void typeTheMeaning() {
        TianYiAc q = setUp(openTests(), 1, TianYiAc.class);
        List<QuizBean> l = q.list;
        assertEquals("academic", text(page(q), R.id.tvWord));
        // One of the meanings is enough.
        typeAnswer(q, "学术的");
        // This meaning does not belong to the second word, so the second question is wrong as the
        // shared check expects.
        typeAnswer(q, "减速");
        // The third question is answered with its second stored meaning: any one meaning is
        // enough.
        typeAnswer(q, l.get(2).words_text.get(1));
        assertResult(confirmSubmit(), l);
    }

    @Test
    public void chooseTheWord() {
        XuanCiAc q = setUp(openTests(), 2, XuanCiAc.class);
        assertEquals("大学教师；学术的；学院的", text(page(q), R.id.tvMain));
        // key is the 1-based position of the right option, so the option at key shows the word
        // that is being asked.
        assertEquals("academic", option(q, q.list.get(0).key));
        answerOptions(q);
    }

    @Test
    public void listenAndChooseTheMeaning() {
        XuanYiAc q = setUp(openTests(), 3, XuanYiAc.class);
        // For the listening type the title field holds the audio address of the word, not the word
        // itself.
        assertTrue(q.list.get(0).words_title.matches("https?://.*/files/voice/academic.mp3"));
        assertEquals("大学教师；学术的；学院的", option(q, q.list.get(0).key));
        answerOptions(q);
    }

    @Test
    public void cloze() {
        WanXingAc q = setUp(openTests(), 4, WanXingAc.class);
        // In the cloze the blanked sentence is the prompt, and its right option is the word.
        assertEquals("Her ____ results are excellent.", text(page(q), R.id.tvMain));
        assertEquals("academic", option(q, q.list.get(0).key));
        answerOptions(q);
    }

    /** Next and back, the question grid (unanswered ones dotted) and a jump from it, then a submit with one left open. */
    @Test
    public void moveJumpAndSubmit() {
        XuanCiAc q = setUp(openTests(), 2, XuanCiAc.class);
        List<QuizBean> l = q.list;
        // On the first question there is nowhere to go back to, so the back button is hidden.
        assertEquals(View.INVISIBLE, q.findViewById(R.id.btnLast).getVisibility());
        // Choosing an option moves on by itself, to question 2. The next button then reaches
        // question 3 of 3, where it reads as the finish label.
        choose(q, l.get(0).key);
        q.findViewById(R.id.btnNext).performClick();
        assertEquals("3/3", text(q, R.id.tvCnt));
        assertEquals("完成", text(q, R.id.btnNext));
        q.findViewById(R.id.btnLast).performClick();
        assertEquals("2/3", text(q, R.id.tvCnt));

        q.findViewById(R.id.imgRight).performClick();
        TiMuListAc grid = open(TiMuListAc.class, awaitStarted());
        RecyclerView lv = grid.findViewById(R.id.lv);
        await(() -> lv.getChildCount() == 3);
        // Question 1 was answered, so its dot is hidden. Question 2 was passed over unanswered, so
        // it carries the dot.
        assertEquals(View.INVISIBLE, lv.getChildAt(0).findViewById(R.id.imgDot).getVisibility());
        assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.imgDot).getVisibility());
        assertEquals("第3题", text(lv.getChildAt(2), R.id.tvChapter));
        // Tapping an entry closes the grid, and the quiz shows that question once the looper has
        // idled.
        lv.getChildAt(2).findViewById(R.id.tvChapter).performClick();
        assertTrue(grid.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", text(q, R.id.tvCnt));

        // Choosing on the last question while question 2 is still open brings up the confirm
        // dialog instead of submitting.
        choose(q, l.get(2).key);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还有未答完的题目，确认要提交完成测试？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        TestRstAc rst = confirmSubmit();
        // Questions 1 and 3 are right, so 2 of 3 are counted. The unanswered second word is the
        // only one in the user's error words.
        assertEquals("还要努力哦，你只答对了2道题!", text(rst, R.id.tvOKCnt));
        assertEquals(List.of(l.get(1).words_id), server.record("users", "user_id", "1000005").get("error_words"));
        rst.findViewById(R.id.btnToHome).performClick();
        assertStarted(HomeAc.class, awaitStarted());
    }

    /**
     * 小华 (course 8001 of 12 words) gets his first word wrong in a test of chapter 2: it goes to his error book, and
     * the error-book test of his course (Gen B's 错题选义, the only screen that asks for it) asks it first.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void wrongWordsGoToTheErrorBookWhichCanBeTested() throws Exception {
        // Logs in as a different user, whose course gives a six-question test of chapter 2 at grid
        // position 2.
        XuanCiAc q = setUp(swipeToTests(open(HomeAc.class, logIn("13700000030", "246810"))), 2, XuanCiAc.class);
        List<QuizBean> l = q.list;
        // This formula picks the option after the right one, wrapping round, so the answer is
        // always wrong. For example, key 4 of 4 options gives 4 % 4 + 1 = 1.
        choose(q, l.get(0).key % l.get(0).words_text.size() + 1);
        for (int i = 1; i < l.size(); i++) choose(q, l.get(i).key);
        assertEquals("（共6题）", text(confirmSubmit(), R.id.tvTotalCnt));
        assertEquals(List.of(l.get(0).words_id), server.record("users", "user_id", "1000030").get("error_words"));

        // Logs in again through the other screen set's service, which then opens its own main
        // screen.
        new UserService().login("13700000030", "246810", "1");
        MainActivity main = open(MainActivity.class, awaitStarted());
        main.findViewById(R.id.radioGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.test_ctxy).performClick();
        TestSettingActivity set = open(TestSettingActivity.class, awaitStarted());
        // The set-up lists its range items asynchronously, so the test waits for both before
        // choosing them all.
        await(() -> ((ViewGroup) set.findViewById(R.id.settingItem)).getChildCount() == 2);
        ((TextView) set.findViewById(R.id.testNum)).setText("10");
        set.findViewById(R.id.selectAll).performClick();
        set.findViewById(R.id.testSettingComplete).performClick();
        // The test screen receives its questions as the serializable data extra. The word just
        // answered wrong comes first.
        List<TestIndexResponseData> b = (List<TestIndexResponseData>) awaitStarted().getSerializableExtra("data");
        assertEquals(l.get(0).words_id, b.get(0).words_id);
    }

    /** The first and last right, the second wrong. */
    void answerOptions(BaseQuizAc q) {
        List<QuizBean> l = q.list;
        choose(q, l.get(0).key);
        // The same wrapping formula gives the option after the right one, so the second answer is
        // always wrong whenever there are two or more options.
        choose(q, l.get(1).key % l.get(1).words_text.size() + 1);
        choose(q, l.get(2).key);
        assertResult(confirmSubmit(), l);
    }

    static String option(BaseQuizAc q, int no) {
        // Options are 1-based, while the children of the radio group are 0-based.
        return ((TextView) ((RadioGroup) page(q).findViewById(R.id.loOpts)).getChildAt(no - 1)).getText().toString();
    }

    /** The result screen and the store: the second question wrong, the others right. */
    @SuppressWarnings("unchecked")
    void assertResult(TestRstAc rst, List<QuizBean> l) {
        assertEquals("还要努力哦，你只答对了2道题!", text(rst, R.id.tvOKCnt));
        assertEquals("（共3题）", text(rst, R.id.tvTotalCnt));
        Map<String, Object> t = lastTest();
        // The stored score of 67 goes with two of three answers right.
        assertEquals(67, ((Number) t.get("score")).intValue());
        // Each stored item's result is read in question order: 1 where the answer was right, 2
        // where it was wrong.
        assertEquals("[1, 2, 1]", ((List<Map<String, Object>>) t.get("items")).stream()
                .map(it -> ((Number) it.get("test_result")).intValue()).toList().toString());
        // The error words are checked for user 1000005 only, so callers must use the default login
        // from the shared steps.
        assertEquals(l.get(1).words_id, ((List<?>) server.record("users", "user_id", "1000005").get("error_words")).get(0));
    }
}
