/*
 * Drives the post editor, the drafts list, my posts and the two collection screens from end to
 * end, starting most of them directly by class after logging in. Each test then checks both what
 * the screens show and what the server's records hold afterwards. Something made on one screen,
 * such as a saved draft or a published post, is found again through another screen or through
 * first and server.record. Order inside a test matters: a list must be laid out, through row or
 * until, before any of its rows is tapped.
 */
package com.solbelor.vocabularygym.acommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.home.FragMe;
import com.solbelor.vocabularygym.ac.shequ.PostAc;
import com.solbelor.vocabularygym.ac.shequ.me.DraftsAc;
import com.solbelor.vocabularygym.ac.shequ.me.MyColAc;
import com.solbelor.vocabularygym.ac.shequ.me.MyColFragment;
import com.solbelor.vocabularygym.ac.shequ.me.MyPostAc;
import com.solbelor.vocabularygym.ac.shequ.me.NewMyColAc;
import com.solbelor.vocabularygym.util.ZDbMnger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Writing posts, drafts, my posts and my collections: screens the host starts, and "me". */
public class MyPostsTest extends CommunityTest {
    /** A picture in the phone's gallery: one pixel, as PNG. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** Starts a screen the way a host program does: by its class. */
    private <T extends Activity> T host(Class<T> c) {
        // The intent is explicit and carries no extras, so the screen gets none of the data
        // another screen would pass it.
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /**
     * Several of these screens use the same id for the RecyclerView inside their ZRefLv, so one
     * helper serves the drafts, my posts and my collection lists.
     */
    private static RecyclerView list(Activity ac) {
        return ac.findViewById(R.id.zRefLv_lv);
    }

    @Test
    public void writeAPostWithAPictureKeepItAsADraftAndPublishItFromTheDrafts() throws Exception {
        logIn("13500000005", "123456");
        // The final user_id check expects 1000005, the account logged in just above, so logIn must
        // come before the editor opens.
        PostAc post = host(PostAc.class);
        type(post, R.id.etTitle, "我的单词卡");
        type(post, R.id.etCt, "今天做的卡片");
        RecyclerView imgs = post.findViewById(R.id.lv);
        // While no picture is chosen, row 0 of the picture grid is the add cell, and tapping it
        // asks for a picture; the next lines check that the request is ACTION_GET_CONTENT.
        row(imgs, 0).findViewById(R.id.img).performClick();
        Intent pick = awaitStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(post.getCacheDir(), "card.png");
        Files.write(png.toPath(), Base64.decode(PNG, 0));
        // The pending request is answered with the file Uri of the picture written into the cache,
        // as a gallery would; the intent passed in is the one awaitStarted returned.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        until(() -> imgs.getAdapter().getItemCount() == 2); // the picture and the "add" cell
        // The latest dialog is kept so that after the long press the same object must still be the
        // latest, which shows the press opened no new dialog.
        Object shown = ShadowDialog.getLatestDialog();
        row(imgs, 1).performLongClick(); // the "add" cell has nothing to delete
        assertSame(shown, ShadowDialog.getLatestDialog());
        post.findViewById(R.id.btnSave).performClick();
        awaitToast("保存成功");

        // The drafts list, started by class, must show the draft saved above; row waits until its
        // first row is laid out.
        DraftsAc drafts = host(DraftsAc.class);
        View draft = row(list(drafts), 0);
        assertEquals("我的单词卡", text(draft, R.id.tvTitle));
        draft.performClick();
        // Tapping a draft opens PostAc again with that draft, so its content field is filled from
        // it.
        PostAc again = next(PostAc.class);
        assertEquals("今天做的卡片", text(again, R.id.etCt));
        again.findViewById(R.id.btnPost).performClick();
        awaitToast("发布成功");
        // first compares choice_name as text and returns null when nothing matches, which would
        // make the next line throw instead of failing an assertion.
        Map<String, Object> sent = first("posts", "choice_name", "我的单词卡");
        assertEquals("1000005", sent.get("user_id"));
        // The stored address of the first picture must contain /files/upload/, which shows an
        // uploaded path was sent and not only the cache file written above.
        assertTrue(((List<?>) sent.get("choice_img")).get(0).toString().contains("/files/upload/"));
        // Publishing a post that came from a draft also removes that draft from the local store.
        assertTrue(ZDbMnger.getThis().getDrafts().isEmpty());
    }

    @Test
    public void aPostWithoutATitleIsNotPublished() {
        logIn("13500000005", "123456");
        PostAc post = host(PostAc.class);
        type(post, R.id.etCt, "没有标题");
        // The count is taken before the tap so the test can show that the refused post added no
        // record.
        int before = server.records("posts").size();
        post.findViewById(R.id.btnPost).performClick();
        awaitToast("请输入标题");
        assertEquals(before, server.records("posts").size());
        // getLatestDialog must be non-null here, so the tap must have shown some dialog before the
        // title check refused the post.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress of the upload is closed
    }

    @Test
    public void myPostsListsThePostsIWrote() {
        // This second account owns post 5003 and collection 5301, which the remaining tests
        // expect.
        logIn("17300000010", "654321");
        View mine = row(list(host(MyPostAc.class)), 0);
        // The expected title is read from the server's record 5003 instead of being written out,
        // so the row must show whatever title that post has.
        assertEquals(server.record("posts", "choice_id", "5003").get("choice_name"), text(mine, R.id.tvTheme));
        // The delete button must be visible on the rows of the user's own posts.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btnDel).getVisibility());
    }

    @Test
    public void myCollectionFromMeListsAndUncollectsAPost() {
        // This test reaches the collections screen from the home screen's me tab instead of
        // starting it by class, so the route itself is tested.
        HomeAc home = open(HomeAc.class, logIn("17300000010", "654321"));
        home.findViewById(R.id.radMe).performClick();
        row(frag(home, FragMe.class).getView().findViewById(R.id.lv), 4).performClick(); // 我的收藏
        NewMyColAc col = next(NewMyColAc.class);
        // The list lives in MyColFragment inside NewMyColAc, so frag waits for that fragment's
        // view before the list is looked up.
        RecyclerView lv = frag(col, MyColFragment.class).getView().findViewById(R.id.zRefLv_lv);
        View first = row(lv, 0);
        assertEquals("四级高频词记忆法", text(first, R.id.tvTheme));
        // Tapping the collect count asks whether to uncollect, and the positive button of that
        // AlertDialog confirms it.
        first.findViewById(R.id.tvColCnt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // First the server's record of collection 5301 must disappear; then until lets the app's
        // clock run until the list has refreshed to empty.
        await(() -> server.record("post_collects", "uc_id", "5301") == null);
        until(() -> lv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void myCollectionOfTheCommunityListsTheCollectedPosts() {
        logIn("17300000010", "654321");
        // This checks the community's own collection screen against the same collection 5301, and
        // that the record belongs to user 1000010.
        assertEquals("四级高频词记忆法", text(row(list(host(MyColAc.class)), 0), R.id.tvTheme));
        assertEquals("1000010", server.record("post_collects", "uc_id", "5301").get("user_id"));
    }
}
