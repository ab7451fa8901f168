package com.solbelor.vocabularygym.util;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.solbelor.vocabularygym.R;

public class ZAnimUtil {
    /**
     * Left-in screen transition: on enter the new screen slides in from the left; on exit
     * (isEnter false) the previous screen slides back in from the right.
     */
    public static void overLeftIn(Activity ac, boolean isEnter) {
        if (isEnter) {
            ac.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            ac.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Starts or stops the frame animation shown by iv, as its image or else its background.
     * Does nothing when neither is an AnimationDrawable.
     */
    public static void startAninDr(ImageView iv, boolean start) {
        Drawable d = iv.getDrawable();
        if (!(d instanceof AnimationDrawable)) {
            d = iv.getBackground();
        }
        if (!(d instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable ad = (AnimationDrawable) d;
        if (start) {
            ad.start();
        } else {
            ad.stop();
        }
    }
}
