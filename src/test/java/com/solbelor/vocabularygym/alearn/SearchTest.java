/*
 * Tests word search in two ways. From the learning tab, a keyword typed into the search field and
 * sent with the keyboard's search action starts SearchWordListAc, whose rows open WordAc at the
 * word's chapter. Calling SearchWordListAc.toAc with an empty course searches the dictionary
 * instead. Its rows open SearchWordAc, whose add button shows a PopupMenu of the user's courses.
 * results() builds the list from the last start request and waits until it has rows and is laid
 * out, so openRow can reach view holders by position.
 */
package com.solbelor.vocabularygym.alearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.xuexi.SearchWordAc;
import com.solbelor.vocabularygym.ac.xuexi.SearchWordListAc;
import com.solbelor.vocabularygym.ac.xuexi.WordAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Searching words: in the course being learnt, and in the outside dictionary, whose word joins one of my courses. */
public class SearchTest extends LearnTest {

    private SearchWordListAc results() {
        SearchWordListAc ac = open(SearchWordListAc.class, awaitStarted());
        await(() -> ((RecyclerView) ac.findViewById(R.id.lv)).getAdapter().getItemCount() > 0);
        // Layout must run before findViewHolderForAdapterPosition in openRow returns a holder.
        settle();
        return ac;
    }

    /** Searches the course being learnt from the learning tab's search. */
    private SearchWordListAc searchTheCourse(String kw) {
        home.findViewById(R.id.imgSearch).performClick();
        EditText et = home.findViewById(R.id.se_etSearch);
        et.setText(kw);
        // The keyboard's search action sends the search; no button is tapped.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return results();
    }

    private static void openRow(SearchWordListAc ac, int i) {
        ((RecyclerView) ac.findViewById(R.id.lv)).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    @Test
    public void searchesTheCourseAndOpensTheWordInItsChapter() {
        learn("13500000005", "123456");
        SearchWordListAc ac = searchTheCourse("ac");
        RecyclerView lv = ac.findViewById(R.id.lv);
        assertEquals(3, lv.getAdapter().getItemCount()); // academic, accelerate, access
        // The second row is accelerate, so the row opened below is that word.
        assertEquals("accelerate", text(lv.getChildAt(1), R.id.tvWord));
        openRow(ac, 1);
        WordAc word = open(WordAc.class, awaitStarted());
        // accelerate belongs to chapter 2, and WordAc shows that chapter's title.
        await(() -> text(word.getWindow().getDecorView(), R.id.bar_tvTitle).equals("四级核心词汇-第2章"));
    }

    /** The word's chapter, opened from the search, goes on to the next chapter at its end. */
    @Test
    public void theSearchedWordsChapterGoesOnToTheNext() {
        learn("13500000005", "123456");
        // absorb is in chapter 1, so WordAc opens on chapter 1.
        openRow(searchTheCourse("absorb"), 0);
        WordAc word = open(WordAc.class, awaitStarted());
        await(() -> text(word.getWindow().getDecorView(), R.id.bar_tvTitle).equals("四级核心词汇-第1章"));
        RecyclerView lv = word.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getItemCount() > 0); // the title shows before the chapter's words come
        // The last position is the chapter's end page, which holds the next-chapter button.
        int end = lv.getAdapter().getItemCount() - 1;
        lv.scrollToPosition(end);
        // Scrolling and a layout pass make the end page's view holder exist before it is read.
        settle();
        lv.findViewHolderForAdapterPosition(end).itemView.findViewById(R.id.btnNextZhang).performClick();
        await(() -> text(word.getWindow().getDecorView(), R.id.bar_tvTitle).equals("四级核心词汇-第2章"));
        // Chapter 2 opens at its first word, academic.
        assertEquals("academic", text(lv.findViewHolderForAdapterPosition(0).itemView, R.id.tvWord));
    }

    /** The dictionary search of a keyword with no course (as the app's old home screen opens it). */
    @Test
    public void looksUpTheDictionaryAndAddsTheWordToMyCourse() {
        learn("13500000005", "123456");
        // An empty course argument searches the dictionary rather than a course.
        SearchWordListAc.toAc(home, "", "bene");
        SearchWordListAc ac = results();
        RecyclerView lv = ac.findViewById(R.id.lv);
        assertEquals("benefit", text(lv.getChildAt(1), R.id.tvWord));
        assertEquals("n. 益处; 好处; v. 有益于; ", text(lv.getChildAt(1), R.id.tvMean));
        openRow(ac, 1);
        SearchWordAc word = open(SearchWordAc.class, awaitStarted());
        settle();
        assertEquals("benefit", text(word.getWindow().getDecorView(), R.id.tvWord));
        word.findViewById(R.id.imgAddTo).performClick();
        // The popup is polled, since the list of the user's courses may be loaded before it shows.
        await(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        MenuItem course = null;
        for (int i = 0; i < menu.size(); i++) {
            // Picks the item by course name; if none matches, course stays null and the click
            // below fails.
            if (menu.getItem(i).getTitle().equals("考研高频词")) course = menu.getItem(i);
        }
        // Calls the popup's item listener with that item, as a tap on it would.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(course);
        await(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
        // course("1000005", ...) finds the user's own course of that name, not the system one, and
        // benefit must be among its words.
        assertTrue(wordsOf(course("1000005", "考研高频词")).contains("benefit")); // in the user's copy of that course
    }
}
