/*
 * These tests run the study screens through StudySteps. They log in, read the word page on the
 * entry tab, and move through the pager by swiping and through the drawer's word list. After each
 * move they poll the server's progress record until it follows. The second test covers a user with
 * no current course.
 */
package com.solbelor.vocabularygym.bstudy;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.fragments.NotStudyingFragment;
import com.solbelor.vocabularygym.fragments.ViewPager2Wrapper;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsListFragment;

import org.junit.Test;

public class StudyTest extends StudySteps {
    /** The entry tab shows the current course at the user's word; each word shown is marked studied. */
    @Test
    public void studyTheCurrentCourseWordByWordAndJumpFromTheDrawer() throws Exception {
        MainActivity main = home("13500000005", "123456");
        WordDetailsFragment page = wordPage(main);
        assertEquals("absorb", ((TextView) page.getView().findViewById(R.id.words_n)).getText().toString());
        // Progress is written after the page shows, so it is polled with await instead of read
        // once; "studied" is a list of word ids held as strings.
        await(() -> ((java.util.List<?>) progress("1000005", "1").get("studied")).contains("103"));

        // The pager comes from the static instance, which freshPager resets to null before every
        // test, so this is the pager built by this test's MainActivity.
        WordDetailsListFragment pager = WordDetailsListFragment.instance;
        ViewPager2 pages = ((ViewPager2Wrapper) pager.getView().findViewById(R.id.wordViewPager)).getViewPager2();
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        settle();
        assertEquals("academic", wordPage(main).wordResponseData.words_name);
        // words_id holds the user's current word, so it moves from 103 to 104 once the next page
        // is shown.
        await(() -> "104".equals(progress("1000005", "1").get("words_id")));
        await(() -> ((java.util.List<?>) progress("1000005", "1").get("studied")).contains("104"));

        pager.drawerLayout.open();
        settle();
        assertEquals("四级核心词汇", ((TextView) pager.getView().findViewById(R.id.courseName)).getText().toString());
        // The row is found by its word text, then the loop climbs parents until the clickable
        // wordLine row; it relies on such an ancestor existing.
        android.view.View line = find(pager.getView(), R.id.wordName, "ability");
        while (line.getId() != R.id.wordLine) line = (android.view.View) line.getParent();
        line.performClick();
        settle();
        assertEquals("ability", wordPage(main).wordResponseData.words_name);
        // Jumping back to the earlier word 102 moves words_id back too, so it follows the last
        // page shown, not the furthest one.
        await(() -> "102".equals(progress("1000005", "1").get("words_id")));
    }

    /** A user with no current course gets the recommended courses. */
    @Test
    public void withNoCurrentCourseTheRecommendedCoursesShow() throws Exception {
        MainActivity main = home("17300000010", "654321");
        NotStudyingFragment none = shown(main.getSupportFragmentManager(), NotStudyingFragment.class);
        // home already waited until this fragment was resumed; awaitFind still polls, because the
        // course list fills in after the fragment's view exists.
        awaitFind(none::getView, R.id.courseName, "四级核心词汇");
    }
}
