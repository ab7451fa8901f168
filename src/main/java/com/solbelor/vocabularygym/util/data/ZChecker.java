/*
 * Checks whether a text view is empty; if it is, it shows the given tip as a toast and returns
 * true so the caller can stop early.
 */
package com.solbelor.vocabularygym.util.data;

import android.text.TextUtils;
import android.widget.TextView;

import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;

public class ZChecker {
    /** 空就提示，并返回true */
    public static boolean tipEmpty_retE(TextView tv, String tip) {
        if (TextUtils.isEmpty(ZUtil.getTv(tv))) {
            ZToast.show(tip);
            return true;
        }
        return false;
    }
}
