package com.solbelor.vocabularygym.pk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.AccountSteps;
import com.solbelor.vocabularygym.activities.battles.BattleMainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

/**
 * Steps of the Gen B battle tests: the battle hub reached from the home screen's test tab, the screens the app starts
 * (built from the intents it sent, and destroyed after the test), and the battle as the stand-in keeps it.
 */
public abstract class PkSteps extends AccountSteps {
    protected final List<ActivityController<?>> built = new ArrayList<>();

    /** The battle screen plays its background music: the device's player has what it needs to know of the sound. */
    @Before
    public void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void destroyBuilt() {
        for (ActivityController<?> c : built) c.pause().stop().destroy();
    }

    /** Logs in, opens the home screen's test tab and its battle entry, and shows the battle hub it starts. */
    protected BattleMainActivity openBattleMain(String phone, String pwd, String uid) throws Exception {
        MainActivity main = open(logIn(phone, pwd));
        main.findViewById(R.id.radioGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.test_dzms).performClick();
        BattleMainActivity hub = open(awaitStarted());
        await(() -> socket.isOnline(uid));
        await(() -> hub.findViewById(R.id.btnCJ) != null);
        return hub;
    }

    /** Builds and shows the activity the app started with this intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent started) throws Exception {
        Class<T> c = (Class<T>) Class.forName(started.getComponent().getClassName());
        onTop(started.getComponent());
        ActivityController<T> controller = Robolectric.buildActivity(c, started).setup();
        built.add(controller);
        return controller.get();
    }

    /** The device's task list names the screen being shown as the top one (the match screens ask for it). */
    static void onTop(ComponentName screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    protected static void started(Class<? extends Activity> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    static String text(Activity ac, int id) {
        return text(ac.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        TextView v = parent.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    protected Map<String, Object> battle(String recordId) {
        return battle(server, recordId);
    }

    static Map<String, Object> battle(BackendStandIn server, String recordId) {
        return server.record("pk_records", "record_id", recordId);
    }

    protected Map<String, Object> question(String recordId) {
        return question(server, recordId);
    }

    /** The battle's current question: pw_id, words_name, key (the 1-based right option). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> question(BackendStandIn server, String recordId) {
        Map<String, Object> b = battle(server, recordId);
        List<Map<String, Object>> qs = (List<Map<String, Object>>) b.get("questions");
        return qs.get(((Number) b.get("q")).intValue());
    }

    protected int key(String recordId) {
        return ((Number) question(recordId).get("key")).intValue();
    }

    /** Waits until the options can be picked and picks the one-based option. */
    static void pick(Activity pk, int option) {
        RadioGroup opts = pk.findViewById(R.id.loOpts);
        await(() -> opts.getChildCount() > 0 && opts.getChildAt(0).isEnabled());
        opts.getChildAt(option - 1).performClick();
    }

    /** The first shown view under root with exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Waits for a shown view with this text on the screen, and returns the list row that holds it. */
    static View row(Activity ac, String text) {
        View[] found = new View[1];
        await(() -> (found[0] = withText(ac.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
