/*
 * Tests the chapter list of the current course and the chapter setup for a course with none, using
 * LearnTest's login, list, card and settle helpers. chapters() leaves the learning tab through its
 * back button and waits for a laid-out ChapterListAc, so rows can be clicked by position. The
 * first test downloads the course, cuts the network and opens a chapter, which can then only come
 * from the local store. The second logs in a user with no chapter setup, lands on EditChapterAc
 * and checks what reaches the server.
 */
package com.solbelor.vocabularygym.alearn;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.xuexi.ChapterListAc;
import com.solbelor.vocabularygym.ac.xuexi.EditChapterAc;
import com.solbelor.vocabularygym.util.ZDbMnger;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The chapter list of the current course, the words per chapter and their order, and learning offline. */
public class ChapterTest extends LearnTest {

    private ChapterListAc chapters() {
        home.findViewById(R.id.btnBack).performClick();
        // The back button on home starts the chapter list; it is built from that start request.
        ChapterListAc ac = open(ChapterListAc.class, awaitStarted());
        await(() -> ((RecyclerView) ac.findViewById(R.id.lv)).getAdapter().getItemCount() > 0);
        // settle() runs the layout pass, so view holders exist for pickChapter and for getChildAt
        // below.
        settle();
        return ac;
    }

    private static void pickChapter(ChapterListAc ac, int i) {
        RecyclerView lv = ac.findViewById(R.id.lv);
        // The click goes to the chapter's title view inside the row, not to the row itself.
        lv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvChapter).performClick();
    }

    /** The course is downloaded chapter by chapter; without a network its chapters come from the download. */
    @Test
    public void picksAChapterAndLearnsItOfflineOnceDownloaded() {
        learn("13500000005", "123456");
        ChapterListAc ac = chapters();
        assertEquals("2章", text(ac.getWindow().getDecorView(), R.id.tvChapterCnt));
        assertEquals("2.第二章", text(((RecyclerView) ac.findViewById(R.id.lv)).getChildAt(1), R.id.tvChapter));
        ac.findViewById(R.id.loDown).performClick();
        // Polls the download label, since the download completes after the click returns.
        await(() -> text(ac.getWindow().getDecorView(), R.id.tvDown).equals("已下载"));
        // The download fills the local database; getWords with these arguments must return six
        // rows.
        assertEquals(6, ZDbMnger.getThis().getWords("1", 1, 0).size());

        // With no active network, opening chapter 2 below only works from the downloaded copy.
        goOffline();
        pickChapter(ac, 1);
        await(() -> title().equals("四级核心词汇-第2章"));
        assertEquals("academic", text(card(0), R.id.tvWord));
        // Four items: the chapter's three words and its end page.
        assertEquals(4, lv().getAdapter().getItemCount());
    }

    /** A course whose chapters are not set yet: the words per chapter and a random order, before learning. */
    @Test
    public void setsTheWordsPerChapterAndTheirOrder() {
        // This user's course has no chapter setup, so logging in starts EditChapterAc, awaited on
        // the next line.
        home = open(HomeAc.class, logIn("15900000040", "246810"));
        EditChapterAc ac = open(EditChapterAc.class, awaitStarted());
        RecyclerView rows = ac.findViewById(R.id.lv);
        settle();
        // Six words in the course; at 5 per chapter they make chapters of 5 and 1.
        assertEquals("6个", text(ac.getWindow().getDecorView(), R.id.tvWordCnt));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // 5 words a chapter, 2 chapters
        ac.findViewById(R.id.btnOrder).performClick();
        assertEquals("随机顺序", text(ac.getWindow().getDecorView(), R.id.btnOrder));
        ac.findViewById(R.id.btnRight).performClick();
        // lv() has no adapter until the learning tab fills, hence the null check; 6 items are
        // chapter 1's 5 words plus its end page.
        await(() -> lv().getAdapter() != null && lv().getAdapter().getItemCount() == 6);
        assertEquals("四级核心词汇-第1章", title());
        @SuppressWarnings("unchecked")
        Map<String, Object> user = server.record("users", "user_id", "1000040");
        // The first entry of the user's study list holds the saved chapter setup.
        Map<String, Object> progress = ((List<Map<String, Object>>) user.get("study")).get(0);
        assertEquals(5L, ((Number) progress.get("user_part")).longValue());
        // set_sort 1 is what the server stores after the order button was switched to random.
        assertEquals(1L, ((Number) progress.get("set_sort")).longValue());
    }
}
