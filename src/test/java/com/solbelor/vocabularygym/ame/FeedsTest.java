/*
 * Tests the user's own feed list and featured-posts screen. feeds() opens the feed activity from
 * the me tab, and zans() reads the likes of share 6201 from the server. The tests like that share,
 * open its course and delete it, and check that a second like is refused. They also write a draft
 * and a post through write(), then check the featured screen's delete button and its drafts tab.
 */
package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.me.MyFeedsAc;
import com.solbelor.vocabularygym.ac.me.featured.FeaturedIndexAc;
import com.solbelor.vocabularygym.ac.shequ.PostAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FeedsTest extends MeSteps {
    /**
     * Text of share 6201; every test finds that share's row by it.
     */
    static final String MINE = "我在学习《四级核心词汇》，一起来吧！";

    MyFeedsAc feeds() {
        row(text(me(), "动态")).performClick();
        return next(MyFeedsAc.class);
    }

    List<?> zans() {
        // Returns the likes list of share 6201, which the asserts count and index; the cast
        // expects the server to store them as a list.
        return (List<?>) server.record("shares", "share_id", "6201").get("zans");
    }

    @Test
    public void likeMyShareOpenItsCourseAndDeleteIt() {
        MyFeedsAc ac = feeds();
        View row = row(text(ac, MINE));
        text(row, "小红");
        row.findViewById(R.id.btnZan).performClick();
        text(ac, "小红、小明");
        // Index 1 because the share already carries one like, so the like just added by 1000005
        // comes second.
        assertEquals("1000005", ((Map<?, ?>) zans().get(1)).get("user_id"));

        text(ac, MINE).performClick();
        // Tapping the share's text, not its buttons, opens the course it shares.
        assertStarted(KeChengDetailAc.class, awaitStarted());

        row(text(ac, MINE)).findViewById(R.id.btnDel).performClick();
        answer(null, OK);
        // The share is deleted only after the confirmation dialog's positive button is pressed.
        await(() -> server.record("shares", "share_id", "6201") == null);
    }

    @Test
    public void aShareIsLikedOnce() {
        MyFeedsAc ac = feeds();
        View row = row(text(ac, MINE));
        row.findViewById(R.id.btnZan).performClick();
        text(ac, "小红、小明");
        // Looks the row up again by its text and taps like a second time, which must be refused
        // with a toast.
        row(text(ac, MINE)).findViewById(R.id.btnZan).performClick();
        await(() -> "已点过赞啦!".equals(ShadowToast.getTextOfLatestToast()));
        // Two likes: the one already there plus this test's first tap; the refused second tap
        // added none.
        assertEquals(2, zans().size());
    }

    /** Writes a post in PostAc, which a host program starts by its class, and keeps it (btnSave) or publishes it. */
    void write(String title, int button, String done) {
        PostAc post = open(PostAc.class, new Intent(RuntimeEnvironment.getApplication(), PostAc.class));
        type(post, R.id.etTitle, title);
        type(post, R.id.etCt, "今天的单词卡");
        post.findViewById(button).performClick();
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myFeaturedShowsMyPostsWithTheirDeleteAndMyDrafts() {
        HomeAc home = me();
        // Saving keeps the post as a draft, while btnPost publishes it; both exist before the
        // featured screen opens.
        write("我的草稿", R.id.btnSave, "保存成功");
        write("我的新帖", R.id.btnPost, "发布成功");
        row(text(home, "我的精选")).performClick();
        FeaturedIndexAc ac = next(FeaturedIndexAc.class);
        row(text(ac, "我的新帖")).findViewById(R.id.btnDel).performClick();
        answer(null, OK);
        // Waits first for the server to drop the post, then for its row to leave the screen, since
        // the list updates after the server call.
        await(() -> server.records("posts").stream().noneMatch(p -> "我的新帖".equals(p.get("choice_name"))));
        await(() -> find(ac.getWindow().getDecorView(), "我的新帖") == null);
        ((TabLayout) ac.findViewById(R.id.top_tab)).getTabAt(1).select();
        // The draft saved at the start must be listed on the second tab.
        text(ac, "我的草稿");
    }
}
