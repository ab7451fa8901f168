/*
 * Tests the share dialog of a featured post: sharing to the two WeChat targets, sharing to a
 * friend inside the app, and refusing a share when no friend is chosen. shareDialog opens the
 * dialog from the title bar and waits until its poster is laid out, so buttons are only tapped
 * once the dialog is ready. Outside shares are checked through the ZShareUtil log tag, and shares
 * to friends through the server's notices.
 */
package com.solbelor.vocabularygym.acommunity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.JingXuanDetailAc;
import com.solbelor.vocabularygym.ac.shequ.ShareWenToAppAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class ShareTest extends CommunityTest {

    /** Opens a featured post and taps the share icon of its title bar. */
    private Dialog shareDialog(JingXuanDetailAc detail) {
        View share = detail.findViewById(R.id.imgRight);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The dialog is read straight after the click, so the click must show it at once.
        Dialog dlg = ShadowDialog.getLatestDialog();
        until(() -> dlg.findViewById(R.id.loCt).getWidth() > 0); // the post's poster is drawn
        return dlg;
    }

    /**
     * notice_flag may be stored as a number or as text, and String.valueOf compares both as text.
     */
    private static boolean flag4(Map<String, Object> notice) {
        return "4".equals(String.valueOf(notice.get("notice_flag")));
    }

    @Test
    public void shareAPostToWeChatAndMoments() {
        JingXuanDetailAc detail = featured("13500000005", "123456");
        shareDialog(detail).findViewById(R.id.btnWx).performClick();
        until(() -> ShadowLog.getLogsForTag("ZShareUtil").stream().anyMatch(l -> l.msg.equals("share_onRst")));
        // Clearing the log makes the second wait see only the second share's result, not the one
        // already logged by the first.
        ShadowLog.clear();
        shareDialog(detail).findViewById(R.id.btnWxQuan).performClick();
        until(() -> ShadowLog.getLogsForTag("ZShareUtil").stream().anyMatch(l -> l.msg.equals("share_onRst")));
    }

    @Test
    public void shareAPostToAFriendInTheApp() {
        JingXuanDetailAc detail = featured("13500000005", "123456");
        shareDialog(detail).findViewById(R.id.btnFriends).performClick();
        ShareWenToAppAc pick = next(ShareWenToAppAc.class);
        View friend = row(pick.findViewById(R.id.zRefLv_lv), 0);
        assertEquals("小红", text(friend, R.id.tvName));
        friend.performClick();
        pick.findViewById(R.id.btnRight).performClick();
        awaitToast(pick.getString(R.string.share_ok));
        // The notice for user 1000010 with flag 4 must carry post 5001 in its extra map; get()
        // throws if there is no such notice.
        Map<String, Object> n = server.records("notices").stream()
                .filter(x -> "1000010".equals(x.get("user_id")) && flag4(x)).findFirst().get();
        assertEquals("5001", ((Map<?, ?>) n.get("extra")).get("choice_id"));
    }

    @Test
    public void sharingToNoFriendIsRefused() {
        shareDialog(featured("13500000005", "123456")).findViewById(R.id.btnFriends).performClick();
        ShareWenToAppAc pick = next(ShareWenToAppAc.class);
        // Waits for the friend list to show but taps no row, so no friend is picked.
        row(pick.findViewById(R.id.zRefLv_lv), 0);
        // Counted before the tap so the test can show that the refused share added no notice.
        int notices = server.records("notices").size();
        pick.findViewById(R.id.btnRight).performClick();
        awaitToast("请选择好友");
        assertEquals(notices, server.records("notices").size());
    }
}
