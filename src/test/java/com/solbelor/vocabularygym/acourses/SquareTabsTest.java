/*
 * Reaches the square's free-note, follow and mine sections and checks the rows, detail screens and
 * server records behind them. section() opens the square and waits for the course list. It then
 * checks the hidden radio group to the wanted radio and waits for that section's container. page()
 * selects a tab of the section's own TabLayout. Each test reads rows by their text, follows them
 * into detail or friend screens, and checks the logged-in user 1000005 on the server.
 */
package com.solbelor.vocabularygym.acourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.ZiYouJiDetailAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;

import org.junit.Test;

import java.util.Map;

/**
 * The square's other sections: free notes, follows and mine. FragDanCiGCMain keeps its radio group hidden; its
 * check listener is the only way the code shows these sections.
 */
public class SquareTabsTest extends CoursesSteps {

    View section(int radio, int container) {
        HomeAc home = square();
        view(home, R.id.home_courses_list); // the course section has come up first
        ((RadioGroup) view(home, R.id.radGrp)).check(radio);
        return view(home, container);
    }

    static void page(View section, int i) {
        ((TabLayout) section.findViewById(R.id.tab)).getTabAt(i).select();
    }

    @Test
    public void freeNotesHotAndNewestAndANotesDetailWhereIAddItAndFollowItsAuthor() {
        View notes = section(R.id.tabZiYouJi, R.id.loZiYouJi);
        text(notes, "小红的听写笔记");
        // Tab 1 of the notes section lists 背单词的小窍门.
        page(notes, 1);
        row(text(notes, "背单词的小窍门")).performClick();
        ZiYouJiDetailAc d = next(ZiYouJiDetailAc.class);
        text(d, "把生词放进句子里记，比单独背更牢。");
        text(d, "词汇君");
        text(d, "添加至我的自由记").performClick();
        text(d, "已添加");
        // Entries of study are maps, so the added note is matched by its course_id 4003.
        assertTrue(list(user("1000005"), "study").stream().anyMatch(p -> "4003".equals(((Map<?, ?>) p).get("course_id"))));
        // The screen's pending answers arrive before the follow tap, so the label checked next
        // comes from the tap.
        awaitAnswers();
        text(d, "+ 关注").performClick();
        text(d, "已关注");
        assertTrue(list(user("1000005"), "follows").contains("1000001"));
    }

    @Test
    public void theFollowTabShowsThePeopleAndTheirCourses() {
        View follow = section(R.id.tabFollow, R.id.loFollow);
        row(text(follow, "小红")).performClick();
        text(next(FriendSpaceAc.class), "小红");
        page(follow, 1);
        text(follow, "小红的听写笔记");
        row(text(follow, "小红的生词本")).performClick();
        assertEquals("3", next(KeChengDetailAc.class).courseID);
        // The user already follows 1000010, which is why 小红 and that user's courses are listed.
        assertTrue(list(user("1000005"), "follows").contains("1000010"));
    }

    @Test
    public void myTabListsMyAddedAndMyUploadedCourses() {
        View mine = section(R.id.tabWoDe, R.id.loWoDe);
        text(mine, "小明的错题本");
        text(mine, "小红的生词本");
        page(mine, 1);
        text(mine, "小明的四级补充");
        // The uploaded course listed in tab 1 has course_status 3 on the server.
        assertEquals(3L, ((Number) course("4002").get("course_status")).longValue());
    }
}
