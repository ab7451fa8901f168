/*
 * Checks the server for a newer app version, asks the user, downloads the APK on a background
 * thread with a progress dialog, then hands it to the package installer and exits the app. The
 * call chain is check, then showDlg_tipUp, then showDlg_update, then downApk on a new thread, then
 * installApk. The static dlgProg and isCancelled are written on the UI thread and read by the
 * download thread. Each new download replaces both of them.
 */
package com.solbelor.vocabularygym.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.solbelor.vocabularygym.bean.CheckVerBean;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.ZApp;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// 应用更新
public class ZUpdater {
    final static String Tag = "ZUpdater";

    /**
     * Read once at class load; used as the Context for FileProvider.
     */
    static ZApp app = ZApp.main;

    static ProgressDialog dlgProg;  // 下载进度弹框

    /**
     * Set by the progress dialog's Cancel button and checked by the download loop after each read;
     * reset at every download start.
     */
    public static boolean isCancelled = false;  // 是否取消下载

    /**
     * The negation of isLaunchCheck goes to checkVer. With no update, a toast appears only when
     * tipIsNewest is set. A launch check prompts only when the server's tip_up is true; a manual
     * check always prompts when an update exists.
     */
    public static void check(Activity ac, boolean isLaunchCheck, boolean tipIsNewest) {
        ZNetImpl.checkVer(!isLaunchCheck, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject resJO) {
                String jsonStr = resJO.toString();
                CheckVerBean bean = ZJson.parse(jsonStr, CheckVerBean.class);
                if (!bean.has_up()) {
                    Log.d(Tag, "No update!");
                    if (tipIsNewest) {
                        ZToast.show("已经是最新版本!");
                    }
                    return;
                }
                if (!isLaunchCheck || bean.tip_up()) {
                    showDlg_tipUp(ac, bean);
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or outside touch. When force_up is set there is no
     * Cancel button, so only Update leaves it.
     */
    public static void showDlg_tipUp(Activity ac, CheckVerBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setTitle("版本更新 V" + bean.new_ver);
        builder.setMessage(ZUtil.getStrNoNull(bean.up_info));
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDlg_update(ac, bean);
            }
        });
        if (!bean.force_up()) {
            builder.setNegativeButton("取消", null);
        }
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Needs the network, otherwise it shows a toast and returns. The progress bar is horizontal
     * with the default 0–100 range, and forced updates get no Cancel button. The worker dismisses
     * the dialog once downApk returns, whether it succeeded, failed or was cancelled.
     */
    public static void showDlg_update(Activity ac, CheckVerBean bean) {
        if (!ZUtil.isNetAvail()) {
            ZToast.show("网络异常!");
            return;
        }

        isCancelled = false;

        dlgProg = new ProgressDialog(ac);
        dlgProg.setTitle("下载中...");
        dlgProg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (!bean.force_up()) {
            dlgProg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isCancelled = true;
                }
            });
        }
        dlgProg.setCancelable(false);
        dlgProg.show();

        final String url = bean.url;
        new Thread() {
            @Override
            public void run() {
                downApk(url);
                dlgProg.dismiss();
            }
        }.start();
    }

    /**
     * Streams the file to ZFileMnger.getUpdateApk() in 4096-byte chunks. A non-200 reply or any
     * exception shows a network-error toast and skips installing. A cancel seen after a read
     * closes everything and returns without installing.
     */
    public static void downApk(String fileUrl) {
        File updateApk = ZFileMnger.getUpdateApk();

        boolean succ = false;
        InputStream ins = null;
        OutputStream ous = null;
        HttpURLConnection con = null;

        try {
            URL url = new URL(fileUrl);
            con = (HttpURLConnection) url.openConnection();
            con.connect();

            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                con.disconnect();
                Log.d(Tag, "Server returned HTTP " + con.getResponseCode() + " " + con.getResponseMessage());
                ZToast.showNetErr();
                return;
            }

            int fileLen = con.getContentLength();

            // Any old file is deleted and the parent folders are created so FileOutputStream can
            // open the path.
            if (updateApk.exists()) {
                updateApk.delete();
            }
            if (!updateApk.getParentFile().exists()) {
                updateApk.getParentFile().mkdirs();
            }
            ins = con.getInputStream();
            ous = new FileOutputStream(updateApk);

            byte buf[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = ins.read(buf)) != -1) {
                if (isCancelled) {
                    doClear(con, ins, ous);
                    return;
                }

                total += count;
                // 更新下载进度
                if (fileLen > 0) {
                    int prog = (int) (total * 100 / fileLen);
                    dlgProg.setProgress(prog);
                }
                ous.write(buf, 0, count);
            }
            succ = true;
        } catch (Exception e) {
            e.printStackTrace();
            ZToast.showNetErr();
        }

        // Only reached with succ true after the loop has read to end of stream.
        if (succ) {
            installApk(updateApk);
        }

        doClear(con, ins, ous);
    }

    /**
     * Disconnects, then closes both streams, skipping null arguments. IOExceptions are only
     * printed.
     */
    static void doClear(HttpURLConnection con, InputStream ins, OutputStream ous) {
        if (con != null) {
            con.disconnect();
        }
        try {
            if (ins != null) {
                ins.close();
            }
            if (ous != null) {
                ous.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void installApk(File apk) {
        Uri uri = Uri.parse("file://" + apk.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (ZUtil.suppN()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            AcMnger.topAc().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AcMnger.exitApp();
    }
}
