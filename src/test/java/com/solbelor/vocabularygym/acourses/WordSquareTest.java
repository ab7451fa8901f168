/*
 * Covers four ways to a course from the word square. The first goes through a course type and its
 * more link to CoursesTypeListAc. The second goes through the featured popup HomeAc shows after
 * login to JingXuanAc. The third starts from the Learn tab's choose-a-course button, and the
 * fourth from the square's search. The add tests tap the detail's add button and wait for its
 * label to turn into 去学习. They tap it again, expect HomeAc to start, and check current_course and
 * add_courses in the user's record.
 */
package com.solbelor.vocabularygym.acourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.CoursesTypeListAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.dancigc.jingxuan.JingXuanAc;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen: the square's sections stand one below the other. */
@Config(qualifiers = "w360dp-h3000dp")
public class WordSquareTest extends CoursesSteps {

    @Test
    public void browseTheCourseTypesAndATypesCourses() {
        HomeAc home = square();
        // The type 考研 (label 3) shows its published course; its "more" opens the type's list.
        View courses = view(home, R.id.home_courses_list);
        text(courses, "考研高频词");
        // itemMore belongs to the type's header row, so it is found inside the row that holds 考研.
        row(text(courses, "考研")).findViewById(R.id.itemMore).performClick();
        CoursesTypeListAc list = next(CoursesTypeListAc.class);
        assertEquals("考研", list.getCourseType().type_name);
        text(list, "考研高频词");
        // The type's list holds only that type's courses, so a course of another type is absent.
        assertNull(find(list.getWindow().getDecorView(), "四级核心词汇"));
        // Course 2 has course_type "3", the label of 考研.
        assertEquals("3", course("2").get("course_type"));
    }

    @Test
    public void theMonthlyFeaturedPopupLeadsToTheFeaturedListWhereACourseIsAdded() {
        HomeAc home = open(HomeAc.class, logIn("17300000010", "654321"));
        // A one-element array lets the lambda below store the dialog it finds, because a captured
        // local must stay effectively final.
        Dialog[] popup = new Dialog[1];
        // Filtering the shown dialogs for the one holding tvJingXuan_jx picks the featured popup
        // even when other dialogs are open.
        await(() -> (popup[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tvJingXuan_jx) != null).findFirst().orElse(null)) != null);
        TextView names = popup[0].findViewById(R.id.tvJingXuan_jx);
        assertTrue(names.getText().toString().contains(".《雅思口语词》"));
        popup[0].findViewById(R.id.btnDetail_jx).performClick();
        JingXuanAc featured = next(JingXuanAc.class);
        row(text(featured, "雅思口语词")).findViewById(R.id.imgAdd).performClick();
        await(() -> list(user("1000010"), "add_courses").contains("4004"));
        // The add icon turns selected after the course is added, and only after the server has
        // recorded it.
        await(() -> row(text(featured, "雅思口语词")).findViewById(R.id.imgAdd).isSelected());
        // Adding a featured course also puts it in the user's seen_good list.
        assertTrue(list(user("1000010"), "seen_good").contains("4004"));
    }

    /** A learner without courses: the Learn tab's "choose a course" leads to the square. */
    @Test
    public void aLearnerWithoutCoursesPicksOneOnTheSquareAndStartsIt() {
        HomeAc home = open(HomeAc.class, logIn("17300000010", "654321"));
        // The button is awaited until shown, because it appears on the Learn tab for this user
        // with no courses.
        await(() -> home.findViewById(R.id.btnToSelKC).isShown());
        home.findViewById(R.id.btnToSelKC).performClick();
        row(text(view(home, R.id.home_courses_list), "考研")).findViewById(R.id.itemMore).performClick();
        CoursesTypeListAc list = next(CoursesTypeListAc.class);
        row(text(list, "考研高频词")).performClick();
        KeChengDetailAc detail = next(KeChengDetailAc.class);
        Button add = (Button) text(detail, "添加至我的课程");
        // The detail's pending answers arrive before the tap, so the label awaited next comes from
        // the tap.
        awaitAnswers();
        add.performClick();
        await(() -> "去学习".equals(add.getText().toString()));
        // The second tap on the same button, now labelled 去学习, starts HomeAc.
        add.performClick();
        assertStarted(HomeAc.class, awaitStarted());
        assertEquals("2", user("1000010").get("current_course"));
        assertTrue(list(user("1000010"), "add_courses").contains("2"));
    }

    @Test
    public void searchACourseAddItFromItsDetailAndStartLearningIt() {
        HomeAc home = square();
        // imgRight opens the square's search field.
        view(home, R.id.imgRight).performClick();
        EditText search = (EditText) view(home, R.id.se_etSearch);
        search.setText("雅思");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(text(view(home, R.id.se_lv), "雅思口语词")).performClick();
        KeChengDetailAc detail = next(KeChengDetailAc.class);
        Button add = (Button) detail.findViewById(R.id.btnAdd);
        // The add button's text carries the price note, matched in full.
        text(detail, "添加至我的课程[限免(原价:￥30)]");
        awaitAnswers();
        add.performClick();
        await(() -> "去学习".equals(add.getText().toString()));
        assertTrue(list(user("1000005"), "add_courses").contains("4004"));
        add.performClick();
        assertStarted(HomeAc.class, awaitStarted());
        assertEquals("4004", user("1000005").get("current_course"));
    }
}
