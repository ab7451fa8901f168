/*
 * Drives the vocabulary tests from the test tab. A settings screen checks the count and the
 * sections, then TestIndexActivity pages through the questions, and the score screen and the
 * server's stored test record are checked. startTest copies the question list from the launching
 * intent into questions. page and answer read that list, so startTest must run before them. answer
 * picks the right or a wrong option from each question's key, and the expected score follows from
 * those choices.
 */
package com.solbelor.vocabularygym.bplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.TestDetailsActivity;
import com.solbelor.vocabularygym.activities.TestIndexActivity;
import com.solbelor.vocabularygym.activities.TestScoreActivity;
import com.solbelor.vocabularygym.activities.TestSettingActivity;
import com.solbelor.vocabularygym.api.responses.TestIndexResponseData;
import com.solbelor.vocabularygym.fragments.TestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class TestJobsTest extends PlaySteps {
    /**
     * Holds the questions in the order the activity shows them; index i in page and answer means
     * the i-th question of this list.
     */
    private List<TestIndexResponseData> questions;

    /** From the test tab: picks the test type and waits for the settings to list the current course's sections. */
    private TestSettingActivity openSettings(int typeButton) throws Exception {
        openTab(R.id.radioGame).findViewById(typeButton).performClick();
        TestSettingActivity setting = awaitOpened(TestSettingActivity.class);
        // The section title appears only once the current course's sections have loaded, so
        // complete never taps done before that.
        awaitText(setting.findViewById(R.id.settingItem), "第二单元");
        return setting;
    }

    /** Sets the question count (all sections chosen) and taps done. */
    private void complete(TestSettingActivity setting, String count, boolean allSections) {
        ((EditText) setting.findViewById(R.id.testNum)).setText(count);
        // selectAll is skipped when allSections is false, which lets the validation test reach the
        // check that a section is chosen.
        if (allSections) setting.findViewById(R.id.selectAll).performClick();
        setting.findViewById(R.id.testSettingComplete).performClick();
    }

    @SuppressWarnings("unchecked")
    private TestIndexActivity startTest(int typeButton) throws Exception {
        complete(openSettings(typeButton), "10", true);
        Intent started = awaitStarted();
        // The list is read from the intent before the screen opens, so each question's key and
        // words are known without looking inside the activity.
        questions = (List<TestIndexResponseData>) started.getSerializableExtra("data");
        return open(started);
    }

    /** The page of question i once it is shown. */
    private View page(TestIndexActivity ac, int i) {
        View[] v = new View[1];
        // Polls until a resumed TestFragment holds the question with the same words_id as question
        // i; only the resumed page counts, so a page that was created but is not current is never
        // taken.
        await(() -> {
            for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
                TestIndexResponseData q = ReflectionHelpers.getField(f, "testIndexResponseData");
                if (f instanceof TestFragment && q.words_id.equals(questions.get(i).words_id) && f.isResumed()) v[0] = f.getView();
            }
            return v[0] != null;
        });
        return v[0];
    }

    /** Taps the right option of question i, or the first wrong one. */
    private void answer(TestIndexActivity ac, int i, boolean right) {
        TestIndexResponseData q = questions.get(i);
        // key is 1-based into words_text. For key 3 the right option is words_text[2] and the
        // wrong one words_text[0]; for key 1 the right one is [0], so the wrong one must be [1].
        String wrong = q.words_text.get(q.key == 1 ? 1 : 0);
        withText(page(ac, i).findViewById(R.id.candidateAnswerContainer), right ? q.words_text.get(q.key - 1) : wrong).performClick();
        // Idling runs the work posted by the tap, such as moving to the next page, before the next
        // question is looked for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTestOfTenWordsScoresItsAnswersAndShowsEachWord() throws Exception {
        TestIndexActivity ac = startTest(R.id.test_ctxy);
        assertEquals(10, questions.size());
        assertEquals("1/10", ((TextView) ac.findViewById(R.id.position)).getText().toString());
        // Questions 0 to 2 are answered right and question 3 wrong.
        for (int i = 0; i < 4; i++) answer(ac, i, i != 3);
        // Question 3 is answered wrong again, so 9 of 10 stay right.
        ac.findViewById(R.id.previous).performClick(); // back to the wrong answer, which is given again
        answer(ac, 3, false);
        for (int i = 4; i < 10; i++) answer(ac, i, true);
        // The extra tap must not hand in the test a second time, which the single record in tests
        // confirms.
        answer(ac, 9, true); // a second tap on the last answer hands in nothing more

        TestScoreActivity score = awaitOpened(TestScoreActivity.class);
        awaitAnswers();
        assertEquals(1, server.records("tests").size());
        // 9 right of 10 gives a score of 90, shown as one view per digit, so there are two
        // children.
        assertEquals(2, ((ViewGroup) score.findViewById(R.id.score)).getChildCount()); // 9 and 0
        assertEquals("厉害了，你居然答对了9道题!", ((TextView) score.findViewById(R.id.correctTips)).getText().toString());
        assertEquals("（共10题）", ((TextView) score.findViewById(R.id.testNum)).getText().toString());
        Map<String, Object> test = server.records("tests").get(0);
        assertEquals(HUA, test.get("user_id"));
        assertEquals("6", test.get("test_type"));
        // Test type 6 belongs to the button test_ctxy; the score is 9 × 10 = 90.
        assertEquals(90L, ((Number) test.get("score")).longValue());

        score.findViewById(R.id.testDetails).performClick();
        TestDetailsActivity details = awaitOpened(TestDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.testResult);
        // At least four rows must be laid out before withText can find the rows for questions 0
        // and 3.
        await(() -> list.getAdapter() != null && list.getChildCount() > 3);
        assertEquals(10, list.getAdapter().getItemCount());
        Map<String, Object> wrongWord = server.record("words", "words_id", questions.get(3).words_id);
        TextView wrong = withText(list, (String) wrongWord.get("words_name"));
        // Question 3 was the wrong answer, so its word is drawn in red, while question 0, answered
        // right, is not.
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertTrue(withText(list, (String) server.record("words", "words_id", questions.get(0).words_id).get("words_name"))
                .getCurrentTextColor() != Color.RED);
    }

    @Test
    public void aListeningTestPlaysEachWordAndCountsTheRightAnswers() throws Exception {
        TestIndexActivity ac = startTest(R.id.test_tyxy);
        for (int i = 0; i < questions.size(); i++) {
            View page = page(ac, i);
            assertEquals(View.VISIBLE, page.findViewById(R.id.playSound).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.wordName).getVisibility());
            // Each listening question carries the address of an mp3 voice file on the local test
            // server.
            assertTrue(questions.get(i).words_title.matches("https://127\\.0\\.0\\.1:\\d+/files/voice/\\w+\\.mp3"));
            page.findViewById(R.id.playSound).performClick();
            answer(ac, i, true);
        }
        TestScoreActivity score = awaitOpened(TestScoreActivity.class);
        // All 10 answers are right, so the score is 100, drawn as three digit views.
        assertEquals(3, ((ViewGroup) score.findViewById(R.id.score)).getChildCount()); // 1, 0, 0
        assertEquals("4", server.records("tests").get(0).get("test_type"));
        assertEquals(100L, ((Number) server.records("tests").get(0).get("score")).longValue());
    }

    /** The count must be given and lie between 10 and the course's 12 words, and a section must be chosen. */
    @Test
    public void theSettingsCheckTheCountAndTheSections() throws Exception {
        TestSettingActivity setting = openSettings(R.id.test_wxtk);
        // Each pair is an input count and the toast it must raise, checked in order; the last
        // count, 12, is valid, but no section is chosen because complete gets false.
        String[][] cases = {{"", "请输入测试题量"}, {"9", "测试题量不能小于10"},
                {"13", "所设定的测试题量大于测试范围所包含单词量,请重新设置"}, {"12", "请选择测试范围"}};
        for (String[] c : cases) {
            complete(setting, c[0], false);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused settings may create a test record.
        assertEquals(0, server.records("tests").size());
    }

    @Test
    public void withoutACurrentCourseThereIsNoTest() throws Exception {
        // This user has no current course on the server, unlike the seeded user of openTab.
        MainActivity main = open(logIn("17300000010", "654321"));
        main.findViewById(R.id.radioGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.test_ctxy).performClick();
        TestSettingActivity setting = awaitOpened(TestSettingActivity.class);
        // The settings screen finishes itself once the backend's course answer arrives, so the
        // toast is read only after that.
        await(setting::isFinishing); // once the course answer has come
        assertEquals("当前暂无学习课程", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.record("users", "user_id", "1000010").get("current_course"));
    }
}
