package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

/**
 * Stand-in for the TakePhoto 4.x library's entry point: picks pictures from the gallery or the camera through
 * the system's intents, crops and compresses them when asked, and reports to a {@link TakeResultListener}.
 * The host Activity hands its results to {@link #onActivityResult}.
 */
public interface TakePhoto {

    /** Picks one picture from the gallery. */
    void onPickFromGallery();

    /** Picks one picture from the gallery and crops it; the cropped picture is written to outPutUri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes a photo with the camera and crops it; the cropped picture is written to outPutUri. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks up to limit pictures from the gallery. */
    void onPickMultiple(int limit);

    /** Compresses every picture of the next results with config before they are handed back. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
