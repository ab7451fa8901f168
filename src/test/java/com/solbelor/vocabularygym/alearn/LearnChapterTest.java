package com.solbelor.vocabularygym.alearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.widget.EditText;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.jiyi.JiYiWordsAc;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class LearnChapterTest extends LearnTest {

    /** The first chapter of the current course, at the word studied last; a note is written, changed and deleted. */
    @Test
    public void learnsTheChapterWithNotes() {
        learn("13500000005", "123456");
        assertEquals("四级核心词汇-第1章", title());
        assertEquals(4, lv().getAdapter().getItemCount()); // 3 words and the chapter's end page
        word = card(2);
        assertEquals("absorb", text(word, R.id.tvWord));
        assertEquals("absorb 吸收，记住搭配 absorb in", text(word, R.id.tvNote));

        word.findViewById(R.id.imgSpeaker).performClick();
        assertTrue(played.toString(), lastPlayed("absorb.mp3"));

        word.findViewById(R.id.imgEditNote).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et)).setText("be absorbed in 专心于");
        d.findViewById(R.id.btnYes).performClick();
        await(() -> text(word, R.id.tvNote).equals("be absorbed in 专心于"));
        assertEquals("be absorbed in 专心于", ((Map<?, ?>) me().get("notes")).get("103"));

        word.findViewById(R.id.imgDelNote).performClick();
        await(() -> text(word, R.id.tvNote).isEmpty());
        assertFalse(((Map<?, ?>) me().get("notes")).containsKey("103"));
    }

    /** The chapter's end page goes on to the next chapter, to memory mode and to the test of the chapter. */
    @Test
    public void goesOnAtTheChapterEnd() {
        learn("13500000005", "123456");
        card(3).findViewById(R.id.btnNextZhang).performClick();
        await(() -> title().equals("四级核心词汇-第2章"));
        assertEquals("academic", text(card(0), R.id.tvWord));

        card(3).findViewById(R.id.btnToJiYi).performClick();
        Intent memory = awaitStarted();
        assertStarted(JiYiWordsAc.class, memory);
        assertEquals(2, memory.getIntExtra("chpNO", 0));
        card(3).findViewById(R.id.btnToCeShi).performClick();
        assertStarted(TestMainAc.class, awaitStarted());
    }

    @Test
    public void showsTheWordsPicturesFullScreen() {
        learn("13500000005", "123456");
        RecyclerView pics = card(2).findViewById(R.id.lvImgs);
        settle();
        pics.getChildAt(1).performClick();
        Intent started = awaitStarted();
        List<String> urls = started.getStringArrayListExtra("urls");
        assertTrue(urls.get(0).endsWith("files/img/word_103.png") && urls.get(1).endsWith("files/img/word_103b.png"));
        PPTAc ppt = open(PPTAc.class, started);
        assertEquals("2/2", ((TextView) ppt.findViewById(R.id.tvIdx)).getText().toString());
        ((ViewPager) ppt.findViewById(R.id.vp)).getChildAt(0).performClick();
        assertTrue(ppt.isFinishing());
    }

    /** A new user's first chapter walks through the guides of the learning page; skipped, they do not come back. */
    @Test
    public void guidesANewUserOnce() {
        learn("13500000005", "123456");
        View decor = home.getWindow().getDecorView();
        decor.findViewById(R.id.btnNext).performClick(); // the chapter list, then the word's menu
        settle();
        decor.findViewById(R.id.btnNext).performClick();
        settle();
        assertNotNull(decor.findViewById(R.id.btnSkip)); // swiping to memory mode or the test
        decor.findViewById(R.id.btnSkip).performClick();
        assertNull(decor.findViewById(R.id.btnSkip));
        card(3).findViewById(R.id.btnNextZhang).performClick();
        await(() -> title().equals("四级核心词汇-第2章"));
        settle();
        assertNull(decor.findViewById(R.id.btnSkip));
    }
}
