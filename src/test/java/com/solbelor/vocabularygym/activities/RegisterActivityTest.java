package com.solbelor.vocabularygym.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class RegisterActivityTest extends AccountSteps {
    /**
     * RegisterActivity keeps its UserService in a static field, and the service keeps the Application's context, which
     * lives as long as the process on a device. Robolectric gives each test a new Application in the same process, so
     * a service left over from an earlier test would start MainActivity from a dead context: start each test afresh.
     */
    @Before
    public void forgetTheServiceOfEarlierTests() {
        ReflectionHelpers.setStaticField(RegisterActivity.class, "userService", null);
    }

    private RegisterActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Fills the phone, asks for the code through the captcha, then fills the code and the password and submits. */
    private void submit(RegisterActivity ac, String phone, String password) {
        ((EditText) ac.findViewById(R.id.phone)).setText(phone);
        ac.findViewById(R.id.sendCode).performClick();
        ((EditText) ac.findViewById(R.id.code)).setText(passCaptcha(phone));
        ((EditText) ac.findViewById(R.id.password)).setText(password);
        ac.findViewById(R.id.registerBtn).performClick();
    }

    @Test
    public void registeringWithAnSmsCodeEntersMainActivity() {
        submit(open(0), "13900000009", "pw0009");
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aResetPasswordLogsIn() {
        submit(open(1), "13500000005", "newpw1");
        Intent login = awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity ac = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) ac.findViewById(R.id.phone)).setText("13500000005");
        ((EditText) ac.findViewById(R.id.password)).setText("newpw1");
        ((CheckBox) ac.findViewById(R.id.consentAgreement)).setChecked(true);
        ac.findViewById(R.id.btnLogin).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
