/*
 * Tests the notes module, the feed and other screens reached from HomeAc_x, with each test
 * starting that home screen by class after logging in. notes() opens the note list from HomeAc_x's
 * grid; the add, detail, multi-select and feed screens are then reached from there. Results are
 * checked both on screen and in the server's notes and shares. The field home is set by homeX and
 * read by the helpers and tests, so homeX must run first, either directly or through notes.
 * Confirmation prompts are answered through ok.
 */
package com.solbelor.vocabularygym.acommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc_x;
import com.solbelor.vocabularygym.ac.dancigc.DanCiGCMainAc;
import com.solbelor.vocabularygym.ac.me.MyFullFeedsAc;
import com.solbelor.vocabularygym.ac.me.FragUserSpace_Feeds;
import com.solbelor.vocabularygym.ac.me.msg.MsgTypeAc;
import com.solbelor.vocabularygym.ac.ziyouji.NoteAddAc;
import com.solbelor.vocabularygym.ac.ziyouji.NoteDetailAc;
import com.solbelor.vocabularygym.ac.ziyouji.NoteEditAc;
import com.solbelor.vocabularygym.ac.ziyouji.NoteListAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Free notes, everyone's feed and the other screens that hang on the older home screen HomeAc_x (which the host
 * starts).
 */
public class NotesTest extends CommunityTest {
    /**
     * Set by homeX and null until then; every helper that looks up NoteListAc reads it.
     */
    private HomeAc_x home;

    /** Logs in as 小明 and starts HomeAc_x as the host does. */
    private void homeX() {
        logIn("13500000005", "123456");
        // The intent is explicit and carries no extras, as when the host starts the screen.
        home = open(HomeAc_x.class, new Intent(RuntimeEnvironment.getApplication(), HomeAc_x.class));
    }

    /** HomeAc_x's notes module: the note list. */
    private RecyclerView notes() {
        homeX();
        // The note list is the fragment NoteListAc inside HomeAc_x, not a screen of its own, so
        // frag waits for its view after the grid cell is tapped.
        row(home.findViewById(R.id.grid), 5).performClick(); // 自由记
        return frag(home, NoteListAc.class).getView().findViewById(R.id.lv);
    }

    /**
     * Confirms the dialog shown last; the cast fails if that dialog is not an AlertDialog.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addListOpenAndEditANote() {
        RecyclerView lv = notes();
        // Row 0 holds a note this user already has before anything is added.
        assertEquals("易混词 affect / effect", text(row(lv, 0), R.id.tvNote));
        frag(home, NoteListAc.class).getView().findViewById(R.id.btnAdd).performClick();
        NoteAddAc add = next(NoteAddAc.class);
        type(add, R.id.etTitle, "词组笔记");
        type(add, R.id.etCt, "take off 起飞");
        add.findViewById(R.id.btnRight).performClick();
        awaitToast("添加成功!");
        // The new note reaches the top of the list only after the list refreshes, so until keeps
        // polling row 0's text instead of checking it once.
        until(() -> text(row(lv, 0), R.id.tvNote).equals("词组笔记"));

        row(lv, 0).performClick();
        NoteDetailAc detail = next(NoteDetailAc.class);
        assertEquals("take off 起飞", text(detail, R.id.etCt));
        // The content field of the detail screen can be edited; the saved text is checked against
        // the notes record below.
        type(detail, R.id.etCt, "take off 起飞；脱下");
        detail.findViewById(R.id.btnSave).performClick();
        awaitToast("保存成功!");
        // A note's title is stored as course_name and its content as course_content; first matches
        // the title as text.
        Map<String, Object> note = first("notes", "course_name", "词组笔记");
        assertEquals("take off 起飞；脱下", note.get("course_content"));
        assertEquals("1000005", note.get("user_id"));
    }

    @Test
    public void aNoteWithoutATitleIsNotAdded() {
        notes();
        frag(home, NoteListAc.class).getView().findViewById(R.id.btnAdd).performClick();
        NoteAddAc add = next(NoteAddAc.class);
        type(add, R.id.etCt, "只有内容");
        // Counted before the tap so the test can show that the refused note added no record.
        int before = server.records("notes").size();
        add.findViewById(R.id.btnRight).performClick();
        awaitToast("请输入标题!");
        assertEquals(before, server.records("notes").size());
    }

    @Test
    public void shareANoteToTheFeedAndSeeItInEveryonesFeed() {
        // Shares the note at row 0; ok answers the confirmation prompt that the share button
        // brings up.
        row(notes(), 0).performClick();
        next(NoteDetailAc.class).findViewById(R.id.btnShare).performClick();
        ok();
        awaitToast("分享成功!");
        // The share is found by course_flag 2 and must point at 5201, the id of the note at row 0.
        assertEquals("5201", first("shares", "course_flag", "2").get("course_id"));

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.m_dongtai, 0);
        MyFullFeedsAc feeds = next(MyFullFeedsAc.class);
        View first = row(frag(feeds, FragUserSpace_Feeds.class).getView().findViewById(R.id.lv), 0);
        // The feed entry names the shared note by its title inside 《》.
        assertEquals("分享了自由记《易混词 affect / effect》", text(first, R.id.tvCt));
        assertEquals("小明", text(first, R.id.tvName));
    }

    /** Opens the multi-select screen from the note list and ticks the notes at the positions. */
    private NoteEditAc select(int... positions) {
        frag(home, NoteListAc.class).getView().findViewById(R.id.btnEdit).performClick();
        NoteEditAc edit = next(NoteEditAc.class);
        RecyclerView lv = edit.findViewById(R.id.lv);
        // In these rows the view tvNote is a CheckBox, and each position is ticked through
        // setChecked once row has laid it out.
        for (int p : positions) ((CheckBox) row(lv, p).findViewById(R.id.tvNote)).setChecked(true);
        return edit;
    }

    @Test
    public void deleteSeveralNotes() {
        notes();
        // Rows 0 and 1 are notes 5201 and 5203, and both must be gone from the server below.
        select(0, 1).findViewById(R.id.btnDel).performClick();
        ok();
        awaitToast("删除成功!");
        assertNull(server.record("notes", "course_id", "5201"));
        assertNull(server.record("notes", "course_id", "5203"));
        // Once both of this user's notes are deleted, the empty view tvEmpty must appear; until
        // lets the list refresh first.
        until(() -> frag(home, NoteListAc.class).getView().findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void uploadANoteToTheSquare() {
        notes();
        // Only row 1, note 5203, is uploaded, so its status must become 3 while 5201 keeps 1.
        select(1).findViewById(R.id.btnUpload).performClick();
        ok();
        awaitToast("上传成功!");
        // String.valueOf lets the check pass whether the status is stored as a number or as text.
        assertEquals("3", String.valueOf(server.record("notes", "course_id", "5203").get("course_status")));
        assertEquals("1", String.valueOf(server.record("notes", "course_id", "5201").get("course_status")));
    }

    @Test
    public void deletingWithNoNoteTickedIsRefused() {
        notes();
        // With no positions given nothing is ticked, yet a confirmation prompt still comes up, and
        // ok answers it before the refusal toast.
        select().findViewById(R.id.btnDel).performClick();
        ok();
        awaitToast("请选择自由记");
        // The user must still own both notes, the same two that deleteSeveralNotes removes.
        assertEquals(2, server.records("notes").stream().filter(n -> "1000005".equals(n.get("user_id"))).count());
    }

    @Test
    public void theOlderHomeOpensTheScreensThatHostItsFragments() {
        // Only checks that these two entries start the right screens; neither screen is opened.
        homeX();
        row(home.findViewById(R.id.grid), 4).performClick(); // 单词广场
        assertStarted(DanCiGCMainAc.class, awaitStarted());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.m_tongzhi, 0);
        assertStarted(MsgTypeAc.class, awaitStarted()); // 通知, the notices
    }
}
