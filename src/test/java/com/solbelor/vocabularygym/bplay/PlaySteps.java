package com.solbelor.vocabularygym.bplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.activities.AccountSteps;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps the Gen B play tests share: 小华 (seed-play.json) logs in and opens a tab of MainActivity; screens the app
 * starts are opened from the intents it started; 小丽 acts through the backend as her own client would.
 */
public abstract class PlaySteps extends AccountSteps {
    static final String HUA = "1000030", LI = "1000031";
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** Logs in as 小华 and taps the tab of MainActivity. */
    protected MainActivity openTab(int tab) throws Exception {
        MainActivity main = open(logIn("13700000030", "246810"));
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the screen of an intent the app started. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent started) throws Exception {
        Class<T> c = (Class<T>) Class.forName(started.getComponent().getClassName());
        ActivityController<T> ac = Robolectric.buildActivity(c, started).setup();
        opened.add(ac);
        return ac.get();
    }

    /** Waits for the app to start the screen and opens it. */
    protected <T extends Activity> T awaitOpened(Class<T> screen) throws Exception {
        Intent started = awaitStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(started);
    }

    /** The first view under root that shows the text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of a list that holds the view. */
    protected static View row(ViewGroup list, View v) {
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** Waits until a view under root shows the text, and returns it. */
    protected static TextView awaitText(View root, String text) {
        TextView[] t = new TextView[1];
        await(() -> (t[0] = withText(root, text)) != null);
        return t[0];
    }

    /** 小丽 calls a path of the backend (query: name, value, ...) after logging in there, and returns the data. */
    protected JsonObject asLi(String path, String... query) throws Exception {
        return as("13700000031", "135790", path, query);
    }

    /** The user of the phone calls a path of the backend, as asLi does for 小丽. */
    protected JsonObject as(String phone, String pwd, String path, String... query) throws Exception {
        String token = get("api/login/login", "user_phone", phone, "user_pwd", pwd)
                .getAsJsonObject("data").get("token").getAsString();
        String[] q = new String[query.length + 2];
        System.arraycopy(query, 0, q, 0, query.length);
        q[query.length] = "token";
        q[query.length + 1] = token;
        return get(path, q);
    }

    private JsonObject get(String path, String... query) throws Exception {
        StringBuilder url = new StringBuilder(server.baseUrl() + path + "?");
        for (int i = 0; i < query.length; i += 2) {
            url.append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = c.getInputStream()) {
            JsonObject o = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            assertEquals(o.toString(), 0, o.get("code").getAsInt());
            return o;
        }
    }
}
