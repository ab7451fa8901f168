/*
 * Exposes two methods to a WebView's JavaScript, and both post their work to the main thread.
 * getData passes ticket and randstr in a map to the supplied action, then dismisses
 * UIUtils.popupWindow. closeCodeWindow only dismisses the popup.
 */
package com.solbelor.vocabularygym.utilities.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.solbelor.vocabularygym.core.Action;

import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    Action<Map<String, String>> action;
    public JsBridge(Action<Map<String, String>> action){
        this.action = action;
    }

    @JavascriptInterface
    public void getData(String ticket, String randstr) {
        // JavascriptInterface calls arrive on a WebView background thread, so UI work has to be
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            // 将获取到的数据交给action处理
            Map<String, String> params = new HashMap<>();
            params.put("ticket", ticket);
            params.put("randstr", randstr);
            action.accept(params);
            //关闭弹窗
            UIUtils.popupWindow.dismiss();
        });
    }

    @JavascriptInterface
    public void closeCodeWindow() {
        new Handler(Looper.getMainLooper()).post(() -> {
            UIUtils.popupWindow.dismiss();
        });
    }
}
