/*
 * Resolves the app's file locations and saves images to the gallery. External folders come from
 * getExternalFilesDir, with a fallback to a folder named after the package in shared storage, and
 * ZConfig.mockAppEx_notAvail forces that fallback. Crash files live in internal storage, temp
 * images are named by the current time, and save2Album writes a JPEG to DCIM/Camera before asking
 * the media scanner to index it.
 */
package com.solbelor.vocabularygym.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.solbelor.vocabularygym.core.ZApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ZFileMnger {

    /**
     * Read once when the class initialises, so ZApp.main must already be set before this class is
     * first used.
     */
    static ZApp app = ZApp.main;

    public static boolean isAppExAvail() {
        if (ZConfig.mockAppEx_notAvail) {
            return false;
        }

        // A null external files dir is treated as external storage being unavailable.
        return app.getExternalFilesDir("") != null;
    }

    /**
     * 文档目录
     */
    public static File getEx(String subDir) {
        File ex = app.getExternalFilesDir(subDir);
        // The mock flag throws away a real directory so the fallback path can be exercised.
        if (ZConfig.mockAppEx_notAvail) {
            ex = null;
        }
        if (ex == null) {
            // The fallback is laid out as <shared storage>/<package name>/<subDir>, for example
            // .../<package>/rec.
            ex = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + File.separator + subDir);
        }

        // The folder is created here so callers can open files in it directly.
        if (!ex.exists()) {
            ex.mkdirs();
        }

        return ex;
    }

    public static File getRecDir() {
        return getEx("rec");
    }

    public static File newRecFile(final String code, boolean isM4a) {
        // The file name is code exactly as given, with no extension added; a null code becomes the
        // name "null".
        return new File(getRecDir(), code + "");
    }

    /**
     * 升级包
     */
    public static File getUpdateApk() {
        return new File(getEx("apk"), "new.apk");
    }

    static File getCrashDir_x() {
        File f = new File(app.getFilesDir(), "crash");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static File getCrashFile() {
        // crash.log sits directly in the internal files dir, not inside the folder from
        // getCrashDir_x.
        return new File(app.getFilesDir(), "crash.log");
    }

    public static File getTmpDir() {
        return getEx("tmp");
    }

    public static File getTmpFile() {
        // The fixed name means each call returns the same path, so a new temp image replaces the
        // previous one.
        return new File(getTmpDir(), "tmp.jpg");
    }

    public static File getTmpFile_t() {
        // The name is the current time in milliseconds, so calls made at least a millisecond apart
        // get distinct files.
        return new File(getTmpDir(), new Date().getTime() + ".jpg");
    }

    public static String getTmp_imgName() {
        return new Date().getTime() + ".jpg";
    }

    public static void save2Album(Context context, Bitmap bmp) {
        File file = null;
        FileOutputStream fos = null;
        String fileName = null;


        String dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        try {
            new File(dir).mkdirs();
            file = new File(dir, getTmp_imgName());
            fileName = file.toString();
            fos = new FileOutputStream(fileName);

            // Written as JPEG at quality 90. The stream is closed in finally whether or not the
            // write succeeded.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is also inserted into MediaStore under the file path as its title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);

        // 通知媒体库扫描新文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);

        context.sendBroadcast(intent);
        ZToast.show("保存成功");
    }

    /**
     * Asks the media scanner to index one existing image path so gallery apps can see it.
     */
    public static void refGallery(Context context, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(imgPath));
        intent.setData(uri);

        context.sendBroadcast(intent);
    }

}
