package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent. The served com.umeng.umsdk:common jar is built for Android only: its
 * classes (version 51) carry no stack map frames, so a JVM refuses to load them (VerifyError), and every Gen A screen
 * reports to this class. Nothing is reported anywhere here.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
