/*
 * Covers the entry tab for a user without a current course, and the search screen. The first test
 * adds a recommended course from its details page, including an offline tap whose waiting dialog
 * must close. It then starts studying that course and checks the server record and the first word
 * shown. The second test runs four keywords through SearchActivity and reads the words,
 * dictionary, courses and users tabs of its pager, comparing counts with the server's stored
 * words.
 */
package com.solbelor.vocabularygym.bstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.CourseDetailsActivity;
import com.solbelor.vocabularygym.activities.SearchActivity;
import com.solbelor.vocabularygym.fragments.MainEntryFragment;
import com.solbelor.vocabularygym.fragments.NotStudyingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CourseAndSearchTest extends StudySteps {
    /** A recommended course's details: add it, then go and study it, back on the entry tab at its first word. */
    @Test
    public void addACourseThenGoAndStudyIt() throws Exception {
        MainActivity main = home("17300000010", "654321");
        NotStudyingFragment none = shown(main.getSupportFragmentManager(), NotStudyingFragment.class);
        View item = awaitFind(none::getView, R.id.courseName, "考研高频词");
        while (item.getId() != R.id.courseItemMain) item = (View) item.getParent();
        item.performClick();
        CourseDetailsActivity details = openStarted(CourseDetailsActivity.class);
        TextView add = details.findViewById(R.id.courseGoStudy1);
        assertEquals("+ 添加课程", add.getText().toString());
        // While the backend cannot be reached, the waiting dialog closes again.
        offline(() -> {
            add.performClick();
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        add.performClick();
        // The real tap is confirmed on the server first: course 2 joins the user's
        // collect_courses, and only then does the button change.
        await(() -> list("users", "user_id", "1000010", "collect_courses").contains("2"));
        await(() -> "去学习".equals(add.getText().toString()));

        add.performClick();
        MainActivity again = openStarted(MainActivity.class);
        assertEquals("2", server.record("users", "user_id", "1000010").get("current_course"));
        assertEquals("consensus", wordPage(again).wordResponseData.words_name);
        // Studying starts on the entry pager's first page, showing the first word of course 2.
        assertEquals(0, ((ViewPager2) MainEntryFragment.instance.getView().findViewById(R.id.entryViewPager)).getCurrentItem());
    }

    private static void search(SearchActivity s, String keyword) {
        EditText k = s.findViewById(R.id.keyword);
        k.setText(keyword);
        // The Enter key starts the search; settle lets the request and the result lists finish.
        k.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    private static View tab(SearchActivity s, int i) {
        ViewPager2 pages = s.findViewById(R.id.searchViewPager);
        // The pager's inner RecyclerView is its first child, and the holder at adapter position i
        // is tab i's page; settle must run first, or that holder may not be laid out yet.
        pages.setCurrentItem(i, false);
        settle();
        return ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Search from the entry tab: words, the dictionary, courses and users, each from the stand-in's store. */
    @Test
    public void searchWordsDictionaryCoursesAndUsers() throws Exception {
        MainActivity main = home("13500000005", "123456");
        MainEntryFragment.instance.getView().findViewById(R.id.searchImage).performClick();
        SearchActivity s = openStarted(SearchActivity.class);

        search(s, "bene");
        awaitFind(() -> tab(s, 1), R.id.dictWordName, "benevolent");
        awaitFind(() -> tab(s, 1), R.id.dictWordName, "benefit");

        search(s, "abs");
        RecyclerView words = find(tab(s, 0), com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView.class);
        // Counts the stored words containing the keyword that are published, with audit null or
        // "2"; the words tab must list exactly that many.
        long published = server.records("words").stream().filter(w -> String.valueOf(w.get("words_name")).contains("abs")
                && (w.get("audit") == null || "2".equals(w.get("audit")))).count();
        await(() -> published == words.getAdapter().getItemCount());
        awaitFind(() -> tab(s, 1), R.id.dictWordName, "absorb");

        search(s, "小红");
        awaitFind(() -> tab(s, 2), R.id.courseName, "小红的生词本");
        // A course whose name lacks the keyword must not appear in the course results.
        assertNull(find(tab(s, 2), R.id.courseName, "四级核心词汇"));
        View user = awaitFind(() -> tab(s, 3), R.id.userName, "小红");
        while (user.getId() != R.id.userItem) user = (View) user.getParent();
        user.performClick();
        // Tapping the user row starts a screen carrying that user's id.
        assertEquals("1000010", awaitStarted().getStringExtra("user_id"));
    }
}
