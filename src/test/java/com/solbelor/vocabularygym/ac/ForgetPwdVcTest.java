/*
 * Drives ForgetPwdVc from the code request to the reset, then logs in with the new password to
 * show the reset took effect.
 */
package com.solbelor.vocabularygym.ac;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.solbelor.vocabularygym.R;

public class ForgetPwdVcTest extends GenATest {

    @Test
    public void resetAForgottenPasswordAndLogInWithIt() {
        ForgetPwdVc ac = open(ForgetPwdVc.class);
        type(ac, R.id.etMobile, "13800000001");
        ac.findViewById(R.id.tvReqCode).performClick();
        passCaptcha();
        await(() -> server.lastSmsCode("13800000001") != null);
        // awaitAnswers makes sure the code request's answer has reached the screen, not just the
        // backend, before the code is typed.
        awaitAnswers();
        type(ac, R.id.etCode, server.lastSmsCode("13800000001"));
        type(ac, R.id.etPwd, "new456");
        ac.findViewById(R.id.btnOk).performClick();
        await(ac::isFinishing);
        assertEquals("密码已重置!", ShadowToast.getTextOfLatestToast());

        logIn("13800000001", "new456");
    }
}
