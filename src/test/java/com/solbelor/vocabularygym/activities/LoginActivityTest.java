/*
 * Tests LoginActivity's ways of logging in against the server. open() builds and sets up a fresh
 * LoginActivity. The private logIn() fills the phone and password, ticks the consent box and taps
 * login. It takes the activity as a parameter, which keeps it apart from the inherited
 * logIn(phone, password). Third-party buttons go through logInWith(), and the SMS test switches
 * the mode and reads the code from passCaptcha. A login passes when the next started activity is
 * MainActivity and fails with the server's message as a toast.
 */
package com.solbelor.vocabularygym.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.services.UserService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AccountSteps {
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(LoginActivity ac, String phone, String password) {
        ((EditText) ac.findViewById(R.id.phone)).setText(phone);
        ((EditText) ac.findViewById(R.id.password)).setText(password);
        ((CheckBox) ac.findViewById(R.id.consentAgreement)).setChecked(true);
        // Consent is ticked before login is tapped, in each path of this test.
        ac.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void logInWithWeChatEntersMainActivityAsTheWeChatUser() {
        logInWith(R.id.imgWx);
        // The name is read from UserService's current user, which the login has set.
        assertEquals("WeChat Stand-in User", UserService.getCurrentUser().user_name);
    }

    @Test
    public void logInWithFacebookEntersMainActivityAsTheFacebookUser() {
        logInWith(R.id.imgFb);
        assertEquals("Facebook Stand-in User", UserService.getCurrentUser().user_name);
    }

    /**
     * Ticks the consent box, taps a third-party login button and awaits MainActivity.
     */
    private void logInWith(int button) {
        LoginActivity ac = open();
        ((CheckBox) ac.findViewById(R.id.consentAgreement)).setChecked(true);
        ac.findViewById(button).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void logInByPasswordEntersMainActivity() {
        logIn(open(), "13500000005", "123456");
        Intent started = awaitStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void logInBySmsCodeEntersMainActivity() {
        LoginActivity ac = open();
        // loginSwitch turns the screen to SMS-code login, where getCode and the code field are
        // used.
        ac.findViewById(R.id.loginSwitch).performClick();
        ((EditText) ac.findViewById(R.id.phone)).setText("17300000010");
        ac.findViewById(R.id.getCode).performClick();
        ((EditText) ac.findViewById(R.id.code)).setText(passCaptcha("17300000010"));
        ((CheckBox) ac.findViewById(R.id.consentAgreement)).setChecked(true);
        ac.findViewById(R.id.btnLogin).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        logIn(open(), "13500000005", "000000");
        // The test waits for any toast, then compares it, so a failure shows the toast the app
        // actually gave.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
