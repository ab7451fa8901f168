/*
 * Tests the course list screen reached from the Me tab's 我的课程 entry. courses() logs in with the
 * given phone and password, opens MyCoursesAc, keeps it in ac and returns the list container.
 * menu() taps a course row and reads the latest popup window from the shadow application. It waits
 * for the popup's 删除 item, which shows the popup is up. pick() then taps an item of that popup.
 * The tests check the screen the app started, its toast, or the course and user records on the
 * server.
 */
package com.solbelor.vocabularygym.acourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.kechengzx.MyCoursesAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My square courses (MyCoursesAc), opened from the Me tab's "我的课程". */
public class MyCoursesTest extends CoursesSteps {
    /**
     * Set by courses(); the first test reads it to switch the screen's tabs.
     */
    MyCoursesAc ac;

    View courses(String phone, String pwd) {
        HomeAc home = open(HomeAc.class, logIn(phone, pwd));
        home.findViewById(R.id.radMe).performClick();
        row(text(home, "我的课程")).performClick();
        ac = next(MyCoursesAc.class);
        return ac.findViewById(R.id.courses_content);
    }

    /** Taps a course and returns its popup menu. */
    static View menu(View list, String course) {
        row(text(list, course)).performClick();
        // The popup is not part of the activity's views, so it is taken from the application's
        // shadow.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        text(menu, "删除");
        return menu;
    }

    static void pick(View menu, String item) {
        row(text(menu, item)).performClick();
    }

    @Test
    public void viewAPublishedCourseAndApplyToPublishAnUnpublishedOne() {
        View list = courses("13500000005", "123456");
        pick(menu(list, "小明的四级补充"), "查看");
        KeChengDetailAc d = next(KeChengDetailAc.class);
        assertEquals("4002", d.courseID);
        assertEquals(View.GONE, d.findViewById(R.id.btnAdd).getVisibility());

        ((TabLayout) ac.findViewById(R.id.my_courses_tab)).getTabAt(1).select();
        pick(menu(list, "小明的错题本"), "申请发布");
        toast("发布成功，请等待审核!");
        // After the application the course's course_status on the server is 2.
        assertEquals(2L, ((Number) course("4001").get("course_status")).longValue());
    }

    @Test
    public void deletingACourseTakesAwayItsOwnRow() {
        View list = courses("13500000005", "123456");
        // Waiting for another row first means the list has loaded before the delete.
        text(list, "考研高频词");
        pick(menu(list, "小明的四级补充"), "删除");
        ok();
        await(() -> course("4002") == null);
        // Only the deleted row goes, and the rows checked after it stay.
        await(() -> find(list, "小明的四级补充") == null);
        text(list, "小红的生词本");
        text(list, "四级核心词汇");
        text(list, "考研高频词");
    }

    @Test
    public void onlyMyOwnCoursesOfferTheVoiceAndPaidApplicationsAndAnyCanBeLearnt() {
        // Logs in as the user 1000010, whose list holds a system course and a course of its own.
        View list = courses("17300000010", "654321");
        // A system course (user "0") is not mine, though my id 1000010 ends with 0.
        View menu = menu(list, "四级核心词汇");
        // A course that is not the user's own offers no 发音申请 item, yet 去学习 still works.
        assertNull(find(menu, "发音申请"));
        pick(menu, "去学习");
        assertStarted(HomeAc.class, awaitStarted());
        // Learning the system course stores its id "1" as the user's current_course.
        assertEquals("1", user("1000010").get("current_course"));
        menu = menu(list, "小红的生词本");
        assertNotNull(find(menu, "发音申请"));
        assertNotNull(find(menu, "付费申请"));
    }
}
