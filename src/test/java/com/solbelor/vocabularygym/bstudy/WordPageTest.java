/*
 * These tests exercise one word page and check every action both on screen and in the server's
 * records. The actions are the voice and example sounds, praise by button and by double tap,
 * collecting, the full-details screen with its pictures, and the comment sheet with replies and
 * comment praise. Server records are polled with await, because each click answers only after a
 * request returns.
 */
package com.solbelor.vocabularygym.bstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.WordViewDetailsActivity;
import com.solbelor.vocabularygym.fragments.CommentDialogFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class WordPageTest extends StudySteps {
    /**
     * Reports the URL the app last gave its shared player: UIUtils' static mediaPlayer is read by
     * reflection, then the shadow's data source yields its private dataSource string.
     */
    private String played() {
        MediaPlayer mp = ReflectionHelpers.getStaticField(UIUtils.class, "mediaPlayer");
        return ReflectionHelpers.getField(shadowOf(mp).getDataSource(), "dataSource");
    }

    /**
     * The word's praise count as the server stores it; casting to Number accepts whichever integer
     * type the record holds.
     */
    private long praise(String wordsId) {
        return ((Number) server.record("words", "words_id", wordsId).get("praise")).longValue();
    }

    /** Voice and example sound from the stand-in, praise (also by double tap) and take it back, collect and take it back. */
    @Test
    public void playPraiseAndCollectAWord() throws Exception {
        // Supplies media info with a 1000 ms duration for any data source, so Robolectric's
        // ShadowMediaPlayer can take the URLs the page plays.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        MainActivity main = home("13500000005", "123456");
        View page = wordPage(main).getView();
        // Only the prefix and the path suffix are asserted; the port between them is left open.
        String files = "https://127.0.0.1:";
        page.findViewById(R.id.words_voice).performClick();
        assertTrue(played(), played().startsWith(files) && played().endsWith("/files/voice/absorb.mp3"));
        page.findViewById(R.id.playLiju).performClick();
        assertTrue(played(), played().startsWith(files) && played().endsWith("/files/voice/absorb_jz1.mp3"));

        page.findViewById(R.id.word_praise).performClick();
        // Word 103 starts at 8 praises: the first click raises it to 9 and adds 103 to the user's
        // praise_words, and the second click lowers it back to 8 and removes 103.
        await(() -> praise("103") == 9);
        assertEquals("9", ((TextView) page.findViewById(R.id.word_praise_count)).getText().toString());
        assertTrue(list("users", "user_id", "1000005", "praise_words").contains("103"));
        page.findViewById(R.id.word_praise).performClick();
        await(() -> praise("103") == 8);
        assertFalse(list("users", "user_id", "1000005", "praise_words").contains("103"));
        View bg = page.findViewById(R.id.word_background);
        long t = SystemClock.uptimeMillis();
        // Four events 60 ms apart, all with down time t: DOWN at t, UP at t+60, DOWN at t+120, UP
        // at t+180. Together they make two quick taps on the background, which praise the word
        // again (8 to 9).
        for (long at : new long[]{t, t + 60, t + 120, t + 180}) {
            bg.dispatchTouchEvent(MotionEvent.obtain(t, at, at == t || at == t + 120 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 50, 50, 0));
        }
        await(() -> praise("103") == 9);

        page.findViewById(R.id.word_fav).performClick();
        await(() -> list("users", "user_id", "1000005", "collect_words").contains("103"));
        // The collect count on the page is awaited like the server list, since it changes only
        // after the request answers.
        await(() -> "1".equals(((TextView) page.findViewById(R.id.word_fav_count)).getText().toString()));
        page.findViewById(R.id.word_fav).performClick();
        await(() -> !list("users", "user_id", "1000005", "collect_words").contains("103"));
    }

    /** The full details show the word's pictures, loaded over https from the stand-in. */
    @Test
    public void theFullDetailsShowTheirPictures() throws Exception {
        MainActivity main = home("13500000005", "123456");
        ImageView cover = wordPage(main).getView().findViewById(R.id.word_image);
        // A BitmapDrawable in the cover view shows the image has been fetched and decoded.
        await(() -> cover.getDrawable() instanceof BitmapDrawable);
        wordPage(main).getView().findViewById(R.id.word_view_btn).performClick();
        // openStarted asserts that the started intent targets WordViewDetailsActivity before
        // building it and settling.
        WordViewDetailsActivity details = openStarted(WordViewDetailsActivity.class);
        assertEquals("absorb", ((TextView) details.findViewById(R.id.wordName)).getText().toString());
        LinearLayout images = details.findViewById(R.id.wordImages);
        // Exactly two picture views are expected, and both must end up holding bitmaps.
        await(() -> images.getChildCount() == 2 && ((ImageView) images.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) images.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
    }

    /** Comments: the list, a new comment, a reply to one, and praise of a comment. */
    @Test
    public void commentReplyAndPraiseAComment() throws Exception {
        MainActivity main = home("13500000005", "123456");
        WordDetailsFragment page = wordPage(main);
        page.getView().findViewById(R.id.wordComment).performClick();
        settle();
        // The comment sheet is a dialog fragment added to the word page's child manager, so shown
        // searches there.
        View sheet = shown(page.getChildFragmentManager(), CommentDialogFragment.class).getView();
        View seed = awaitFind(() -> sheet, R.id.commentContent, "absorb 和 adsorb 别搞混了。");
        // The row is the first ancestor of the seeded comment's text that contains a reply button.
        View row = (View) seed.getParent();
        while (row.findViewById(R.id.commentReply) == null) row = (View) row.getParent();

        EditText text = sheet.findViewById(R.id.commentEditText);
        text.setText("记住了");
        sheet.findViewById(R.id.commentSendButton).performClick();
        // word_replies holds only the seeded comment at first, so a size of 2 means the new
        // comment was stored.
        await(() -> server.records("word_replies").size() == 2);
        awaitFind(() -> sheet, R.id.commentContent, "记住了");

        // The row is found afresh from the sheet after the send, so it is the view the list shows
        // now rather than the one found earlier.
        row = find(sheet, R.id.commentContent, "absorb 和 adsorb 别搞混了。");
        while (row.findViewById(R.id.commentReply) == null) row = (View) row.getParent();
        // Tapping reply on the seed makes the next send a reply: the third record carries the
        // seed's id 5001 and its author 1000010 as reply target.
        row.findViewById(R.id.commentReply).performClick();
        text.setText("谢谢提醒");
        sheet.findViewById(R.id.commentSendButton).performClick();
        await(() -> server.records("word_replies").size() == 3);
        Map<String, Object> reply = server.records("word_replies").get(2);
        assertEquals("5001", reply.get("reply_wr_id"));
        assertEquals("1000010", reply.get("reply_user_id"));
        awaitFind(() -> sheet, R.id.commentContent, "谢谢提醒");

        row = find(sheet, R.id.commentContent, "absorb 和 adsorb 别搞混了。");
        while (row.findViewById(R.id.commentZanImg) == null) row = (View) row.getParent();
        row.findViewById(R.id.commentZanImg).performClick();
        await(() -> server.record("word_replies", "wr_id", "5001").get("praise_users").toString().contains("1000005"));
        // The word's reply counter ends at 3, one for each of the three word_replies records.
        assertEquals(3L, ((Number) server.record("words", "words_id", "103").get("reply")).longValue());
    }
}
