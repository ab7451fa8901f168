/*
 * Covers each way into LoginAc: password, SMS code after the captcha, WeChat and Facebook. Each is
 * checked by the HomeAc intent it starts and the user ZStore then holds. A refused password must
 * start nothing, and each agreement or privacy link must start WebViewActivity on its own page.
 */
package com.solbelor.vocabularygym.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.WebViewActivity;
import com.solbelor.vocabularygym.util.ZStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginAcTest extends GenATest {

    @Test
    public void logInByPasswordOpensHomeAsTheUser() {
        logIn("13500000005", "123456");
        assertEquals("小明", ZStore.getUser().user_name);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        LoginAc ac = open(LoginAc.class);
        type(ac, R.id.etMobile, "13500000005");
        type(ac, R.id.etPwdOrCode, "000000");
        ac.findViewById(R.id.btnLogin).performClick();
        // The test waits on the toast's text rather than on a started activity, because a refusal
        // starts nothing.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ZStore.isLogin());
        // A refused login must start no activity; a login that reached HomeAc would leave its
        // intent here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logInBySmsCodeAfterTheCaptcha() {
        LoginAc ac = open(LoginAc.class);
        // GenATest resets isPwdLogin to true before each test, so this single tap on tvSwitch
        // always starts from password mode.
        ac.findViewById(R.id.tvSwitch).performClick();
        type(ac, R.id.etMobile, "17300000010");
        ac.findViewById(R.id.tvRight).performClick();
        passCaptcha();
        await(() -> server.lastSmsCode("17300000010") != null);
        // The code the backend recorded for this phone goes into the same field that a password
        // uses.
        type(ac, R.id.etPwdOrCode, server.lastSmsCode("17300000010"));
        ac.findViewById(R.id.btnLogin).performClick();
        assertStarted(HomeAc.class, awaitStarted());
        assertEquals("小红", ZStore.getUser().user_name);
    }

    @Test
    public void logInWithWeChat() {
        open(LoginAc.class).findViewById(R.id.imgWx).performClick();
        assertStarted(HomeAc.class, awaitStarted());
        assertEquals("WeChat Stand-in User", ZStore.getUser().user_name);
    }

    @Test
    public void logInWithFacebook() {
        open(LoginAc.class).findViewById(R.id.imgFb).performClick();
        assertStarted(HomeAc.class, awaitStarted());
        assertEquals("Facebook Stand-in User", ZStore.getUser().user_name);
    }

    @Test
    public void theAgreementAndPrivacyPagesOpen() {
        LoginAc ac = open(LoginAc.class);
        // The agreement dialog of a first launch links its terms.
        TextView terms = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) terms.getText();
        // Clicks the first clickable span in the dialog's message, as a tap on the linked terms
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        assertPageShown("http://www.site.example/privacy.html");

        ac.findViewById(R.id.tvXieYi).performClick();
        assertPageShown("http://www.vocab-app.example/privacy.html");
        ac.findViewById(R.id.tvXieYiFw).performClick();
        assertPageShown("http://www.vocab-app.example/privacyscope.html");
    }

    /**
     * awaitStarted takes the next started intent off the queue, so successive calls check the
     * pages in the order the taps started them. The intent then builds WebViewActivity so that its
     * WebView's loaded URL can be read.
     */
    private void assertPageShown(String url) {
        Intent started = awaitStarted();
        assertStarted(WebViewActivity.class, started);
        WebView page = open(WebViewActivity.class, started).findViewById(R.id.webView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }
}
