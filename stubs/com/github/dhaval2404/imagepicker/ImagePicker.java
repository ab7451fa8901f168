package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Stand-in for ImagePicker (com.github.dhaval2404.imagepicker): only the members this app calls.
 * <p>
 * start() opens the system's image picker for a result; the activity's onActivityResult receives
 * the picked image's Uri as data.getData(). Crop, compression and size limits are not applied: the
 * result is the picked image itself.
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";
    private static final int REQUEST_CODE = 2404;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** No effect: the image is not cropped. */
        public Builder crop(float x, float y) {
            return this;
        }

        /** No effect: the image is not compressed. */
        public Builder compress(int maxSize) {
            return this;
        }

        /** No effect: the image is not scaled down. */
        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                // No document picker: fall back to the gallery.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                try {
                    activity.startActivityForResult(pick, REQUEST_CODE);
                } catch (ActivityNotFoundException e2) {
                    Log.w(TAG, "No app picks images");
                }
            }
        }
    }
}
