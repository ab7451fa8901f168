/*
 * Opens community posts the way a user reaches them — the featured list, the second page of the
 * community tab and an author's page — and checks what each detail screen shows against the
 * server's posts and users. featured and community log in and open the community tab. tab switches
 * the screen's TabLayout, after which frag and row wait for that tab's fragment and its rows.
 * Voting is checked both on the server and on the button's text, and the author's page is
 * recreated before its list is read.
 */
package com.solbelor.vocabularygym.acommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.ac.shequ.JingXuanDetailAc;
import com.solbelor.vocabularygym.ac.shequ.SheQuDetailAc;
import com.solbelor.vocabularygym.ac.shequ.home.FragJingXuan_SQ;
import com.solbelor.vocabularygym.ac.shequ.home.FragSheQuSub;
import com.solbelor.vocabularygym.ac.shequ.me.MyColFragment;
import com.solbelor.vocabularygym.ac.shequ.other.FragJingXuanCmt;
import com.solbelor.vocabularygym.ac.shequ.other.FragJingXuanCt;
import com.solbelor.vocabularygym.ac.shequ.other.FragJingXuanHz;
import com.solbelor.vocabularygym.widget.ZRefLv;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class PostsTest extends CommunityTest {

    @Test
    public void aFeaturedPostOpensWithItsContentSummaryAndComments() {
        // The first featured post is 5001, and its content page must show that post's title; await
        // polls because the detail arrives later.
        JingXuanDetailAc detail = featured("17300000010", "654321");
        View ct = frag(detail, FragJingXuanCt.class).getView();
        await(() -> text(ct, R.id.tvTitle).equals(server.record("posts", "choice_id", "5001").get("choice_name")));
        // Tab 1 is the summary page, made only when it is selected, so until lets the pager make
        // and fill it.
        tab(detail, 1);
        until(() -> text(frag(detail, FragJingXuanHz.class).getView(), R.id.tvCt).contains("四级核心词汇"));
        tab(detail, 2);
        View cmt = row(frag(detail, FragJingXuanCmt.class).getView().findViewById(R.id.lv), 0);
        assertEquals("词根法确实好用", text(cmt, R.id.tvCt));
        // The comment tab's label carries the comment count, which is one for this post.
        assertEquals("评论(1)", ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(2).getText());
    }

    @Test
    public void aCommunityPostOpensFromTheFeedWithItsPicturesFullScreen() {
        HomeAc home = community("13500000005", "123456");
        // Tab 1 of the community tab shows FragSheQuSub, whose list is the lv of a ZRefLv.
        tab(home, 1);
        View first = row(((ZRefLv) frag(home, FragSheQuSub.class).getView()).lv, 0);
        assertEquals("今天背了五十个词", text(first, R.id.tvTheme));
        // The first post in the feed, 5003, has two pictures, counted here in the row's inner list
        // and again on the server at the end.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.lv_it)).getAdapter().getItemCount());
        first.performClick();

        SheQuDetailAc detail = next(SheQuDetailAc.class);
        RecyclerView lv = detail.findViewById(R.id.lvMain);
        // Row 0 of lvMain is the post itself, so row 1 is its first comment; that comment's
        // replies are child views of loReplies.
        View cmt = row(lv, 1);
        assertEquals("笔记很清楚！", text(cmt, R.id.tvCt));
        TextView reply = (TextView) ((ViewGroup) cmt.findViewById(R.id.loReplies)).getChildAt(0);
        assertTrue(reply.getText().toString().contains("谢谢鼓励"));
        // Tapping the second picture opens PPTAc on it, so its index must read 2/2.
        row(detail.findViewById(R.id.lvImgs), 1).findViewById(R.id.img).performClick();

        PPTAc ppt = next(PPTAc.class);
        assertEquals("2/2", text(ppt, R.id.tvIdx));
        assertEquals(2, ((List<?>) server.record("posts", "choice_id", "5003").get("choice_img")).size());
    }

    @Test
    public void voteInAFeaturedPost() {
        JingXuanDetailAc detail = featured("13500000005", "123456");
        FragJingXuanCt ct = frag(detail, FragJingXuanCt.class);
        // The vote rows are only filled once the post's detail has loaded, so the test waits on
        // postB.type before touching them.
        until(() -> "choice".equals(ct.postB.type)); // the post's detail has come
        // The third option is row 2, and the vote stored for user 1000005 must be 2, the same
        // position.
        row(ct.getView().findViewById(R.id.voteList), 2).findViewById(R.id.vote_select_box).performClick();
        ct.getView().findViewById(R.id.voteBtn).performClick();
        awaitToast("投票成功，感谢您的参与！");
        // Once the vote is accepted, the vote button's text changes to say the user has already
        // voted.
        assertEquals("您已投过票了", text(ct.getView(), R.id.voteBtn));
        assertEquals("2", ((Map<?, ?>) server.record("posts", "choice_id", "5001").get("votes")).get("1000005"));
    }

    @Test
    public void theAuthorsPageShowsTheirFeaturedPosts() {
        FragJingXuan_SQ list = frag(community("13500000005", "123456"), FragJingXuan_SQ.class);
        // The avatar on the first featured post opens its author's page, for user 1000001.
        row(((ZRefLv) list.getView()).lv, 0).findViewById(R.id.imgAvater).performClick();

        FriendSpaceAc space = next(FriendSpaceAc.class);
        assertEquals(server.record("users", "user_id", "1000001").get("user_name"), text(space, R.id.tvName));
        tab(space, 2);
        // A rotation on the posts page makes the page again, with the author's posts.
        space = recreate(space);
        // After recreate, space is the new activity, so MyColFragment is looked up again from it
        // before row 1 is read.
        RecyclerView posts = frag(space, MyColFragment.class).getView().findViewById(R.id.zRefLv_lv);
        assertEquals("考研阅读长难句", text(row(posts, 1), R.id.tvTheme));
    }
}
