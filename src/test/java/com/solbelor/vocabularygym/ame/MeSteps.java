package com.solbelor.vocabularygym.ame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.GenATest;
import com.solbelor.vocabularygym.ac.HomeAc;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * Steps of the me and messages tabs: log in (小明, 1000005, unless told otherwise), open HomeAc as the login started
 * it, switch to a tab, follow the activities the app starts, and answer its dialogs.
 * A phone-sized screen shows every row of the me tab.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class MeSteps extends GenATest {
    HomeAc home;

    /** Logs in and shows HomeAc's tab (R.id.radMe or R.id.radMsg). */
    HomeAc tab(String phone, String pwd, int radio) {
        home = open(HomeAc.class, logIn(phone, pwd));
        home.findViewById(radio).performClick();
        settle();
        return home;
    }

    HomeAc me() {
        return tab("13500000005", "123456", R.id.radMe);
    }

    /** Opens the activity that the app started next, which must be of that class. */
    <T extends Activity> T next(Class<T> c) {
        Intent started = awaitStarted();
        assertStarted(c, started);
        return open(c, started);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Types into the edit field of the dialog shown last, if any, and presses its button (BUTTON_POSITIVE ...). */
    static void answer(String typed, int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (typed != null) findEdit(d.getWindow().getDecorView()).setText(typed);
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(button).performClick();
        else ((AlertDialog) d).getButton(button).performClick();
        settle();
    }

    /** Waits for a dialog of that title among those shown: another (the home screen's featured courses) may come later. */
    static void awaitDialog(String title) {
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))));
    }

    /** Picks an item of the list dialog shown last. */
    static void pick(int item) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView l = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView()
                : ((AlertDialog) d).getListView();
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
        settle();
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText t = findEdit(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    Map<String, Object> user(String id) {
        return server.record("users", "user_id", id);
    }

    Map<String, Object> notice(String id) {
        return server.record("notices", "notice_id", id);
    }
}
