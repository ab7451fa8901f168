package com.solbelor.vocabularygym.util;

import android.content.Context;

/**
 * Starts the Umeng push (ZPush) once per process, after the user has agreed to the terms.
 */
public class PushHelper {
    private static boolean isInit = false;

    /**
     * Later calls do nothing. ZPush works with ZApp.main, so context is not kept.
     */
    public static void init(Context context) {
        if (isInit) {
            return;
        }
        isInit = true;
        ZPush.getThis().initUpush();
    }
}
