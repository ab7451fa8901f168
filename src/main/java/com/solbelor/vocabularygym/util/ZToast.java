package com.solbelor.vocabularygym.util;

import com.solbelor.vocabularygym.utilities.ui.UIUtils;

/**
 * Short toasts from any thread. Hands on to UIUtils.showToast, which posts to the main looper.
 */
public class ZToast {

    public static void show(String msg) {
        UIUtils.showToast(msg);
    }

    public static void show(int resId) {
        UIUtils.showToast(resId);
    }

    /**
     * The request got no usable answer.
     */
    public static void showNetErr() {
        show("网络异常!");
    }
}
