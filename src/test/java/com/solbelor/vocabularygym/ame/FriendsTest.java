/*
 * Tests the friends, fans and groups screens opened from the me tab. friends() opens the
 * friend-and-group activity, plus() chooses an item of its "+" popup menu, and group() looks up a
 * group record by name. The tests follow and unfollow fans, find a friend shown as online and open
 * a chat, and delete a friend through the debug-only menu. They also set a remark name, search a
 * phone number to send a friend request, and create, rename and delete a group. All checks read
 * the server's users, notices and groups records.
 */
package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.ac.me.fans.FollowsAc;
import com.solbelor.vocabularygym.ac.me.friends.AddEditGroupAc;
import com.solbelor.vocabularygym.ac.me.friends.AddGroupMemberAc;
import com.solbelor.vocabularygym.ac.me.friends.FriendGroupAc;
import com.solbelor.vocabularygym.ac.me.msg.chat.ChatAc;
import com.solbelor.vocabularygym.util.ZConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FriendsTest extends MeSteps {

    FriendGroupAc friends() {
        row(text(me(), "我的好友")).performClick();
        return next(FriendGroupAc.class);
    }

    /** Picks an item of the popup menu of FriendGroupAc's "+" (0 add a friend, 1 create a group). */
    static void plus(FriendGroupAc ac, int item) {
        ac.imgRight.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow gives back the menu's listener, so the item is chosen without the popup being
        // laid out or tapped.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void followAFanUnfollowAnotherAndSearchTheFans() {
        me().findViewById(R.id.tvFans).performClick();
        FollowsAc ac = next(FollowsAc.class);
        ((View) text(ac, "小刚").getParent()).findViewById(R.id.btnFollow).performClick();
        // follows of 1000005 holds the ids it follows; the button on the fan's row must add
        // 1000020 there.
        await(() -> ((List<?>) user("1000005").get("follows")).contains("1000020"));
        row(text(ac, "小红")).findViewById(R.id.btnFollow).performClick();
        // The same button on an already followed row unfollows, removing 1000010.
        await(() -> !((List<?>) user("1000005").get("follows")).contains("1000010"));
        text(ac, "已关注");

        // imgRight opens the search field; typing a name must filter the fans down to exactly one.
        ac.imgRight.performClick();
        ((EditText) ac.findViewById(R.id.se_etSearch)).setText("小刚");
        assertEquals(1, ((RecyclerView) ac.findViewById(R.id.se_lv)).getAdapter().getItemCount());
    }

    @Test
    public void theFriendsListShowsWhoIsOnlineAndOpensAChat() throws Exception {
        // 小红 logs in on another phone
        new java.net.URL(server.baseUrl() + "api/login/login?user_type=1&user_phone=17300000010&user_pwd=654321").openStream().close();
        FriendGroupAc ac = friends();
        // The online suffix shows only because the other login happened before the list was
        // opened.
        text(ac, "小红(在线)").performClick();
        assertStarted(ChatAc.class, awaitStarted());
    }

    @Test
    public void deleteAFriendFromTheDebugMenu() {
        // isDebug is a static flag shared by every test, so the finally block resets it even when
        // an assertion fails.
        ZConfig.isDebug = true;
        try {
            FriendGroupAc ac = friends();
            text(ac, "小红(离线)").performLongClick();
            pick(0);
            // Deleting must remove the friendship from both users' lists, checked on each side.
            await(() -> !((List<?>) user("1000005").get("friends")).contains("1000010"));
            assertFalse(((List<?>) user("1000010").get("friends")).contains("1000005"));
        } finally {
            ZConfig.isDebug = false;
        }
    }

    @Test
    public void aFriendsPageTakesARemarkName() {
        FriendGroupAc ac = friends();
        row(text(ac, "小红(离线)")).findViewById(R.id.imgAvater).performClick();
        FriendSpaceAc space = next(FriendSpaceAc.class);
        await(() -> space.findViewById(R.id.btnAddFr).isSelected());
        // Waits until the add-friend button shows the existing friendship and pending answers are
        // in before editing the remark.
        awaitAnswers();
        space.findViewById(R.id.imgRemark).performClick();
        answer("红红", OK);
        text(space, "昵称：红红");
        // Remarks are kept per owner: under 1000005, a map from friend id to the chosen name.
        assertEquals("红红", ((Map<?, ?>) user("1000005").get("remarks")).get("1000010"));
    }

    @Test
    public void searchAUserByPhoneAndAskForFriendship() {
        FriendGroupAc ac = friends();
        // Item 0 of the "+" menu shows the search field used to find a user by phone.
        plus(ac, 0);
        EditText et = ac.findViewById(R.id.se_etSearch);
        et.setText("13800000001");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FriendSpaceAc space = next(FriendSpaceAc.class);
        text(space, "词汇君");
        space.findViewById(R.id.btnAddFr).performClick();
        await(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The request becomes a notice for the searched user that points back at the requester
        // with status 3.
        assertTrue(server.records("notices").stream().anyMatch(n -> "1000001".equals(n.get("user_id"))
                && "1000005".equals(n.get("ref_user_id")) && "3".equals(String.valueOf(n.get("notice_status")))));
    }

    @Test
    public void createAGroupWithAMemberRenameItAndDeleteIt() {
        FriendGroupAc ac = friends();
        plus(ac, 1);
        AddEditGroupAc add = next(AddEditGroupAc.class);
        type(add, R.id.etName, "周末组");
        add.findViewById(R.id.imgAdd).performClick();
        // A rotation while picking still hands the picks back to the group.
        AddGroupMemberAc pickAc = recreate(next(AddGroupMemberAc.class));
        // Tapping a row picks that friend; btnRight hands the picks back to the group screen.
        row(text(pickAc, "小红")).performClick();
        pickAc.btnRight.performClick();
        add.findViewById(R.id.btnRight).performClick();
        await(() -> group("周末组") != null);
        // The creator 1000005 is listed as a member ahead of the picked friend.
        assertEquals(List.of("1000005", "1000010"), group("周末组").get("members"));

        ((ViewPager) ac.findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 of the view pager lists the groups.
        row(text(ac, "周末组")).performClick();
        AddEditGroupAc edit = next(AddEditGroupAc.class);
        // The edit screen must be loaded with the group's existing member before the rename.
        text(edit, "小红");
        type(edit, R.id.etName, "周末冲刺组");
        edit.findViewById(R.id.btnRight).performClick();
        await(() -> group("周末冲刺组") != null);

        row(text(ac, "周末冲刺组")).performLongClick();
        // Item 0 of the long-press dialog deletes the group, which group() then reports as null.
        pick(0);
        await(() -> group("周末冲刺组") == null);
    }

    @Test
    public void aGroupNeedsAName() {
        FriendGroupAc ac = friends();
        plus(ac, 1);
        AddEditGroupAc add = next(AddEditGroupAc.class);
        add.findViewById(R.id.btnRight).performClick();
        await(() -> "请输入群组名称!".equals(ShadowToast.getTextOfLatestToast()));
        // One group exists beforehand, so a count of 1 shows that the nameless group was not
        // created.
        assertEquals(1, server.records("groups").size());
    }

    Map<String, Object> group(String name) {
        // Returns null when no group has that name, which the awaits use to tell when a group was
        // created or deleted.
        return server.record("groups", "group_name", name);
    }
}
