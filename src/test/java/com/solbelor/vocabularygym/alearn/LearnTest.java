package com.solbelor.vocabularygym.alearn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.GenATest;
import com.solbelor.vocabularygym.ac.xuexi.FragWord;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Steps of the learning screens: Gen A's home after logging in, with its learning tab (FragWord) showing a chapter.
 */
abstract class LearnTest extends GenATest {
    /** The sounds the app asked the media player to play. */
    final List<String> played = new ArrayList<>();
    HomeAc home;
    View word;

    /** Logs in, opens HomeAc as the login started it and waits for its learning tab to show the words of a chapter. */
    FragWord learn(String phone, String pwd) {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ReflectionHelpers.getField(ds, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        home = open(HomeAc.class, logIn(phone, pwd));
        FragWord f = (FragWord) home.getSupportFragmentManager().findFragmentById(R.id.loOrder);
        await(() -> lv().getAdapter().getItemCount() > 0);
        settle();
        return f;
    }

    /** The stand-in's record of the seed user 1000005 (13500000005). */
    Map<String, Object> me() {
        return server.record("users", "user_id", "1000005");
    }

    /** The id of the course of that name made by that user ("0": the system). */
    Object course(String userId, String name) {
        return server.records("courses").stream().filter(c -> userId.equals(c.get("user_id")))
                .filter(c -> name.equals(c.get("course_name"))).findFirst().get().get("course_id");
    }

    /** The names of the words of the course, in the stand-in's order. */
    List<Object> wordsOf(Object courseId) {
        return server.records("words").stream().filter(w -> courseId.equals(w.get("course_id")))
                .map(w -> w.get("words_name")).collect(Collectors.toList());
    }

    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Waits for the app to start an activity of that class; other starts are passed over. */
    static Intent awaitStarted(Class<?> c) {
        Intent i;
        do {
            i = awaitStarted();
        } while (!i.getComponent().getClassName().equals(c.getName()));
        return i;
    }

    RecyclerView lv() {
        return home.findViewById(R.id.lv);
    }

    /** Lets the main looper run the layout passes and delayed posts (a second of them). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The card shown at the list's position i, after scrolling there. */
    View card(int i) {
        lv().scrollToPosition(i);
        settle();
        RecyclerView.ViewHolder h = lv().findViewHolderForAdapterPosition(i);
        assertTrue("no card at " + i, h != null);
        return h.itemView;
    }

    /** Whether the last sound the app asked for is the stand-in's file of that name. */
    boolean lastPlayed(String name) {
        return !played.isEmpty() && played.get(played.size() - 1).endsWith("/files/voice/" + name);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String title() {
        return text(home.getWindow().getDecorView(), R.id.bar_tvTitle);
    }

    static Dialog dialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks row i of the drop-down menu the app showed last (a PopupWindow, a window of its own). */
    void pick(int i) {
        settle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        RecyclerView menu = windows.get(windows.size() - 1).findViewById(R.id.lv_dlg);
        menu.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Picks the row of the drop-down menu the app showed last that reads text, once the menu is there. */
    void pick(String text) {
        View[] row = new View[1];
        await(() -> {
            settle();
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
            RecyclerView menu = windows.get(windows.size() - 1).findViewById(R.id.lv_dlg);
            for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
                if (text(menu.getChildAt(i), R.id.tv).equals(text)) row[0] = menu.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** The first view of that class in the tree under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> c) {
        if (c.isInstance(root)) return c.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), c);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Presses the positive button of the latest (AppCompat) alert dialog. */
    static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
