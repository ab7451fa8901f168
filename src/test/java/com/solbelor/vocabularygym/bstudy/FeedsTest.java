package com.solbelor.vocabularygym.bstudy;

import static org.junit.Assert.assertEquals;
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
        settle();
        FollowsFragment feed = shown(main.getSupportFragmentManager(), FollowsFragment.class);
        assertEquals("1000005", wordPage(main).wordResponseData.user_id);

        wordPage(main).getView().findViewById(R.id.word_user_add).performClick();
        await(() -> !list("users", "user_id", "1000010", "follows").contains("1000005"));
        wordPage(main).getView().findViewById(R.id.word_user_add).performClick();
        await(() -> list("users", "user_id", "1000010", "follows").contains("1000005"));
        wordPage(main).getView().findViewById(R.id.word_user_add).performClick();
        await(() -> !list("users", "user_id", "1000010", "follows").contains("1000005"));

        pullToRefresh(feed.getView().findViewById(R.id.wordViewPagerSwipeRefreshLayout));
        assertTrue(shown(feed.getChildFragmentManager(), NotFollwFragment.class) != null);
    }

    /** The recommended feed: published words; pulling down replaces them, scrolling to the end loads more. */
    @Test
    public void recommendedFeedPullDownAndLoadMore() throws Exception {
        MainActivity main = home("13500000005", "123456");
        entryPages().setCurrentItem(2, false);
        settle();
        WordListFragment feed = shown(main.getSupportFragmentManager(), WordListFragment.class);
        RecyclerView list = find(feed.getView(), WaterfallsFlowRecyclerView.class);
        assertEquals(10, list.getAdapter().getItemCount());

        pullToRefresh(find(feed.getView(), SwipeRefreshLayout.class));
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        settle();
        int published = 0;
        for (Map<String, Object> w : server.records("words")) {
            boolean inCourse = server.record("courses", "course_id", String.valueOf(w.get("course_id"))) != null;
            if (inCourse && (w.get("audit") == null || "2".equals(w.get("audit")))) published++;
        }
        assertTrue(published > 10);
        assertTrue(list.getAdapter().getItemCount() > 10);
        assertFalse(list.getAdapter().getItemCount() > published);
    }
}
