/*
 * Covers sharing a word's poster and editing a draft. The share test opens the poster dialog from
 * the current word page once for each target. The two external targets are confirmed by
 * share-result log lines, and the in-app friend by the word's share flag and an image chat message
 * on the server. The draft test grants media permissions, opens a draft from the profile, and
 * fills in the examples. It then returns an image file as the cover picker's result, saves,
 * previews and publishes, checking the word's audit field on the server.
 */
package com.solbelor.vocabularygym.bstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.DraftBoxActivity;
import com.solbelor.vocabularygym.activities.EditWordActivity;
import com.solbelor.vocabularygym.activities.ShareWenToAppActivity;
import com.solbelor.vocabularygym.activities.WordDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class ShareAndEntryTest extends StudySteps {
    /**
     * Each call taps share on the current word page and returns the newest dialog, so every target
     * gets a fresh dialog.
     */
    private Dialog sharePoster(MainActivity main) {
        wordPage(main).getView().findViewById(R.id.wordShare).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** The word's poster goes to WeChat and Moments through the share stand-in, and to a friend in the app. */
    @Test
    public void shareAWordToWeChatMomentsAndAFriend() throws Exception {
        MainActivity main = home("13500000005", "123456");
        sharePoster(main).findViewById(R.id.btnWx).performClick();
        sharePoster(main).findViewById(R.id.btnWxQuan).performClick();
        // One share_onRst log line is expected for each of the two external targets.
        await(() -> ShadowLog.getLogsForTag("ShareUtils").stream().filter(l -> l.msg.equals("share_onRst")).count() == 2);

        sharePoster(main).findViewById(R.id.btnFriends).performClick();
        ShareWenToAppActivity pick = openStarted(ShareWenToAppActivity.class);
        View friend = awaitFind(() -> pick.getWindow().getDecorView(), R.id.userName, "小红");
        while (friend.getId() != R.id.userItem) friend = (View) friend.getParent();
        friend.performClick();
        // Sharing to the friend marks word 103 as shared and sends an image message to user
        // 1000010.
        await(() -> "1".equals(String.valueOf(server.record("words", "words_id", "103").get("share"))));
        await(() -> server.records("chats").stream().anyMatch(m -> "1000010".equals(String.valueOf(m.get("to_user_id")))
                && "image".equals(m.get("type"))));
    }

    /**
     * The draft box from the profile: the phonetic and voice from the dictionary, an example, a cover uploaded to the
     * stand-in; save the draft, preview it, then publish it for audit.
     */
    @Test
    public void editADraftSaveItPreviewItAndPublishIt() throws Exception {
        MainActivity main = home("13500000005", "123456");
        // Granted up front so the camera and storage permission checks of the cover picker pass
        // under Robolectric.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.radiodMe).performClick();
        settle();
        awaitFind(() -> main.getWindow().getDecorView(), R.id.draftLayout, null).performClick();
        DraftBoxActivity box = openStarted(DraftBoxActivity.class);
        awaitFind(() -> box.getWindow().getDecorView(), R.id.wordContainer, null).performClick();
        EditWordActivity edit = openStarted(EditWordActivity.class);
        await(() -> "bəˈnevələnt".equals(((TextView) edit.findViewById(R.id.words_read1)).getText().toString()));
        await(() -> String.valueOf(edit.findViewById(R.id.words_voice).getTag()).contains("/files/voice/tts_"));
        ((TextView) edit.findViewById(R.id.jz_en)).setText("She was a benevolent old lady.");
        ((TextView) edit.findViewById(R.id.jz_cn)).setText("她是位慈祥的老太太。");
        edit.findViewById(R.id.pickCoverImageButton).performClick();
        // The picker's intent is kept so its result can be handed back below.
        Intent pick = awaitStarted();
        File png = new File(edit.getCacheDir(), "cover.png");
        // The bytes of PNG are written to a cache file whose URI becomes the picker's result.
        Files.write(png.toPath(), Base64.decode(PNG, 0));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // A single view under uploadCover means the chosen cover has been shown once.
        await(() -> ((LinearLayout) edit.findViewById(R.id.uploadCover)).getChildCount() == 1);
        edit.findViewById(R.id.words_save).performClick();
        // jz_cn1 is the last field filled in, so seeing it on the server shows the save has
        // arrived.
        await(() -> "她是位慈祥的老太太。".equals(server.record("words", "words_id", "5101").get("jz_cn1")));
        Map<String, Object> saved = server.record("words", "words_id", "5101");
        // A saved draft keeps audit "0"; only publishing moves it to "1".
        assertEquals("0", saved.get("audit"));
        assertTrue(String.valueOf(saved.get("cover_img")).contains("/files/upload/"));
        assertTrue(String.valueOf(saved.get("words_voice1")).contains("/files/voice/tts_"));

        edit.findViewById(R.id.words_preview).performClick();
        // The preview is checked only through the intent it starts; that screen is not opened.
        assertEquals(WordDetailsActivity.class.getName(), awaitStarted().getComponent().getClassName());
        edit.findViewById(R.id.words_publish).performClick();
        await(() -> "1".equals(server.record("words", "words_id", "5101").get("audit")));
    }

    /**
     * A base64-encoded image, decoded into the cover file above.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
}
