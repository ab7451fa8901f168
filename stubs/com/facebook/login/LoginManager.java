package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager. Facebook cannot be reached here, so logging in opens no
 * screen: the registered callback hears onSuccess, on the main thread, with a fixed, obviously fake STAND-IN
 * token standing for the Facebook account of the device's user.
 */
public class LoginManager {
    private static final String STAND_IN_TOKEN = "facebook-standin-token";
    private static final String STAND_IN_USER_ID = "1000000000000001";
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The last registered callback hears the logins. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> cb.onSuccess(new LoginResult(new AccessToken(STAND_IN_TOKEN, STAND_IN_USER_ID))));
    }
}
