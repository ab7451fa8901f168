package com.solbelor.vocabularygym.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.StandInTest;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.ui.JsBridge;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Steps the account tests share: logging in through the app's UserService, and passing the captcha popup the app shows
 * before it asks for an SMS code.
 */
public abstract class AccountSteps extends StandInTest {
    /**
     * Logs in as the user of the phone, as the login screen does, and returns the MainActivity start it leads to.
     */
    protected Intent logIn(String phone, String password) throws Exception {
        new UserService().login(phone, password, "1");
        return awaitStarted();
    }

    /**
     * Solves the captcha page of the open popup the way assets/code.html does (jsBridge.getData) and returns the SMS
     * code the backend then sent to the phone.
     */
    protected String passCaptcha(String phone) {
        WebView codeView = UIUtils.popupWindow.getContentView().findViewById(R.id.codeView);
        JsBridge bridge = (JsBridge) shadowOf(codeView).getJavascriptInterface("jsBridge");
        bridge.getData("ticket_1", "rand_1");
        await(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    /** Destroys one of the built screens, as leaving it does, and takes it off the list. */
    protected static void close(List<ActivityController<?>> built, Activity ac) {
        ActivityController<?> c = built.stream().filter(b -> b.get() == ac).findFirst().orElseThrow();
        c.pause().stop().destroy();
        built.remove(c);
    }
}
