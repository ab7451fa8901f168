package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's sign-in API (WeChat sign-in). WeChat and Umeng's servers cannot be
 * reached here, so {@link #getPlatformInfo} hands back a fixed, obviously fake STAND-IN identity: it stands
 * for the WeChat account of the device's user, in the keys of a WeChat profile (uid, openid, unionid, name,
 * iconurl, gender). Results are posted on the main thread.
 */
public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Nothing to do: no sign-in or share screen of another app is ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** There is no stored sign-in to forget; a listener, if any, hears onComplete with no data. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>()));
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> identity = new LinkedHashMap<>();
        identity.put("uid", "standin-wx-unionid-0001");
        identity.put("openid", "standin-wx-openid-0001");
        identity.put("unionid", "standin-wx-unionid-0001");
        identity.put("name", "WeChat Stand-in User");
        identity.put("iconurl", "");
        identity.put("gender", "男");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, identity);
        });
    }
}
