/*
 * Each public call starts one system intent, and the work finishes only when the host passes the
 * matching result to onActivityResult. Crop settings, the capture file and the crop files are kept
 * in fields between those two calls, so a new request overwrites what a pending one still needs.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TakePhoto's implementation. It picks pictures with the system's picker (ACTION_PICK, else
 * ACTION_GET_CONTENT), shoots with the camera app (ACTION_IMAGE_CAPTURE with an output Uri), copies each picture
 * to a file under the app's cache dir ("takephoto/"), crops through the system's crop screen
 * (com.android.camera.action.CROP; when no app offers it, the uncropped picture is handed back), compresses
 * when {@link #onEnableCompress} was called, and reports to the TakeResultListener from
 * {@link #onActivityResult}. Files are shared with the other apps through the app's FileProvider
 * ("&lt;package&gt;.fileprovider", whose paths must include the cache dir's "takephoto/").
 */
public class TakePhotoImpl implements TakePhoto {
    private static final String TAG = "TakePhotoImpl";
    private static final int RC_PICK = 0x3a01;
    private static final int RC_PICK_MULTIPLE = 0x3a02;
    private static final int RC_CAPTURE = 0x3a03;
    private static final int RC_CROP = 0x3a04;
    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int fileCount;

    private CompressConfig compressConfig;
    /** Where the caller wants the cropped picture; null when no crop was asked. */
    private Uri cropOutUri;
    private CropOptions cropOptions;
    private int limit;
    private File captureFile;
    private File cropSource;
    private File cropFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        setCrop(null, null);
        startPick();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        setCrop(outPutUri, options);
        startPick();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        setCrop(outPutUri, options);
        captureFile = newCacheFile("capture", "jpg");
        if (captureFile == null) {
            fail("Cannot create a file for the photo");
            return;
        }
        Uri out = shareableUri(captureFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, out);
        capture.setClipData(ClipData.newRawUri("output", out));
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(capture, RC_CAPTURE);
        } catch (ActivityNotFoundException e) {
            fail("No camera app is available");
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start the camera", e);
            fail("Cannot start the camera: " + e.getMessage());
        }
    }

    @Override
    public void onPickMultiple(int limit) {
        setCrop(null, null);
        this.limit = limit;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            activity.startActivityForResult(pick, RC_PICK_MULTIPLE);
        } catch (ActivityNotFoundException e) {
            fail("No app can pick pictures");
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no progress dialog is shown while compressing;
        // TakePhoto shows one when it is true.
        compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_PICK_MULTIPLE
                && requestCode != RC_CAPTURE && requestCode != RC_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        switch (requestCode) {
            case RC_PICK:
                onPicked(data);
                break;
            case RC_PICK_MULTIPLE:
                onPickedMultiple(data);
                break;
            case RC_CAPTURE:
                onCaptured(data);
                break;
            case RC_CROP:
                onCropped(data);
                break;
        }
    }

    private void setCrop(Uri outUri, CropOptions options) {
        cropOutUri = outUri;
        cropOptions = options;
    }

    private void startPick() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(pick, RC_PICK);
            return;
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "no ACTION_PICK app, trying ACTION_GET_CONTENT");
        }
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.setType("image/*");
        content.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(content, RC_PICK);
        } catch (ActivityNotFoundException e) {
            fail("No app can pick pictures");
        }
    }

    private void onPicked(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            fail("No picture was picked");
            return;
        }
        File file = copyToCache(uri);
        if (file == null) {
            fail("Cannot read the picked picture");
            return;
        }
        cropOrDeliver(file);
    }

    private void onPickedMultiple(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<File> files = new ArrayList<>();
        for (Uri uri : uris) {
            if (limit > 0 && files.size() >= limit) {
                break;
            }
            File file = copyToCache(uri);
            if (file != null) {
                files.add(file);
            }
        }
        if (files.isEmpty()) {
            fail(uris.isEmpty() ? "No picture was picked" : "Cannot read the picked pictures");
            return;
        }
        deliver(files);
    }

    private void onCaptured(Intent data) {
        if (captureFile == null || captureFile.length() == 0) {
            // Some camera apps ignore the output Uri and hand back a small bitmap only.
            if (!saveReturnedBitmap(data, captureFile)) {
                fail("The camera handed back no photo");
                return;
            }
        }
        cropOrDeliver(captureFile);
    }

    private void cropOrDeliver(File file) {
        if (cropOutUri == null) {
            List<File> files = new ArrayList<>();
            files.add(file);
            deliver(files);
        } else {
            startCrop(file);
        }
    }

    /**
     * Only the system crop screen is tried. TakePhoto can also crop with its own screen when
     * CropOptions asks for it, but this stub never does.
     */
    private void startCrop(File source) {
        cropSource = source;
        cropFile = newCacheFile("crop", "jpg");
        if (cropFile == null) {
            deliverUncropped();
            return;
        }
        Uri in = shareableUri(source);
        Uri out = shareableUri(cropFile);
        Intent crop = new Intent(CROP_ACTION);
        crop.setDataAndType(in, "image/*");
        crop.putExtra("crop", "true");
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            crop.putExtra("aspectX", cropOptions.getAspectX());
            crop.putExtra("aspectY", cropOptions.getAspectY());
        }
        crop.putExtra("scale", true);
        crop.putExtra("return-data", false);
        crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        crop.putExtra(MediaStore.EXTRA_OUTPUT, out);
        ClipData clip = ClipData.newRawUri("output", out);
        clip.addItem(new ClipData.Item(in));
        crop.setClipData(clip);
        crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(crop, RC_CROP);
        } catch (RuntimeException e) {
            // ActivityNotFoundException: no app offers the crop screen.
            Log.d(TAG, "no crop screen, handing back the uncropped picture: " + e);
            deliverUncropped();
        }
    }

    private void deliverUncropped() {
        List<File> files = new ArrayList<>();
        files.add(cropSource);
        deliver(files);
    }

    private void onCropped(Intent data) {
        File result;
        if (cropFile != null && cropFile.length() > 0) {
            result = cropFile;
        } else if (saveReturnedBitmap(data, cropFile)) {
            result = cropFile;
        } else {
            result = cropSource;
        }
        List<File> files = new ArrayList<>();
        files.add(copyToOut(result));
        deliver(files);
    }

    /** Writes the cropped picture where the caller asked; returns the file to hand back. */
    private File copyToOut(File result) {
        try {
            if ("file".equals(cropOutUri.getScheme()) && cropOutUri.getPath() != null) {
                File target = new File(cropOutUri.getPath());
                File dir = target.getParentFile();
                if (dir != null && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                try (InputStream in = new FileInputStream(result);
                     OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
                return target;
            }
            try (InputStream in = new FileInputStream(result);
                 OutputStream out = activity.getContentResolver().openOutputStream(cropOutUri)) {
                if (out != null) {
                    copy(in, out);
                }
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot write " + cropOutUri, e);
        }
        return result;
    }

    /** Hands the files back, compressed first (off the main thread) when compression is on. */
    private void deliver(List<File> files) {
        final List<TImage> images = new ArrayList<>();
        for (File file : files) {
            images.add(new TImage(file.getAbsolutePath()));
        }
        final TResult result = new TResult(images);
        final CompressConfig config = compressConfig;
        if (config == null) {
            listener.takeSuccess(result);
            return;
        }
        final CompressImageUtil util = new CompressImageUtil(activity, config);
        new Thread(() -> {
            final String[] error = {null};
            for (final TImage image : images) {
                util.compress(image.getOriginalPath(), new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String filePath) {
                        image.setCompressPath(filePath);
                    }

                    @Override
                    public void onCompressFailed(String filePath, String msg) {
                        error[0] = msg;
                    }
                });
            }
            mainHandler.post(() -> {
                if (error[0] == null) {
                    listener.takeSuccess(result);
                } else {
                    listener.takeFail(result, error[0]);
                }
            });
        }).start();
    }

    private void fail(String msg) {
        listener.takeFail(new TResult(new ArrayList<TImage>()), msg);
    }

    /** Saves the bitmap some apps hand back in the "data" extra; false when there is none. */
    private boolean saveReturnedBitmap(Intent data, File file) {
        if (data == null || file == null || data.getExtras() == null) {
            return false;
        }
        Object extra = data.getExtras().get("data");
        if (!(extra instanceof Bitmap)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return ((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot save the returned picture", e);
            return false;
        }
    }

    /** Copies the picture behind uri to a new file in the cache; null when it cannot be read. */
    private File copyToCache(Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        String extension = null;
        try {
            String type = resolver.getType(uri);
            extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        } catch (RuntimeException e) {
            Log.d(TAG, "no type for " + uri + ": " + e);
        }
        File file = newCacheFile("pick", extension == null ? "jpg" : extension);
        if (file == null) {
            return null;
        }
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return file;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        }
    }

    private File newCacheFile(String prefix, String extension) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + (fileCount++) + "." + extension);
    }

    /** A content Uri from the app's FileProvider that other apps may be granted; a file Uri without one. */
    private Uri shareableUri(File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            Log.w(TAG, "no FileProvider for " + file + ", using a file Uri", e);
            return Uri.fromFile(file);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
