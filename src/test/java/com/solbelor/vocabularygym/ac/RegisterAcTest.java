/*
 * Registers a new phone through RegisterAc and the captcha, fills in the profile on WanShanInfoAc
 * and reaches HomeAc. It then reads the account back from the backend to check that the phone,
 * name and sex were saved.
 */
package com.solbelor.vocabularygym.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

public class RegisterAcTest extends GenATest {

    @Test
    public void registerThenFillTheProfileAndReachHome() {
        RegisterAc reg = open(RegisterAc.class);
        type(reg, R.id.etMobile, "13900000099");
        reg.findViewById(R.id.tvReqCode).performClick();
        passCaptcha();
        await(() -> server.lastSmsCode("13900000099") != null);
        type(reg, R.id.etCode, server.lastSmsCode("13900000099"));
        type(reg, R.id.etPwd, "pass99");
        reg.findViewById(R.id.btnReg).performClick();

        // The intent that RegisterAc started is used to build WanShanInfoAc, so the profile screen
        // gets the same extras the app passes it.
        WanShanInfoAc info = open(WanShanInfoAc.class, awaitStarted());
        // The profile opens with what the new account has, its name among it.
        String stored = ZStore.getThis().getUser().user_name;
        assertFalse(stored.isEmpty());
        assertEquals(stored, ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        info.findViewById(R.id.radBoy).performClick();
        // await keeps idling the main looper until radBoy reports itself selected.
        await(() -> info.findViewById(R.id.radBoy).isSelected());
        type(info, R.id.tvName, "新同学");
        info.findViewById(R.id.btnSave).performClick();
        assertStarted(HomeAc.class, awaitStarted());

        // The account and its profile, as the server now has them (HomeAc's own read).
        JSONObject[] me = new JSONObject[1];
        // A direct ZNetImpl read with the session the registration left in ZStore; await drives
        // the main looper until its answer is stored in me[0].
        ZNetImpl.getMyInfo(false, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                me[0] = data;
            }
        });
        await(() -> me[0] != null);
        assertEquals("13900000099", me[0].optString("user_phone"));
        assertEquals("新同学", me[0].optString("user_name"));
        // Choosing radBoy is expected to be saved as user_sex 1.
        assertEquals(1, me[0].optInt("user_sex"));
    }
}
