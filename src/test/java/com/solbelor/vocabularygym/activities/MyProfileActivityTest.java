/*
 * Edits a profile in MyProfileActivity and checks the changes on MainActivity's Me tab. openMePage
 * logs in and builds MainActivity in main. It taps the me radio, finds the UserInfoFragment's view
 * and waits for the user's name. openProfile taps that page's avatar and builds the
 * MyProfileActivity the app started. destroyMain tears main down after each test. type(), scroll()
 * and awaitToast() drive the profile's dialogs the way a user would. Each save's toast is
 * consumed, so the next save has its own toast to wait for.
 */
package com.solbelor.vocabularygym.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.fragments.me.UserInfoFragment;
import com.solbelor.vocabularygym.services.UserService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;

public class MyProfileActivityTest extends AccountSteps {
    private ActivityController<MainActivity> main;

    @After
    public void destroyMain() {
        if (main != null) main.pause().stop().destroy();
    }

    /** Logs in, opens the "me" tab of MainActivity and waits for the user's name on it; returns the tab's view. */
    private View openMePage(String phone, String password, String name) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, logIn(phone, password)).setup();
        main.get().findViewById(R.id.radiodMe).performClick();
        View me = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserInfoFragment).findFirst().get().getView();
        // The name is awaited, not read once, so the fragment has shown the user before the test
        // goes on.
        await(() -> name.equals(text(me, R.id.tvName)));
        return me;
    }

    /** Opens the profile editor from the avatar of the "me" page and waits for the user's name on it. */
    private MyProfileActivity openProfile(View mePage, String name) {
        mePage.findViewById(R.id.imgAvater).performClick();
        // The profile screen is built from the intent the avatar tap started.
        MyProfileActivity ac = Robolectric.buildActivity(MyProfileActivity.class, awaitStarted()).setup().get();
        await(() -> name.equals(text(ac, R.id.tvName)));
        return ac;
    }

    /**
     * Reads a TextView's text under any root view; the overload below reads from an activity's
     * decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity ac, int id) {
        return text(ac.getWindow().getDecorView(), id);
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts lets the next wait for the same 设置成功 find a new toast and not this
        // one.
        ShadowToast.reset();
    }

    /** Taps the field, types into the input dialog it opens and confirms. */
    private static void type(Activity ac, int field, String value) {
        ac.findViewById(field).performClick();
        // The input dialog is the latest AlertDialog, and its custom view is the EditText that
        // gets the value.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("设置成功");
    }

    /** Scrolls a wheel of the city dialog to the item, as a finger would. */
    private static void scroll(Dialog dialog, int wheel, int position) {
        // The NumberPicker is the WheelPicker's first child.
        NumberPicker picker = (NumberPicker) ((WheelPicker) dialog.findViewById(wheel)).getChildAt(0);
        int old = picker.getValue();
        picker.setValue(position);
        // NumberPicker.setValue does not call the value-change listener, so the listener is called
        // by hand with the old and new positions.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, position);
    }

    @Test
    public void anEditedProfileShowsOnTheMePage() throws Exception {
        View me = openMePage("13500000005", "123456", "小明");
        MyProfileActivity ac = openProfile(me, "小明");
        type(ac, R.id.tvName, "大明");
        type(ac, R.id.tvDesc, "每天二十个单词");
        // Choosing a sex saves at once, with its own toast.
        ac.findViewById(R.id.radGirl).performClick();
        awaitToast("设置成功");
        ac.findViewById(R.id.tvBirthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 2 is March: the date set is 4 March 2001, the
        // same date the age below uses.
        date.updateDate(2001, 2, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("设置成功");
        ac.findViewById(R.id.loCity).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        // Position 2 in the province wheel and then in the city wheel gives the address 江苏苏州市
        // asserted below.
        scroll(city, R.id.wpSheng, 2);
        scroll(city, R.id.wpCity, 2);
        city.findViewById(R.id.btnOk_dlg).performClick();
        // The profile shows province and city together, while the Me page's tvLocal shows only the
        // city.
        assertEquals("江苏苏州市", text(ac, R.id.tvAddr));

        // The age counts full years from 4 March 2001 to today. For example, on 3 March 2025 it is
        // 23岁, and from 4 March 2025 it is 24岁.
        String age = Period.between(LocalDate.of(2001, 3, 4), LocalDate.now()).getYears() + "岁";
        // The girl radio chosen above shows on the Me page as a selected sex icon.
        await(() -> "大明".equals(text(me, R.id.tvName)) && "每天二十个单词".equals(text(me, R.id.tvIntro))
                && me.findViewById(R.id.imgSex).isSelected() && age.equals(text(me, R.id.tvAge))
                && "苏州市".equals(text(me, R.id.tvLocal)));
    }

    @Test
    public void theCityDialogOpensOnTheSavedProvinceAndCity() throws Exception {
        MyProfileActivity ac = openProfile(openMePage("13800000001", "abc123", "词汇君"), "词汇君");
        ac.findViewById(R.id.loCity).performClick();
        // Confirming without scrolling keeps the wheels where the dialog opened them, so the saved
        // 广东深圳市 comes back.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk_dlg).performClick();
        assertEquals("广东深圳市", text(ac, R.id.tvAddr));
    }

    @Test
    public void anUploadedAvatarBecomesTheUsersIcon() throws Exception {
        MyProfileActivity ac = openProfile(openMePage("13500000005", "123456", "小明"), "小明");
        ac.findViewById(R.id.imgAvater).performClick();
        // The app asks before it requests the camera and gallery permissions, then starts the picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's intent is kept so the result can be delivered back to it.
        Intent picker = shadowOf(ac).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // These bytes are written to the picked file and later compared with the bytes the icon
        // URL returns.
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(ac).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        awaitToast("头像上传成功");
        // The icon URL is read from the user's info as fetched after the upload.
        String icon = new UserService().myInfo().get().user_icon;
        try (InputStream in = new URL(icon).openStream()) {
            // The download must match the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void theTitleLadderShowsTheUsersTitleAndEveryLevel() throws Exception {
        MyProfileActivity profile = openProfile(openMePage("13500000005", "123456", "小明"), "小明");
        profile.findViewById(R.id.imgMyTitle).performClick();
        MyTitleActivity ac = Robolectric.buildActivity(MyTitleActivity.class, awaitStarted()).setup().get();
        assertEquals("词汇达人", text(ac, R.id.tvCH));
        assertEquals("350分", text(ac, R.id.tvFen));
        RecyclerView levels = ac.findViewById(R.id.lv);
        // The ladder is awaited until its adapter holds 5 items, one for each level.
        await(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 5);
    }
}
