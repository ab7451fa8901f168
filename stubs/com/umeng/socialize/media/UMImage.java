package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share SDK's picture to share: a drawable resource or a bitmap, with a title and a
 * description. Nothing is sent anywhere (see ShareAction).
 */
public class UMImage {
    private final int resId;
    private final Bitmap bitmap;
    private String title;
    private String description;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.bitmap = bitmap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
