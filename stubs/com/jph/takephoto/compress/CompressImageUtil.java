/*
 * Compress decodes the picture's bounds first, picks the largest power-of-two sample size that
 * keeps the longest side at or above maxPixel, then scales it to the exact limit, turns it
 * upright, paints any transparency onto white, and encodes it. The file name joins the current
 * time with a counter that nextCount increments under the class lock, so two calls in the same
 * millisecond still get different files.
 */
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for TakePhoto's picture compressor. It decodes the picture scaled down so that its longest side is
 * at most maxPixel (turned upright by its EXIF orientation), then JPEG-compresses it, lowering the quality
 * and then the size until the file is at most maxSize bytes, and writes it to a new file in the app's cache.
 * The work runs on the calling thread, and so do the listener's calls.
 */
public class CompressImageUtil {
    private static final int QUALITY_START = 90;
    private static final int QUALITY_MIN = 30;
    private static int fileCount;

    private final Context context;
    private final CompressConfig config;

    public CompressImageUtil(Context context, CompressConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public interface CompressListener {
        void onCompressSuccess(String filePath);

        void onCompressFailed(String filePath, String msg);
    }

    public void compress(String imagePath, CompressListener listener) {
        String outPath;
        try {
            outPath = compressToFile(imagePath);
        } catch (IOException e) {
            listener.onCompressFailed(imagePath, e.getMessage());
            return;
        } catch (OutOfMemoryError e) {
            listener.onCompressFailed(imagePath, "Out of memory while compressing " + imagePath);
            return;
        }
        listener.onCompressSuccess(outPath);
    }

    private String compressToFile(String imagePath) throws IOException {
        if (imagePath == null || !new File(imagePath).isFile()) {
            throw new IOException("No such picture: " + imagePath);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a picture: " + imagePath);
        }

        int maxPixel = config.getMaxPixel();
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (maxPixel > 0 && longest / (sampleSize * 2) >= maxPixel) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imagePath);
        }

        bitmap = scaleDown(bitmap, maxPixel);
        bitmap = rotateUpright(bitmap, imagePath);
        if (bitmap.hasAlpha()) {
            bitmap = onWhite(bitmap);
        }
        byte[] jpeg = encode(bitmap, config.getMaxSize());

        File dir = new File(context.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + nextCount() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            fos.write(jpeg);
        }
        return out.getAbsolutePath();
    }

    private static synchronized int nextCount() {
        return fileCount++;
    }

    /** Scales so that the longest side is at most maxPixel (0 or less: no limit). */
    private static Bitmap scaleDown(Bitmap bitmap, int maxPixel) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel <= 0 || longest <= maxPixel) {
            return bitmap;
        }
        float scale = (float) maxPixel / longest;
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static Bitmap rotateUpright(Bitmap bitmap, String imagePath) {
        int degrees;
        try {
            int orientation = new ExifInterface(imagePath)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** JPEG has no transparency: transparent parts become white instead of black. */
    private static Bitmap onWhite(Bitmap bitmap) {
        Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return opaque;
    }

    /** Lowers the quality, then the size, until the JPEG is at most maxSize bytes (0 or less: no limit). */
    private static byte[] encode(Bitmap bitmap, int maxSize) {
        int quality = QUALITY_START;
        while (true) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            if (maxSize <= 0 || bos.size() <= maxSize) {
                return bos.toByteArray();
            }
            if (quality > QUALITY_MIN) {
                quality -= 10;
                continue;
            }
            int w = bitmap.getWidth() * 3 / 4;
            int h = bitmap.getHeight() * 3 / 4;
            if (w < 1 || h < 1) {
                return bos.toByteArray();
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
    }
}
