/*
 * Covers the people side of the logged-in user HUA: the counts on their profile, the follows, fans
 * and friends lists they open, and another user's profile. A count opens the user list screen on
 * one tab. The test reads its page fragments by reflection, finds a user's row by name and checks
 * the button beside it. Following, unfollowing and messaging run from the friend's profile screen.
 * Every change is checked first on the button and then, by waiting, in the server's follow list.
 */
package com.solbelor.vocabularygym.bplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.ChatActivity;
import com.solbelor.vocabularygym.activities.UserInfoActivity;
import com.solbelor.vocabularygym.activities.UserListActivity;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.fragments.WordListFragment;
import com.solbelor.vocabularygym.fragments.me.UserInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** On a tall screen, so that a profile's lists are laid out below its header. */
@Config(qualifiers = "w400dp-h1600dp")
public class PeopleTest extends PlaySteps {
    /** My profile (the 我 tab), once it shows its counts. */
    private MainActivity myProfile() throws Exception {
        MainActivity main = openTab(R.id.radiodMe);
        // The profile header fills asynchronously, so the test waits for the user's name before
        // tapping a count.
        awaitText(main.findViewById(R.id.userSpaceHeader), "小华");
        return main;
    }

    /** Taps a count of my profile and returns the row of the user in the list it opens on. */
    private View listRow(int count, int tab, String name) throws Exception {
        myProfile().findViewById(count).performClick();
        UserListActivity lists = awaitOpened(UserListActivity.class);
        // Each count opens the same list screen, on its own tab: friends 0, follows 1, fans 2.
        assertEquals(tab, lists.<ViewPager2>findViewById(R.id.userListViewPager).getCurrentItem());
        List<Fragment> pages = ReflectionHelpers.getField(lists, "fragments");
        // The list screen keeps its pages in a private field, so the page for the tab is read by
        // reflection.
        TextView userName = awaitText(pages.get(tab).getView(), name);
        View row = userName;
        while (row.getId() != R.id.userItem) row = (View) row.getParent();
        return row;
    }

    /** The button of a row (发私信, 已关注 or 回关). */
    private static TextView button(View row) {
        // The button is not inside the row view but beside it, so it is found from the row's
        // parent.
        return ((View) row.getParent()).findViewById(R.id.userButton);
    }

    /** A profile without posted words shows the word that its user posts next, once pulled down. */
    @Test
    public void aProfileWithoutWordsShowsAWordPostedSince() throws Exception {
        openTab(R.id.radiodMe);
        // Opens the profile of user 1000040 by id, using a plain intent.
        UserInfoActivity profile = open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("user_id", "1000040"));
        UserInfoFragment info = (UserInfoFragment) profile.getSupportFragmentManager().getFragments().get(0);
        // A one-element array lets the wait lambda hand back the fragment that it found.
        WordListFragment[] posted = new WordListFragment[1]; // the posted words' page
        // The profile builds its pages, and the page's inner word list, asynchronously, so the
        // test waits for a laid-out word list.
        await(() -> {
            List<Fragment> pages = ReflectionHelpers.getField(info, "fragments");
            return !pages.isEmpty() && (posted[0] = ReflectionHelpers.getField(pages.get(0), "wordListFragment")) != null
                    && posted[0].getView() != null;
        });
        awaitText(posted[0].getView(), "暂无内容");

        // The user posts a word as themselves, after the profile has loaded its empty list.
        as("15900000040", "246810", "api/words/edit", "course_id", "8001", "words_name", "zebra", "words_n", "斑马");
        SwipeRefreshLayout pull = ReflectionHelpers.getField(posted[0], "swipeRefreshLayout");
        // Calls the pull-to-refresh listener directly, so the list reloads as it would after a
        // pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // After the reload the new word shows, as word and meaning.
        awaitText(posted[0].getView(), "zebra: 斑马");
    }

    @SuppressWarnings("unchecked")
    private List<String> follows(String uid) {
        // The follow list in the store holds the ids of the users that this user follows.
        return (List<String>) server.record("users", "user_id", uid).get("follows");
    }

    @Test
    public void myFollowsListShowsWhomIFollow() throws Exception {
        View row = listRow(R.id.gz_nums, 1, "小明");
        assertEquals("已关注", button(row).getText().toString());
        // HUA's only follow is the user 1000005.
        assertEquals(List.of("1000005"), follows(HUA));
    }

    @Test
    public void aFanIsFollowedBackFromTheFansList() throws Exception {
        // LI follows HUA but not the other way round, so her fans row offers to follow back.
        View row = listRow(R.id.fans_nums, 2, "小丽");
        TextView followBack = button(row);
        assertEquals("回关", followBack.getText().toString());
        followBack.performClick();
        // The button changes label at once, while the stored follow is added later, so the test
        // waits for it.
        assertEquals("已关注", followBack.getText().toString());
        await(() -> follows(HUA).contains(LI));
    }

    /** From the friends list: the friend's profile with her posted words, follow, unfollow, a private message. */
    @Test
    public void aFriendsProfileIsFollowedUnfollowedAndMessaged() throws Exception {
        // Friends follow each other, so a friend's row offers a private message instead.
        View row = listRow(R.id.friend_nums, 0, "小丽");
        assertEquals("发私信", button(row).getText().toString());
        row.performClick();
        UserInfoActivity profile = awaitOpened(UserInfoActivity.class);
        View root = profile.findViewById(R.id.userInfoContainer);
        awaitText(root, "小丽");
        awaitText(root, "高考词汇整理中");
        // The newest word of the friend shows on her profile.
        awaitText(root, "familiar: 熟悉的；常见的"); // her newest posted word
        TextView follow = root.findViewById(R.id.btnFollow);
        assertEquals("+关注", follow.getText().toString());

        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        await(() -> follows(HUA).contains(LI));
        // Tapping the button again while following asks for confirmation, and only the dialog's
        // positive button unfollows.
        follow.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+关注", follow.getText().toString());
        // The label changes back after the looper idles, and the follow is then removed from the
        // store.
        await(() -> !follows(HUA).contains(LI));

        root.findViewById(R.id.btnSendMsg).performClick();
        ChatActivity chat = awaitOpened(ChatActivity.class);
        // The chat is opened with the friend passed in as a serializable extra.
        ChatFriend friend = (ChatFriend) chat.getIntent().getSerializableExtra("chatFriend");
        assertEquals(LI, friend.user.user_id);
        assertEquals("小丽", ((TextView) chat.findViewById(R.id.chatUserName)).getText().toString());
        assertFalse(chat.isFinishing());
        // Unfollowing LI left HUA's other follow in place.
        assertTrue(follows(HUA).contains("1000005"));
    }
}
