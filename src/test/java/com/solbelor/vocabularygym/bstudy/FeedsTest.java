/*
 * Exercises two pages of the entry pager. On page 1, the follows feed, the follow button of the
 * word page toggles the user's follows list on the server; after unfollowing the only followed
 * author, a refresh shows NotFollwFragment. On page 2, the recommended feed, a refresh reloads ten
 * words and a long scroll loads more. The loaded count may never exceed the published words of
 * existing courses.
 */
package com.solbelor.vocabularygym.bstudy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.fragments.MainEntryFragment;
import com.solbelor.vocabularygym.fragments.NotFollwFragment;
import com.solbelor.vocabularygym.fragments.WordListFragment;
import com.solbelor.vocabularygym.fragments.entry.FollowsFragment;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class FeedsTest extends StudySteps {
    private static void pullToRefresh(SwipeRefreshLayout l) {
        // Calls the layout's refresh listener, read from its field by reflection, instead of
        // simulating a drag; settle then lets the reload finish.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(l, "mListener").onRefresh();
        settle();
    }

    private static ViewPager2 entryPages() {
        return MainEntryFragment.instance.getView().findViewById(R.id.entryViewPager);
    }

    /** The follows feed shows the followed users' words; unfollowing the author there and pulling empties it. */
    @Test
    public void followsFeedFollowTheAuthorAndPullToRefresh() throws Exception {
        MainActivity main = home("17300000010", "654321");
        entryPages().setCurrentItem(1, false);
        // Waits until the current word page shows a word by the followed author 1000005.
        await(() -> wordPage(main) != null && "1000005".equals(wordPage(main).wordResponseData.user_id));
        FollowsFragment feed = shown(main.getSupportFragmentManager(), FollowsFragment.class);
        // The button's tag is set once the author's info has loaded; the taps below come only
        // after that.
        await(() -> wordPage(main).getView().findViewById(R.id.word_user_add).getTag() != null); // the author's info

        // The three taps unfollow, follow and unfollow again; each waits for the server's list to
        // change, so no tap races the one before, and the user ends up following nobody in this
        // feed.
        wordPage(main).getView().findViewById(R.id.word_user_add).performClick();
        await(() -> !list("users", "user_id", "1000010", "follows").contains("1000005"));
        wordPage(main).getView().findViewById(R.id.word_user_add).performClick();
        await(() -> list("users", "user_id", "1000010", "follows").contains("1000005"));
        wordPage(main).getView().findViewById(R.id.word_user_add).performClick();
        await(() -> !list("users", "user_id", "1000010", "follows").contains("1000005"));

        pullToRefresh(feed.getView().findViewById(R.id.wordViewPagerSwipeRefreshLayout));
        await(() -> shown(feed.getChildFragmentManager(), NotFollwFragment.class) != null);
    }

    /** The recommended feed: published words; pulling down replaces them, scrolling to the end loads more. */
    @Test
    public void recommendedFeedPullDownAndLoadMore() throws Exception {
        MainActivity main = home("13500000005", "123456");
        entryPages().setCurrentItem(2, false);
        await(() -> shown(main.getSupportFragmentManager(), WordListFragment.class) != null);
        WordListFragment feed = shown(main.getSupportFragmentManager(), WordListFragment.class);
        RecyclerView list = find(feed.getView(), WaterfallsFlowRecyclerView.class);
        // The first load of the recommended feed holds exactly ten words.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        pullToRefresh(find(feed.getView(), SwipeRefreshLayout.class));
        await(() -> list.getAdapter().getItemCount() == 10);
        // The large scroll reaches the end of the list, which triggers loading the next words.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() > 10);
        int published = 0;
        for (Map<String, Object> w : server.records("words")) {
            // A word counts only if its course still exists on the server and it is published,
            // with audit null or "2".
            boolean inCourse = server.record("courses", "course_id", String.valueOf(w.get("course_id"))) != null;
            if (inCourse && (w.get("audit") == null || "2".equals(w.get("audit")))) published++;
        }
        assertTrue(published > 10);
        // More than ten published words exist, so a second load is possible, but the feed may not
        // list more than that total.
        assertFalse(list.getAdapter().getItemCount() > published);
    }
}
