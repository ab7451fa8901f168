/*
 * Logs in as one user, opens a post from the community feed on tab 1 and works its comment list.
 * It sends comments and replies through the keyboard's send key, likes and collects the post,
 * deletes only the user's own reply and refuses an empty comment. Each step is checked both on
 * screen and in the backend's records.
 */
package com.solbelor.vocabularygym.acommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.shequ.SheQuDetailAc;
import com.solbelor.vocabularygym.ac.shequ.home.FragSheQuSub;
import com.solbelor.vocabularygym.widget.ZRefLv;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CommentsTest extends CommunityTest {

    /** Logs in and opens the post at pos of the community feed. */
    private SheQuDetailAc post(String phone, String pwd, int pos) {
        HomeAc home = community(phone, pwd);
        tab(home, 1);
        // Tapping the feed row at pos opens SheQuDetailAc, which next returns.
        row(((ZRefLv) frag(home, FragSheQuSub.class).getView()).lv, pos).performClick();
        return next(SheQuDetailAc.class);
    }

    /** Types into the comment box and presses the keyboard's send key. */
    private static void send(SheQuDetailAc ac, String text) {
        EditText et = ac.findViewById(R.id.etCmt);
        et.setText(text);
        // The keyboard's send key, not btnSend, submits the comment.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void commentReplyLikeAndCollectAPost() {
        SheQuDetailAc ac = post("17300000010", "654321", 1);
        RecyclerView lv = ac.findViewById(R.id.lvMain);
        send(ac, "我也来");
        awaitToast("评论成功");
        // The new comment shows as row 1 of the list.
        until(() -> text(row(lv, 1), R.id.tvCt).equals("我也来"));
        // A comment on the post itself is stored with reply_cr_id "0".
        assertEquals("0", first("post_replies", "reply_content", "我也来").get("reply_cr_id"));

        // Tapping a comment row makes the next send a reply to that comment.
        row(lv, 2).performClick(); // 词汇君's comment
        send(ac, "好的");
        await(() -> first("post_replies", "reply_content", "好的") != null);
        // The reply is stored against comment 5104 and its author 1000001, rather than as a
        // top-level "0".
        assertEquals("5104", first("post_replies", "reply_content", "好的").get("reply_cr_id"));
        assertEquals("1000001", first("post_replies", "reply_content", "好的").get("reply_user_id"));

        ac.findViewById(R.id.btnZan).performClick();
        until(() -> ac.findViewById(R.id.btnZan).isSelected());
        ac.findViewById(R.id.btnCol).performClick();
        until(() -> ac.findViewById(R.id.btnCol).isSelected());
        // After one tap each on this post, both counts read "1".
        assertEquals("1", text(ac.findViewById(R.id.ft), R.id.tvZanCnt));
        assertEquals("1", text(ac.findViewById(R.id.ft), R.id.tvColCnt));
        assertTrue(((List<?>) server.record("posts", "choice_id", "5004").get("praise_users")).contains("1000010"));
        // Collecting post 5004 adds a post_collects record for the same user id that praise_users
        // gained.
        assertEquals("1000010", first("post_collects", "choice_id", "5004").get("user_id"));
    }

    @Test
    public void deleteMyOwnReplyButNotSomeoneElsesComment() {
        SheQuDetailAc ac = post("17300000010", "654321", 0);
        View cmt = row(ac.findViewById(R.id.lvMain), 1);
        // The latest dialog is kept so that assertSame can prove the long press on another user's
        // comment opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        cmt.performLongClick(); // 词汇君's comment: not mine, no menu
        assertSame(before, ShadowDialog.getLatestDialog());

        ((ViewGroup) cmt.findViewById(R.id.loReplies)).getChildAt(0).performLongClick(); // my reply to it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the menu on the user's own reply deletes record 5102 on the backend. Row 1 of
        // the list then shows no replies, while its parent comment 5101 stays.
        await(() -> server.record("post_replies", "cr_id", "5102") == null);
        RecyclerView lv = ac.findViewById(R.id.lvMain);
        until(() -> ((ViewGroup) row(lv, 1).findViewById(R.id.loReplies)).getChildCount() == 0);
        assertNotNull(server.record("post_replies", "cr_id", "5101"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        SheQuDetailAc ac = post("17300000010", "654321", 1);
        int before = server.records("post_replies").size(); // an empty box sends nothing
        send(ac, "");
        // With an empty box, btnSend stays disabled and the send key adds no record.
        assertFalse(ac.findViewById(R.id.btnSend).isEnabled());
        assertEquals(before, server.records("post_replies").size());
    }
}
