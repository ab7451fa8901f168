package com.solbelor.vocabularygym.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.StandInTest;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUIUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Gen A's screens keep their state in statics (ZStore's preferences and user, ZDbMnger's database, AcMnger's list of
 * activities, LoginAc's login mode and countdown), which would outlive the application Robolectric makes for each test:
 * each test starts them afresh and destroys the activities it built.
 */
public abstract class GenATest extends StandInTest {
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void freshGenAState() throws Exception {
        setStatic(ZStore.class, "main", null);
        setStatic(ZStore.class, "userB", null);
        setStatic(ZDbMnger.class, "main", null);
        setStatic(LoginAc.class, "isPwdLogin", true);
        AcMnger.listAc.clear();
    }

    @After
    public void destroyBuilt() {
        for (ActivityController<?> c : built) c.pause().stop().destroy();
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Builds, starts and shows the activity (with the intent the app started it with, when given). */
    protected <T extends Activity> T open(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        built.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> c) {
        return open(c, null);
    }

    /** Makes a built activity again, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T ac) {
        for (ActivityController<?> c : built) {
            if (c.get() == ac) return (T) c.recreate().get();
        }
        throw new AssertionError("not built: " + ac);
    }

    protected static void assertStarted(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    protected static void type(Activity ac, int id, String text) {
        ((EditText) ac.findViewById(id)).setText(text);
    }

    /** Logs in on LoginAc by phone and password, with the agreement ticked, and waits for HomeAc to be started. */
    protected Intent logIn(String phone, String pwd) {
        LoginAc ac = open(LoginAc.class);
        type(ac, R.id.etMobile, phone);
        type(ac, R.id.etPwdOrCode, pwd);
        ((CheckBox) ac.findViewById(R.id.cbXieYi)).setChecked(true);
        ac.findViewById(R.id.btnLogin).performClick();
        Intent started = awaitStarted();
        assertStarted(HomeAc.class, started);
        return started;
    }

    /**
     * Passes the captcha popup that a tap on "send code" opened: the popup's WebView shows assets/code.html, whose
     * button hands a ticket and randstr to the page's "jsBridge" interface, the one the app installed.
     */
    protected static void passCaptcha() {
        WebView codeView = ZUIUtil.popupWindow.getContentView().findViewById(R.id.codeView);
        assertEquals("file:///android_asset/code.html", shadowOf(codeView).getLastLoadedUrl());
        ((JsBridge) shadowOf(codeView).getJavascriptInterface("jsBridge")).getData("ticket_1", "rand_1");
    }

    /** Waits for a view showing exactly this text inside root, and returns it. */
    protected static TextView text(View root, String text) {
        TextView[] found = new TextView[1];
        await(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    protected static TextView text(Activity ac, String text) {
        return text(ac.getWindow().getDecorView(), text);
    }

    protected static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row (the child of a RecyclerView or a list view) that holds the view. */
    protected static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }
}
