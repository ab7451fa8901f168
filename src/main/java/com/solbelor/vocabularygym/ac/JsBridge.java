/*
 * Receives calls from JavaScript in a WebView and replays them on the main thread. getData packs
 * its two strings into a map for the stored action. Both methods then dismiss the shared
 * ZUIUtil.popupWindow.
 */
package com.solbelor.vocabularygym.ac;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.solbelor.vocabularygym.core.Action;
import com.solbelor.vocabularygym.util.ZUIUtil;

import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    Action<Map<String, String>> action;

    public JsBridge(Action<Map<String, String>> action) {
        this.action = action;
    }

    @JavascriptInterface
    public void getData(String ticket, String randstr) {
        // JavascriptInterface methods are called on a WebView background thread, so UI work is
        // posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Map<String, String> map = new HashMap<>();
            map.put("ticket", ticket);
            map.put("randstr", randstr);
            // The action runs before the popup is dismissed.
            action.accept(map);
            ZUIUtil.popupWindow.dismiss();
        });

    }

    @JavascriptInterface
    public void closeCodeWindow() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> ZUIUtil.popupWindow.dismiss());
    }
}
