package com.solbelor.vocabularygym.alearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.xuexi.AddEditWordAc;
import com.solbelor.vocabularygym.ac.xuexi.BaoCuoAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The menu of a word card: report an error, delete it, add it to another course, propose a word. */
public class WordMenuTest extends LearnTest {

    private void menu(int card, int row) {
        card(card).findViewById(R.id.imgMenu).performClick();
        pick(row);
    }

    @Test
    public void reportsAnErrorInTheWord() {
        learn("13500000005", "123456");
        menu(2, 0);
        BaoCuoAc ac = open(BaoCuoAc.class, awaitStarted());
        ViewGroup types = ac.findViewById(R.id.loTypes);
        await(() -> types.getChildCount() > 0);
        ((CheckBox) types.getChildAt(1)).setChecked(true); // 释义错误
        type(ac, R.id.et, "少了一个义项");
        ac.findViewById(R.id.btnOk).performClick();
        await(ac::isFinishing);
        assertEquals("已提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> fb = server.records("feedbacks").get(0);
        assertEquals("103", fb.get("words_id"));
        assertEquals(List.of("1"), fb.get("type_ids"));
        assertEquals("少了一个义项", fb.get("fb_content"));
    }

    /** The course is not the user's own: the word leaves the user's copy, which becomes the current course. */
    @Test
    public void deletesTheWordFromTheCourse() {
        learn("13500000005", "123456");
        menu(0, 1);
        confirm();
        await(() -> lv().getAdapter().getItemCount() == 3);
        assertEquals("ability", text(card(0), R.id.tvWord));
        Object copy = me().get("current_course");
        assertEquals(copy, course("1000005", "四级核心词汇"));
        assertEquals(List.of("ability", "absorb", "academic", "accelerate", "access"), wordsOf(copy));
        assertEquals(6, wordsOf("1").size());
    }

    /** Adds the word to a new course of the user's; a like then adds another word there in one tap. */
    @Test
    public void addsTheWordToANewCourseAndLikesAnother() {
        learn("13500000005", "123456");
        menu(2, 2);
        pick("新建课程");
        find(dialog().getWindow().getDecorView(), EditText.class).setText("我的生词本");
        confirm();
        await(() -> server.records("courses").stream().anyMatch(c -> "我的生词本".equals(c.get("course_name"))));
        awaitAnswers(); // the answer clears the screen's list of my courses, which the next menu then loads afresh
        settle();
        menu(2, 2);
        pick("我的生词本");
        await(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));

        card(1).findViewById(R.id.imgLikeQuick).performClick();
        confirm();
        Object mine = course("1000005", "我的生词本");
        await(() -> wordsOf(mine).size() == 2);
        assertEquals(List.of("absorb", "ability"), wordsOf(mine));
    }

    /** "帮我改进": a change of the word goes to review; a new word joins the user's copy of the course. */
    @Test
    public void proposesAChangeAndANewWord() {
        learn("13500000005", "123456");
        menu(2, 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AddEditWordAc edit = open(AddEditWordAc.class, awaitStarted());
        type(edit, R.id.etJinYiCi, "soak up");
        type(edit, R.id.etCmt, "补充近义词");
        edit.findViewById(R.id.btnRight).performClick();
        await(edit::isFinishing);
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> checks = server.records("word_checks");
        Map<String, Object> check = checks.get(checks.size() - 1);
        assertEquals("103", check.get("words_id"));
        assertTrue(((String) check.get("wc_json")).contains("soak up"));

        menu(2, 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent started = awaitStarted();
        AddEditWordAc add = open(AddEditWordAc.class, started);
        add.findViewById(R.id.imgSpeaker).performClick(); // nothing looked up yet, so nothing plays
        type(add, R.id.etWord, "derive");
        add.findViewById(R.id.btnRight).performClick();
        await(() -> !text(add.getWindow().getDecorView(), R.id.tvYinBiao).isEmpty());
        type(add, R.id.etCmt, "考研常考");
        add.findViewById(R.id.btnRight).performClick();
        await(add::isFinishing);
        assertTrue(wordsOf(me().get("current_course")).contains("derive"));
    }
}
