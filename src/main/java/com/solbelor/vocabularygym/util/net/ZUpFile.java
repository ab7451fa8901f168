/*
 * Compresses a list of images on a background thread and then uploads each one, rewriting every
 * ExImgBean in place: url goes from the local path to the compressed path to the server's
 * img_path. The callback gets onSuccess(null) once all uploads succeed, so the caller reads
 * results back from the list itself. A failed compression or upload calls onFail instead.
 */
package com.solbelor.vocabularygym.util.net;

import android.util.Log;

import com.solbelor.vocabularygym.bean.ExImgBean;
import com.solbelor.vocabularygym.core.ZApp;
import com.solbelor.vocabularygym.util.ZBatch;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.img.ZPhotoUtil;
import com.jph.takephoto.compress.CompressImageUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ZUpFile {
    private static final String TAG = ZUpFile.class.getSimpleName();

    public static void upFiles(List<ExImgBean> paths, AbsOnResObj cb) {
        // When ZUtil.isEmpty reports the list empty, the callback succeeds at once on the calling
        // thread and no thread is started.
        if (ZUtil.isEmpty(paths)) { cb.onSuccess(null); return; }

        CompressImageUtil compressor = new CompressImageUtil(ZApp.main, ZPhotoUtil.Def_Comp);
        new Thread() {
            @Override
            public void run() {
                ZBatch batch = new ZBatch(ZUtil.getSize(paths));
                for (ExImgBean img : paths) {
                    if (img.hasCompress()) { // 已经压缩过, 不重复压缩
                        // Images that are already compressed still count toward the batch;
                        // whichever image makes addOk return true starts the upload.
                        if (batch.addOk()) {
                            afterComp(paths, cb);
                        }

                        Log.d(TAG, "debug>>upFiles_hasComp_" + batch.cnt_ok);
                        continue;
                    }

                    compressor.compress(img.url, new CompressImageUtil.CompressListener() {
                        @Override
                        public void onCompressSuccess(String filePath) {
                            img.url = filePath;
                            if (batch.addOk()) {
                                afterComp(paths, cb);
                            }

                            Log.d(TAG, "debug>>upFiles_doComp_" + batch.cnt_ok + "__path:" + img.url);
                        }

                        @Override
                        public void onCompressFailed(String filePath, String msg) {
                            cb.onFail();
                            ZToast.show("压缩图片失败:" + msg);
                        }
                    });
                }
            }
        }.start();
    }

    private static void afterComp(List<ExImgBean> list, AbsOnResObj obj) {
        if (ZConfig.isDebug) {
            ZToast.show("t_压缩完成");
        }
        upFiles_in(list, obj);
    }

    private static void upFiles_in(final List<ExImgBean> list, AbsOnResObj cb) {
        final int successCnt[] = new int[1];
        final boolean[] isFailed = { false }; // array因为匿名内部类不能直接赋值
        final int totalCnt = ZUtil.getSize(list);
        for (final ExImgBean path : list) {
            ZNetImpl.upFile(new File(path.url), new AbsOnRes() {
                @Override
                public void onSuccess(JSONObject resData) {
                    path.url = resData.optString("img_path");
                    path.isLocal = false;
                    // Counts successes across the per-file callbacks; onSuccess fires once the
                    // count reaches the list size.
                    if (++successCnt[0] >= totalCnt) {
                        cb.onSuccess(null);
                    }
                }

                @Override
                public void onFail() {
                    // The flag lets onFail reach the caller at most once, however many uploads
                    // fail. Successes after a failure still update their beans.
                    if (isFailed[0]) return;
                    isFailed[0] = true;
                    cb.onFail();
                }
            });
        }
    }
}
