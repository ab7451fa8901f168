/*
 * Drives the course detail screen end to end and checks the server's records after each action.
 * detail() logs in through square(), taps a course by its name in the square's grid and opens the
 * KeChengDetailAc the app started. send() puts text into the comment field and fires the
 * keyboard's send action. comments() reads the course_replies records so a test can wait on their
 * count after a post or a delete. The second test follows the author's avatar to FriendSpaceAc,
 * then follows the author and sends a friend request.
 */
package com.solbelor.vocabularygym.acourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@Config(qualifiers = "w360dp-h3000dp")
public class CourseDetailTest extends CoursesSteps {

    /** Opens a course's detail from the square's grid. */
    KeChengDetailAc detail(String name) {
        HomeAc home = square();
        text(view(home, R.id.home_courses_list), name).performClick();
        return next(KeChengDetailAc.class);
    }

    List<Map<String, Object>> comments() {
        return server.records("course_replies");
    }

    void send(KeChengDetailAc d, String text) {
        EditText et = d.ft.findViewById(R.id.etCmt);
        et.setText(text);
        // The comment is sent through the editor action, as the keyboard's send key would send it;
        // setting the text only fills the field.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void readACourseAndPostReplyLikeAndDeleteComments() {
        KeChengDetailAc d = detail("小明的四级补充");
        // The word count and the description are checked as a single text, joined by a line break.
        text(d, "总单词数: 1\n四级真题里的补充词。");
        // Opened from the square's grid without the add button (the app passes showAdd false).
        assertEquals(View.GONE, d.findViewById(R.id.btnAdd).getVisibility());
        ViewPager vp = d.findViewById(R.id.vp);
        // Page 1 of the pager lists the course's words and page 2 its comments.
        vp.setCurrentItem(1);
        text(d, "adequate");
        vp.setCurrentItem(2);
        View first = row(text(d, "词选得很准，考前必刷。"));

        send(d, "好课，收藏了");
        // One comment was already there, so a count of 2 means the new one has reached the server.
        await(() -> comments().size() == 2);
        text(d, "好课，收藏了");
        // The row is looked up again after the post instead of reusing the earlier view.
        first = row(text(d, "词选得很准，考前必刷。"));
        // Tapping a comment makes the next send a reply to it, which shows as 小明回复小红.
        first.performClick();
        send(d, "谢谢推荐");
        text(d, "小明回复小红：谢谢推荐");
        // Index 2 is the third record, after the earlier comment and the new one.
        Map<String, Object> reply = comments().get(2);
        assertEquals("400501", reply.get("reply_cr_id"));
        assertEquals("1000010", reply.get("reply_user_id"));
        // The course's reply counter counts all three posts.
        assertEquals(3L, ((Number) course("4002").get("reply")).longValue());

        d.findViewById(R.id.btnZan).performClick();
        await(() -> list(user("1000005"), "praise_courses").contains("4002"));
        assertEquals(2L, ((Number) course("4002").get("praise")).longValue());

        // A long press on my comment offers to delete it.
        row(text(d, "好课，收藏了")).performLongClick();
        ok();
        // The count goes from 3 back to 2 once the server has dropped the comment.
        await(() -> comments().size() == 2);
        await(() -> find(d.getWindow().getDecorView(), "好课，收藏了") == null);
        assertTrue(comments().stream().noneMatch(c -> "好课，收藏了".equals(c.get("reply_content"))));
    }

    @Test
    public void theAuthorsAvatarOpensTheAuthorsPage() {
        KeChengDetailAc d = detail("雅思口语词");
        text(d, "词汇君");
        d.findViewById(R.id.imgAvater).performClick();
        FriendSpaceAc space = next(FriendSpaceAc.class);
        text(space, "词汇君");
        awaitAnswers(); // the page's own answer would set the follow button back
        View follow = space.findViewById(R.id.btnFollow);
        follow.performClick();
        // The follow button turns selected once the follow has gone through.
        await(follow::isSelected);
        assertTrue(list(user("1000005"), "follows").contains("1000001"));
        space.findViewById(R.id.btnAddFr).performClick();
        // A notice addressed to 1000001 and referring to 1000005 is the friend request.
        await(() -> server.records("notices").stream().anyMatch(n -> "1000001".equals(n.get("user_id"))
                && "1000005".equals(n.get("ref_user_id"))));
    }
}
