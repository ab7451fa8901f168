package com.solbelor.vocabularygym.acourses;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.GenATest;
import com.solbelor.vocabularygym.ac.HomeAc;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * Steps of the word square and course centre: log in as 小明 (1000005) and reach the screens as the app does;
 * find a row by its text once the answer has drawn it.
 */
abstract class CoursesSteps extends GenATest {

    /** HomeAc asks for the featured popup once a process; each test is a fresh start. */
    @Before
    public void freshHome() {
        ReflectionHelpers.setStaticField(HomeAc.class, "hasReqJingXuan", false);
    }

    /** Logs in and opens HomeAc's word-square tab. */
    HomeAc square() {
        HomeAc home = open(HomeAc.class, logIn("13500000005", "123456"));
        home.findViewById(R.id.radDanCiGC).performClick();
        return home;
    }

    /** Opens the activity that the app started next, which must be of that class. */
    <T extends Activity> T next(Class<T> c) {
        Intent started = awaitStarted();
        assertStarted(c, started);
        return open(c, started);
    }

    /** Waits for the activity to show a view of that id (a fragment adds its views later). */
    static View view(Activity ac, int id) {
        await(() -> ac.findViewById(id) != null);
        return ac.findViewById(id);
    }

    /** Waits for the app's toast (toasts are posted to the main thread). */
    static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first text field inside root. */
    static EditText field(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = field(((ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog shown last. */
    static void ok() {
        ok(ShadowDialog.getLatestDialog());
    }

    static void ok(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    Map<String, Object> course(String id) {
        return server.record("courses", "course_id", id);
    }

    Map<String, Object> user(String id) {
        return server.record("users", "user_id", id);
    }

    @SuppressWarnings("unchecked")
    List<Object> list(Map<String, Object> rec, String key) {
        return (List<Object>) rec.get(key);
    }
}
