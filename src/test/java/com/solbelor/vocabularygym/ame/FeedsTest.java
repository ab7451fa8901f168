package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.me.MyFeedsAc;
import com.solbelor.vocabularygym.ac.me.featured.FeaturedIndexAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FeedsTest extends MeSteps {
    static final String MINE = "我在学习《四级核心词汇》，一起来吧！";

    MyFeedsAc feeds() {
        row(text(me(), "动态")).performClick();
        return next(MyFeedsAc.class);
    }

    List<?> zans() {
        return (List<?>) server.record("shares", "share_id", "6201").get("zans");
    }

    @Test
    public void likeMyShareOpenItsCourseAndDeleteIt() {
        MyFeedsAc ac = feeds();
        View row = row(text(ac, MINE));
        text(row, "小红");
        row.findViewById(R.id.btnZan).performClick();
        text(ac, "小红、小明");
        assertEquals("1000005", ((Map<?, ?>) zans().get(1)).get("user_id"));

        text(ac, MINE).performClick();
        assertStarted(KeChengDetailAc.class, awaitStarted());

        row(text(ac, MINE)).findViewById(R.id.btnDel).performClick();
        answer(null, OK);
        await(() -> server.record("shares", "share_id", "6201") == null);
    }

    @Test
    public void aShareIsLikedOnce() {
        MyFeedsAc ac = feeds();
        View row = row(text(ac, MINE));
        row.findViewById(R.id.btnZan).performClick();
        text(ac, "小红、小明");
        row(text(ac, MINE)).findViewById(R.id.btnZan).performClick();
        await(() -> "已点过赞啦!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, zans().size());
    }

    @Test
    public void myFeaturedShowsPublishedAndDrafts() {
        row(text(me(), "我的精选")).performClick();
        FeaturedIndexAc ac = next(FeaturedIndexAc.class);
        text(ac, "我发布的");
        text(ac, "草稿箱");
    }
}
