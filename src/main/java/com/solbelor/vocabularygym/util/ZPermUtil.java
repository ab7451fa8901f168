/*
 * Permission helpers. isGranted checks a permission against the application context, reqPerms
 * requests a batch under request code 1000, and onRequestPermissionsResult reacts only to results
 * carrying that code.
 */
package com.solbelor.vocabularygym.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.solbelor.vocabularygym.core.ZApp;

import java.util.ArrayList;
import java.util.List;

public class ZPermUtil {
    /**
     * Holds READ_PHONE_STATE.
     */
    public static String Perm_Loc = Manifest.permission.READ_PHONE_STATE;

    public static boolean isGranted(String perm) {
        return ActivityCompat.checkSelfPermission(ZApp.main, perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Currently returns false whatever the activity, and requests nothing.
     */
    public static boolean reqNeededPerm(Activity ac) {
        List<String> perms = new ArrayList<>();

        return false;
    }

    public static int Req_Req_Perm = 1000;

    public static void reqPerms(Activity ac, String[] perms) {
        ActivityCompat.requestPermissions(ac, perms, Req_Req_Perm);
    }

    /**
     * Results with any other request code are ignored. An empty grantResults array leaves
     * allGranted true.
     */
    public static void onRequestPermissionsResult(Activity ac, int requestCode, String permissions[], int[] grantResults) {
        if (requestCode != Req_Req_Perm) {
            return;
        }
        boolean allGranted = true;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
    }

}
