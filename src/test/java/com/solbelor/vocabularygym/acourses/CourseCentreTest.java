/*
 * Tests the course centre: the recent and own course grids, choosing the current course, adding
 * recent courses, and creating, editing, merging, uploading, deleting and sharing the user's own
 * courses. The server's records are checked after each step. mine logs in, opens the centre
 * through an intent to KeChengZXMainAc and keeps it in the field centre, which later helpers read,
 * so mine must run first wherever centre is used. Actions on a single course go through the pop-up
 * menu reached by menu, while editMine opens the multi-select screen used for merge, upload and
 * delete.
 */
package com.solbelor.vocabularygym.acourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.ShareTargetAc;
import com.solbelor.vocabularygym.ac.kechengzx.AddEditCourseAc;
import com.solbelor.vocabularygym.ac.kechengzx.AddRecentKeChengAc;
import com.solbelor.vocabularygym.ac.kechengzx.EditMyKeChengAc;
import com.solbelor.vocabularygym.ac.kechengzx.KeChengZXMainAc;
import com.solbelor.vocabularygym.ac.shequ.ShareWenToAppAc;
import com.solbelor.vocabularygym.ac.xuexi.ChapterListAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Map;

public class CourseCentreTest extends CoursesSteps {
    /**
     * Set by mine, or by a test that opens the centre itself; editMine reads it.
     */
    KeChengZXMainAc centre;

    /**
     * The course centre in its edit mode, opened with the intent HomeAc starts it with (HomeAc's own branch for
     * it waits for a current course without an id, which ZNetImpl.getCurCourse turns into onFail(-1) first).
     */
    View mine() {
        HomeAc home = open(HomeAc.class, logIn("13500000005", "123456"));
        // The intent is created from the home screen, so the centre opens as it would from there.
        centre = open(KeChengZXMainAc.class, new Intent(home, KeChengZXMainAc.class));
        View mine = centre.findViewById(R.id.lvMine);
        // The result is dropped, so the call matters only for what it checks or waits for before
        // the grid is used.
        text(mine, "小明的四级补充");
        return mine;
    }

    /** Long-presses a course of the grid and picks a menu item. */
    static void menu(View grid, String course, int item) {
        // The cell holding the course name is long-pressed; then the click listener of the latest
        // PopupMenu is called directly with the chosen item.
        row(text(grid, course)).performLongClick();
        PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(item));
    }

    /**
     * Returns the first course with that name, or null; it finds new courses whose id the test
     * cannot know in advance.
     */
    Map<String, Object> courseNamed(String name) {
        for (Map<String, Object> c : server.records("courses")) if (name.equals(c.get("course_name"))) return c;
        return null;
    }

    @Test
    public void recentAndMyCoursesDropARecentOneAndStudyOneOfMine() {
        View mine = mine();
        View recent = centre.findViewById(R.id.lvRecent);
        text(recent, "四级核心词汇");
        text(recent, "考研高频词");
        text(mine, "小红的生词本");
        menu(recent, "考研高频词", R.id.mDel);
        ok();
        await(() -> find(recent, "考研高频词") == null);
        // Dropping the recent course with id 2 must also remove it from user 1000005's study list.
        assertTrue(list(user("1000005"), "study").stream().noneMatch(p -> "2".equals(((Map<?, ?>) p).get("course_id"))));
        // Studying one of the user's own courses starts HomeAc again and makes course 4001 the
        // current course.
        menu(mine, "小明的错题本", R.id.mStudy);
        assertStarted(HomeAc.class, awaitStarted());
        assertEquals("4001", user("1000005").get("current_course"));
    }

    /** The course centre as the chapter list opens it: a choice of the current course. */
    @Test
    public void chooseTheCurrentCourseFromTheChapterList() {
        HomeAc home = open(HomeAc.class, logIn("13500000005", "123456"));
        // HomeAc's title shows the current course; waiting for it makes sure the home screen has
        // loaded before the back button leads to the chapter list.
        await(() -> ((TextView) home.findViewById(R.id.bar_tvTitle)).getText().toString().contains("四级核心词汇"));
        home.findViewById(R.id.btnBack).performClick();
        next(ChapterListAc.class).findViewById(R.id.btnSetCourse).performClick();
        centre = next(KeChengZXMainAc.class);
        text(centre.findViewById(R.id.lvMine), "考研高频词");
        // Opened this way, the centre acts as a chooser: tapping a recent course selects it, and
        // btnRight saves it as the current course, id 2.
        row(text(centre.findViewById(R.id.lvRecent), "考研高频词")).performClick();
        centre.findViewById(R.id.btnRight).performClick();
        toast("设置成功!");
        assertEquals("2", user("1000005").get("current_course"));
    }

    @Test
    public void addRecentCourses() {
        mine();
        RecyclerView recent = centre.findViewById(R.id.lvRecent);
        text(recent, "考研高频词");
        // The last cell of the recent grid is the add cell; it is read directly once text has
        // waited for the grid.
        recent.findViewHolderForAdapterPosition(recent.getAdapter().getItemCount() - 1).itemView.performClick();
        AddRecentKeChengAc add = next(AddRecentKeChengAc.class);
        row(text(add, "小明的错题本")).performClick();
        text(add, "1");
        add.findViewById(R.id.btnRight).performClick();
        // The add screen closes after saving, so the toast is checked only once it is finishing.
        await(add::isFinishing);
        toast("添加成功!");
        assertTrue(list(user("1000005"), "study").stream().anyMatch(p -> "4001".equals(((Map<?, ?>) p).get("course_id"))));
    }

    @Test
    public void createACourseAndEditOne() {
        View mine = mine();
        centre.findViewById(R.id.btnAddMine).performClick();
        AddEditCourseAc add = next(AddEditCourseAc.class);
        type(add, R.id.etTitle, "托福核心词");
        type(add, R.id.etCt, "托福阅读里的核心词。");
        add.findViewById(R.id.btnRight).performClick();
        await(add::isFinishing);
        toast("添加成功!");
        // The new course is looked up by name because its id is chosen by the server.
        assertEquals("1000005", courseNamed("托福核心词").get("user_id"));
        assertEquals("托福阅读里的核心词。", courseNamed("托福核心词").get("course_intro"));

        menu(mine, "小明的错题本", R.id.mEdit);
        // A rotation while editing keeps the course that is edited.
        AddEditCourseAc edit = recreate(next(AddEditCourseAc.class));
        assertEquals("小明的错题本", ((EditText) edit.findViewById(R.id.etTitle)).getText().toString());
        type(edit, R.id.etTitle, "小明的易错词");
        edit.findViewById(R.id.btnRight).performClick();
        await(edit::isFinishing);
        toast("修改成功!");
        // Editing keeps id 4001 and changes only the course's name.
        assertEquals("小明的易错词", course("4001").get("course_name"));
    }

    @Test
    public void anEmptyCourseNameIsAskedForAndNothingIsSent() {
        mine();
        // Counted before the tap so the test can show that the refused course added no record.
        int before = server.records("courses").size();
        centre.findViewById(R.id.btnAddMine).performClick();
        AddEditCourseAc add = next(AddEditCourseAc.class);
        type(add, R.id.etCt, "没有名字的课程");
        add.findViewById(R.id.btnRight).performClick();
        toast("请输入课程名称!");
        // A refused save leaves the add screen open.
        assertFalse(add.isFinishing());
        assertEquals(before, server.records("courses").size());
    }

    /**
     * Ticks each named course by tapping its cell; with no names given, nothing is ticked.
     */
    EditMyKeChengAc editMine(String... courses) {
        centre.findViewById(R.id.btnEditMine).performClick();
        EditMyKeChengAc ac = next(EditMyKeChengAc.class);
        for (String c : courses) row(text(ac, c)).performClick();
        return ac;
    }

    @Test
    public void mergeTwoOfMyCoursesAfterBeingToldToPickTwo() {
        mine();
        EditMyKeChengAc ac = editMine("小明的错题本");
        ac.findViewById(R.id.btnHeBing).performClick();
        // With only one course ticked the merge is refused; ticking a second one below lets it go
        // on to the name dialog.
        toast("请选择不少于两个课程合并!");
        row(text(ac, "小明的四级补充")).performClick();
        ac.findViewById(R.id.btnHeBing).performClick();
        // The text field of the name dialog is found through its decor view and filled before ok
        // confirms.
        field(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("小明的合集");
        ok();
        await(ac::isFinishing);
        toast("合成成功!");
        Map<String, Object> merged = courseNamed("小明的合集");
        assertEquals(null, course("4001"));
        assertEquals(null, course("4002"));
        // The merge removes courses 4001 and 4002 and moves their words to the new course: three
        // words in all.
        assertEquals(3L, server.records("words").stream().filter(w -> merged.get("course_id").equals(w.get("course_id"))).count());
    }

    @Test
    public void uploadOneOfMyCoursesToTheSquareAndDeleteAnother() {
        mine();
        EditMyKeChengAc ac = editMine("小明的错题本");
        ac.findViewById(R.id.btnUpload).performClick();
        ok();
        await(ac::isFinishing);
        toast("正在审理!");
        // After the upload, course 4001 must have status 2.
        assertEquals(2L, ((Number) course("4001").get("course_status")).longValue());

        // A second pass through editMine opens a fresh multi-select screen, since the first one
        // has finished.
        EditMyKeChengAc del = editMine("小明的四级补充");
        del.findViewById(R.id.btnDel).performClick();
        ok();
        await(() -> course("4002") == null);
        // The deleted course's cell must also disappear from the screen, searched for through its
        // decor view.
        await(() -> find(del.getWindow().getDecorView(), "小明的四级补充") == null);
        toast("删除成功!");
    }

    @Test
    public void shareMyCourseToTheFeedForOneGroupAndToAFriend() {
        View mine = mine();
        menu(mine, "小明的四级补充", R.id.mShare);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.loAccess).performClick();
        ShareTargetAc target = next(ShareTargetAc.class);
        row(text(target, "四级冲刺组")).performClick();
        target.findViewById(R.id.btnRight).performClick();
        // The share dialog stays open while ShareTargetAc picks the group, and it must then name
        // that group; ok(share) confirms that dialog rather than whichever dialog is latest.
        text(share.getWindow().getDecorView(), "四级冲刺组");
        ok(share);
        // The feed share is matched on course 4002 and group 6101.
        await(() -> server.records("shares").stream().anyMatch(s -> "4002".equals(s.get("course_id"))
                && "6101".equals(s.get("group_id"))));
        toast("分享成功!");

        // Sharing to users goes through ShareWenToAppAc instead; a notice with flag 3 for user
        // 1000010 shows the friend was told, and the picker then closes.
        menu(mine, "小明的四级补充", R.id.mShareUsers);
        ShareWenToAppAc pick = next(ShareWenToAppAc.class);
        row(text(pick, "小红")).performClick();
        pick.findViewById(R.id.btnRight).performClick();
        await(() -> server.records("notices").stream().anyMatch(n -> "1000010".equals(n.get("user_id"))
                && Integer.valueOf(3).equals(((Number) n.get("notice_flag")).intValue())));
        await(pick::isFinishing);
    }
}
