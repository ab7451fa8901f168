/*
 * Tests memory mode, opened from the end page of chapter 1, together with the style settings
 * screen that opens on the first visit. The test captures both starts, waits for the expandable
 * list, and reads rows through row(), which skips the chapter header. It checks that meanings can
 * be revealed and words heard. Long-presses toggle a word's id in the user's marked_words on the
 * server. A layout and a font size chosen in JiYiSetAc then change how the rows of the memory
 * screen show.
 */
package com.solbelor.vocabularygym.alearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.jiyi.JiYiSetAc;
import com.solbelor.vocabularygym.ac.jiyi.JiYiWordsAc;

import org.junit.Test;

import java.util.List;

/** Memory mode, reached from a chapter's end page; its style settings open on the first visit. */
public class MemoryTest extends LearnTest {
    /**
     * Assigned in the test before row() is first called; row() reads its list.
     */
    private JiYiWordsAc memory;

    /** The row of the i-th word of the first chapter (row 0 is the chapter's header). */
    private View row(int i) {
        settle();
        // Index i + 1 skips the header row, so row(-1) is the header; getChildAt counts only the
        // rows laid out.
        return ((ExpandableListView) memory.findViewById(R.id.lv)).getChildAt(i + 1);
    }

    @SuppressWarnings("unchecked")
    private List<String> marked() {
        // May be null before the first mark is stored, which is why the first wait checks for
        // null.
        return (List<String>) server.record("users", "user_id", "1000005").get("marked_words");
    }

    @Test
    public void revealsHearsAndMarksWordsInTheStyleSet() {
        learn("13500000005", "123456");
        // Card 3 is chapter 1's end page, which holds the button to memory mode.
        card(3).findViewById(R.id.btnToJiYi).performClick();
        memory = open(JiYiWordsAc.class, awaitStarted(JiYiWordsAc.class));
        // The settings start is awaited only after memory mode has opened, as it follows on a
        // first visit.
        Intent settings = awaitStarted(JiYiSetAc.class);
        await(() -> ((ExpandableListView) memory.findViewById(R.id.lv)).getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("第一章(第1章)", text(row(-1), R.id.tvZhang));

        View absorb = row(2);
        assertEquals("absorb", text(absorb, R.id.tvWord));
        // Meanings start hidden and show only after the eye button is tapped.
        assertEquals(View.INVISIBLE, absorb.findViewById(R.id.tvMean).getVisibility());
        absorb.findViewById(R.id.imgShowMean).performClick();
        assertEquals(View.VISIBLE, absorb.findViewById(R.id.tvMean).getVisibility());
        assertEquals("vt. 吸收；使全神贯注", text(absorb, R.id.tvMean));
        row(0).findViewById(R.id.tvPlay).performClick();
        // Row 0 is abandon; its play button asks for the word's uk sound file.
        assertTrue(lastPlayed("abandon_uk.mp3"));

        awaitAnswers(); // the screen's marks arrive on their own and replace its set
        // Row 1's word has id 102: the first long-press adds it to marked_words, and the second,
        // after the answer lands, removes it.
        row(1).findViewById(R.id.tvWord).performLongClick();
        await(() -> marked() != null && marked().contains("102"));
        awaitAnswers();
        row(1).findViewById(R.id.tvWord).performLongClick();
        await(() -> !marked().contains("102"));

        JiYiSetAc set = open(JiYiSetAc.class, settings);
        RadioGroup lo = set.findViewById(R.id.rgLo);
        lo.check(lo.getChildAt(1).getId()); // the layout with the masked meanings
        RadioGroup size = set.findViewById(R.id.rgFontSize);
        size.check(size.getChildAt(4).getId()); // 20sp
        View abandon = row(0);
        // In the masked layout a mask covers each meaning until its meaning area is tapped.
        assertEquals(View.VISIBLE, abandon.findViewById(R.id.vMask).getVisibility());
        abandon.findViewById(R.id.loMean).performClick();
        assertEquals(View.INVISIBLE, abandon.findViewById(R.id.vMask).getVisibility());
        float sp = memory.getResources().getDisplayMetrics().scaledDensity;
        // Text size is reported in pixels: 20sp times scaledDensity, for example 20 pixels at a
        // density of 1.
        assertEquals(20 * sp, ((TextView) abandon.findViewById(R.id.tvMean)).getTextSize(), 0.01);
        // Changing the style does not mark the word again.
        assertFalse(marked().contains("102"));
    }
}
