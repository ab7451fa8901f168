/*
 * Shows a splash for one second, then opens the home screen when logged in or the login screen
 * otherwise, and closes itself; a permission result also leads to the same routing.
 */
package com.solbelor.vocabularygym.ac;

import android.os.Bundle;
import android.os.Handler;

import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZPermUtil;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

public class SplashActivity extends BaseAc {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toNextAc();
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request brings empty arrays, with no permission to look up.
        final String perm = permissions.length > 0 ? permissions[0] : null;
        // A non-empty stored value for the first permission skips the superclass and ZPermUtil
        // handling and goes straight to routing.
        if (perm != null && !ZStore.getThis().tryGetPerm(perm).equals("")) {
            //确保曾经已经弹出过框
            toNextAc();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZPermUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        toNextAc();
    }

    private void toNextAc() {
        // Fade animations are used for the switch to the next screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (ZStore.isLogin()) {
            ZUtil.toAc(SplashActivity.this, HomeAc.class);
        } else {
            ZUtil.toAc(SplashActivity.this, LoginAc.class);
        }
        // onBackPressed leaves the splash once the next screen has been started.
        onBackPressed();
    }
}
