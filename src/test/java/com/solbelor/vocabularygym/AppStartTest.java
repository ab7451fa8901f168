/*
 * Robolectric checks of app startup. The first test checks that the started Application is the
 * object behind both PengcierApplication.getInstances() and ZApp.main. The second checks that
 * WebViewActivity loads the url given in its "url" extra into its WebView.
 */
package com.solbelor.vocabularygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.solbelor.vocabularygym.activities.WebViewActivity;
import com.solbelor.vocabularygym.core.ZApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void theApplicationSetsBothAccessors() {
        Application app = RuntimeEnvironment.getApplication();
        // assertSame compares identity, so each accessor must hold the very Application instance
        // that Robolectric created.
        assertSame(app, PengcierApplication.getInstances());
        assertSame(app, ZApp.main);
    }

    @Test
    public void webViewActivityLoadsTheUrlItIsGiven() {
        String url = "http://127.0.0.1/privacy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        // setup() drives the activity through create, start and resume, so any load made during
        // those steps is already recorded by the WebView's shadow.
        WebViewActivity ac = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = ac.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
