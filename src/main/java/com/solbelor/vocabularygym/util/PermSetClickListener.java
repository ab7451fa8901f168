/*
 * Dialog click listener that, whichever button it is attached to, passes its stored activity to
 * ZUtil.toSetPerm.
 */
package com.solbelor.vocabularygym.util;

import android.app.Activity;
import android.content.DialogInterface;

class PermSetClickListener implements DialogInterface.OnClickListener {
    final Activity ac;

    PermSetClickListener(Activity activity) {
        ac = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZUtil.toSetPerm(ac);
    }
}
