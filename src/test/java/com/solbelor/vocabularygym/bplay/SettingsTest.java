/*
 * Checks the settings screen reached from the profile tab. One test confirms that the auto-upload
 * switch is written to shared preferences and is shown again on a later visit. The other confirms
 * that the privacy entry opens a web page with the expected address. Each test logs in once and
 * reopens settings from the same MainActivity kept in main.
 */
package com.solbelor.vocabularygym.bplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Switch;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.SettingActivity;
import com.solbelor.vocabularygym.activities.WebViewActivity;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;

import org.junit.Test;

public class SettingsTest extends PlaySteps {
    private MainActivity main;

    /** The settings, from the wrench of my profile. */
    private SettingActivity openSettings() throws Exception {
        // JUnit makes a new instance for each test, so main starts null in every test; the second
        // openSettings call in a test reuses the logged-in activity instead of logging in again.
        if (main == null) main = openTab(R.id.radiodMe);
        // Seeing the user's name in the header shows the profile has loaded before the wrench is
        // tapped.
        awaitText(main.findViewById(R.id.userSpaceHeader), "小华");
        main.findViewById(R.id.settingImg).performClick();
        return awaitOpened(SettingActivity.class);
    }

    @Test
    public void theSwitchesAreKeptForTheNextVisit() throws Exception {
        SettingActivity settings = openSettings();
        Switch upload = settings.findViewById(R.id.autoUploadSwitch);
        assertFalse(upload.isChecked());
        // The switch starts off, so one click turns it on and must store true under the autoupload
        // key.
        upload.performClick();
        assertTrue(SharedPreferencesUtils.getBooleanData("autoupload"));

        SettingActivity again = openSettings();
        assertTrue(again.<Switch>findViewById(R.id.autoUploadSwitch).isChecked());
        assertFalse(again.<Switch>findViewById(R.id.autoDownloadSwitch).isChecked());
        // The visits to settings leave the user's record on the server with the seeded phone.
        assertEquals("13700000030", server.record("users", "user_id", HUA).get("user_phone"));
    }

    @Test
    public void thePrivacyPageShowsThePolicy() throws Exception {
        openSettings().findViewById(R.id.loXieYi).performClick();
        WebView page = awaitOpened(WebViewActivity.class).findViewById(R.id.webView);
        assertEquals("https://www.app-vendor.example/privacy.html", shadowOf(page).getLastLoadedUrl());
    }
}
