/*
 * Exercises the settings screen end to end under Robolectric, using the login, start-capture and
 * polling helpers inherited from AccountSteps. Each test logs in a seeded phone number, builds
 * SettingActivity, taps one row and checks which activity the tap started. The test then builds
 * that activity from the captured intent and acts on it. Where the result must show back in the
 * settings, the controller kept in the settings field is paused and resumed, and its row is polled
 * until it reads the expected text.
 */
package com.solbelor.vocabularygym.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.services.UserService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AccountSteps {
    /**
     * Set only by openFromSettings; awaitSettingsShow reads it, so a test must open a screen
     * through openFromSettings before waiting on a settings row.
     */
    private ActivityController<SettingActivity> settings;

    /**
     * Opens the settings as the user of the phone, taps the row and opens the screen it starts.
     */
    private <T extends Activity> T openFromSettings(String phone, String password, int row, Class<T> screen)
            throws Exception {
        logIn(phone, password);
        // setup() drives the activity to the resumed state, so its rows exist and take clicks on
        // the next line.
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(row).performClick();
        // The click only records the start request; the name check below makes a wrong row fail
        // here instead of inside the next screen.
        Intent started = awaitStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The next screen is built from the captured intent, so it receives the same extras the
        // settings screen put in it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Comes back to the settings and waits for the row's text. */
    private void awaitSettingsShow(int textView, String text) {
        // Pausing and resuming mimics coming back from the other screen, so whatever the settings
        // screen reads on resume is read again; the row is then polled because the update may land
        // later.
        settings.pause().resume();
        await(() -> text.contentEquals(((TextView) settings.get().findViewById(textView)).getText()));
    }

    @Test
    public void changingThePasswordIsConfirmed() throws Exception {
        ChangePasswordActivity ac = openFromSettings("13500000005", "123456", R.id.changePassowrdLine,
                ChangePasswordActivity.class);
        ((EditText) ac.findViewById(R.id.passowrd)).setText("123456");
        ((EditText) ac.findViewById(R.id.newPassword)).setText("654321x");
        // Success is judged only by the toast the screen shows after the server answers.
        ac.findViewById(R.id.btnOk).performClick();
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBoundPhoneShowsInTheSettings() throws Exception {
        // A second seeded account, so binding a number does not change the account that the other
        // tests log in with.
        BindPhoneActivity ac = openFromSettings("17300000010", "654321", R.id.loBindPhone, BindPhoneActivity.class);
        ((EditText) ac.findViewById(R.id.phone)).setText("13900000012");
        ac.findViewById(R.id.getCode).performClick();
        ((EditText) ac.findViewById(R.id.code)).setText(passCaptcha("13900000012"));
        ac.findViewById(R.id.bindBtn).performClick();
        // The bind screen finishing marks the end of the request before the test returns to the
        // settings.
        await(ac::isFinishing);
        awaitSettingsShow(R.id.noBindPhoneText, "13900000012");
    }

    @Test
    public void switchingPersonalizedRecommendationsOffShowsInTheSettings() throws Exception {
        PersonalizedRecommendationsSettingActivity ac = openFromSettings("13500000005", "123456",
                R.id.personalizedRecommend, PersonalizedRecommendationsSettingActivity.class);
        Switch openSwitch = ac.findViewById(R.id.openSwitch);
        // Waits until the switch shows its loaded, checked state; clicking earlier could turn it
        // on instead of off.
        await(openSwitch::isChecked);
        openSwitch.performClick();
        // String.valueOf turns a missing toast into "null", so startsWith can be polled before any
        // toast exists without throwing.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您已成功关闭个性化推荐"));
        awaitSettingsShow(R.id.personalizedRecommendText, "未开启");
    }

    @Test
    public void loggingOutReturnsToTheLoginScreen() throws Exception {
        logIn("13500000005", "123456");
        // No controller is kept here, since nothing is read back from the settings afterwards.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btnLogout).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Logging out must both start the login screen and clear the current user.
        assertNull(UserService.getCurrentUser());
    }
}
