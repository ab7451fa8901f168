/*
 * Tests the settings screen opened from the me tab. settings() opens it and waits for the home
 * screen's answers, and changePassword() fills in and submits the password form. The tests cover
 * the password, binding a phone by SMS code and sending feedback. They also download a course and
 * delete it from the offline packages, check for updates and open the agreement, about and share
 * entries, flip a switch, log out and delete the account. Results are read from the server's
 * records and the local ZStore and ZDbMnger.
 */
package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.IntroAc;
import com.solbelor.vocabularygym.ac.LoginAc;
import com.solbelor.vocabularygym.ac.me.setting.BindPhoneAc;
import com.solbelor.vocabularygym.ac.me.setting.FeedbackAc;
import com.solbelor.vocabularygym.ac.me.setting.OfflinePkgAc;
import com.solbelor.vocabularygym.ac.me.setting.SetMainAc;
import com.solbelor.vocabularygym.ac.xuexi.ChapterListAc;
import com.solbelor.vocabularygym.activities.ChangePasswordActivity;
import com.solbelor.vocabularygym.activities.WebViewActivity;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends MeSteps {

    SetMainAc settings() {
        me().findViewById(R.id.top_menu_setting).performClick();
        SetMainAc ac = next(SetMainAc.class);
        awaitAnswers(); // the home screen's answers store the user: one after a log-out would log in again
        return ac;
    }

    ChangePasswordActivity changePassword(String old, String pwd) {
        settings().findViewById(R.id.loSetPwd).performClick();
        ChangePasswordActivity ac = next(ChangePasswordActivity.class);
        type(ac, R.id.passowrd, old);
        type(ac, R.id.newPassword, pwd);
        ac.findViewById(R.id.btnOk).performClick();
        // Returns the screen without waiting, so each caller awaits the toast it expects.
        return ac;
    }

    @Test
    public void changeThePassword() {
        changePassword("123456", "abc999");
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password must equal the new one.
        assertEquals("abc999", user("1000005").get("user_pwd"));
    }

    @Test
    public void aWrongOldPasswordOrAnEmptyOneChangesNothing() {
        ChangePasswordActivity ac = changePassword("000000", "abc999");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(ac, R.id.passowrd, "");
        ac.findViewById(R.id.btnOk).performClick();
        await(() -> "请输入旧密码".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt may touch the stored password.
        assertEquals("123456", user("1000005").get("user_pwd"));
    }

    @Test
    public void bindANewPhone() {
        settings().findViewById(R.id.loBindPhone).performClick();
        BindPhoneAc ac = next(BindPhoneAc.class);
        type(ac, R.id.etPhone, "13600000006");
        ac.findViewById(R.id.btnGetCode).performClick();
        // passCaptcha clears the check that the code button raises; only then does the server
        // record an SMS code for the phone, which the test types back.
        passCaptcha();
        await(() -> server.lastSmsCode("13600000006") != null);
        awaitAnswers();
        type(ac, R.id.etValidCode, server.lastSmsCode("13600000006"));
        ac.findViewById(R.id.btnOk).performClick();
        await(() -> "手机号码绑定成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The account's phone must now be the new number.
        assertEquals("13600000006", user("1000005").get("user_phone"));
    }

    @Test
    public void sendFeedback() {
        settings().findViewById(R.id.loFeedback).performClick();
        FeedbackAc ac = next(FeedbackAc.class);
        type(ac, R.id.et, "希望增加夜间模式");
        ac.findViewById(R.id.btnOk).performClick();
        await(() -> "已提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.records("feedbacks").stream().anyMatch(f -> "希望增加夜间模式".equals(f.get("fb_content"))));
    }

    @Test
    public void deleteADownloadedCourseThenClearAll() {
        // Logs in without switching tabs, so the learning list is loaded before btnBack opens the
        // chapter list.
        home = open(HomeAc.class, logIn("13500000005", "123456"));
        await(() -> ((RecyclerView) home.findViewById(R.id.lv)).getAdapter().getItemCount() > 0);
        home.findViewById(R.id.btnBack).performClick();
        ChapterListAc chapters = next(ChapterListAc.class);
        await(() -> ((RecyclerView) chapters.findViewById(R.id.lv)).getAdapter().getItemCount() > 0);
        chapters.findViewById(R.id.loDown).performClick();
        // loDown downloads course 1 into the local database, checked through ZDbMnger.
        await(() -> ZDbMnger.getThis().hasDownCourse("1"));
        // Returns to the same home activity and switches to the me tab to reach settings.
        home.findViewById(R.id.radMe).performClick();
        settle();
        home.findViewById(R.id.top_menu_setting).performClick();
        next(SetMainAc.class).findViewById(R.id.loMngPkg).performClick();
        OfflinePkgAc ac = next(OfflinePkgAc.class);
        View del = row(text(ac, "四级核心词汇")).findViewById(R.id.imgDel);
        del.performClick();
        del.performClick(); // a second tap on the row that is leaving does nothing
        // A single delete removes course 1 from the local store.
        assertFalse(ZDbMnger.getThis().hasDownCourse("1"));
        ac.btnRight.performClick();
        answer(null, OK);
        // btnRight clears every package once the dialog is confirmed, leaving no downloaded
        // course.
        assertTrue(ZDbMnger.getThis().getDownCourses().isEmpty());
    }

    @Test
    public void updatesAgreementAboutShareAndTheSwitches() {
        SetMainAc ac = settings();
        text(ac, "V1.0");
        ac.findViewById(R.id.loCheckVer).performClick();
        await(() -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        ac.findViewById(R.id.loXieYi).performClick();
        assertStarted(WebViewActivity.class, awaitStarted());
        ac.findViewById(R.id.loAboutUs).performClick();
        assertStarted(IntroAc.class, awaitStarted());
        ac.findViewById(R.id.loShare).performClick();
        awaitDialog("分享到");
        // Reads the switch's stored value first, so the check holds whichever value earlier runs
        // left.
        boolean up = ZStore.getXGUp();
        ((Switch) ac.findViewById(R.id.swXGUp)).performClick();
        assertEquals(!up, ZStore.getXGUp());
    }

    @Test
    public void logOut() {
        settings().findViewById(R.id.btnLogout).performClick();
        assertStarted(LoginAc.class, awaitStarted());
        // Logging out starts the login screen and clears ZStore's login state.
        assertFalse(ZStore.isLogin());
    }

    @Test
    public void deleteTheAccount() {
        settings().findViewById(R.id.loZhuXiao).performClick();
        answer(null, OK);
        assertStarted(LoginAc.class, awaitStarted());
        // Deleting the account removes user 1000005 from the server and logs out locally.
        assertNull(user("1000005"));
        assertFalse(ZStore.isLogin());
    }
}
