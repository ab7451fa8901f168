/*
 * Static helpers that build and show the app's dialogs, list menus, a full-screen popup and a
 * script-enabled web view. One shared ProgressDialog field is set by showDlg(Context) and cleared
 * by finishDlg, so the caller pairs those two calls, and opening a new loading dialog first closes
 * a visible one. The text-entry dialogs hand the typed text to an IEditDlg callback and post a 100
 * ms delayed task that moves the cursor to the end and opens the keyboard once the dialog is on
 * screen. The popup helper keeps its latest PopupWindow in a public static field and dims the host
 * activity's window until the popup closes. The no-argument Handler constructor needs a thread
 * with a Looper, normally the main thread.
 */
package com.solbelor.vocabularygym.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.util.Consumer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.JsBridge;
import com.solbelor.vocabularygym.ac.ShareTargetAc;
import com.solbelor.vocabularygym.bean.GroupBean;
import com.solbelor.vocabularygym.bean.ZObjHolder;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.Action;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnSelGroup;

import java.util.Map;

public class ZUIUtil {
    /**
     * Loading dialog shared across calls; only showDlg(Context) assigns it and only finishDlg
     * clears it.
     */
    static ProgressDialog dlg;

    public static void showDlg(Context ac) {
        // A dialog that is still showing is closed before the field is overwritten, because once
        // replaced finishDlg could no longer reach it.
        if (dlg != null && dlg.isShowing())
            dlg.dismiss();
        dlg = ProgressDialog.show(ac, null, "加载中...");
    }

    /**
     * Two-button alert whose callbacks are each given null. A null consumer just lets that button
     * close the dialog. This overload does not touch the shared loading dialog.
     */
    public static void showDlg(Activity activity, String title, String msg, String ok_str, Consumer okEvent, String cancel_str, Consumer cancelEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(ok_str, (dialog, which) -> {
            if (okEvent != null)
                okEvent.accept(null);
        });
        builder.setNegativeButton(cancel_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelEvent != null)
                    cancelEvent.accept(null);
            }
        });
        builder.show();
    }

    /**
     * Closes and forgets the shared loading dialog. With none stored, for example after a second
     * call, it does nothing.
     */
    public static void finishDlg() {
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }
    }

    /**
     * Bottom sheet with a text box from the et_dlg layout. Ok closes the sheet first, then hands
     * the text to the callback, which may be null. Cancel only closes it.
     */
    public static void showDlg_botEt(Context ac, String hint, IEditDlg dlg) {
        View loDlg = LayoutInflater.from(ac).inflate(R.layout.et_dlg, null);
        EditText et_dlg = loDlg.findViewById(R.id.et_dlg);
        ZUtil.setTv(et_dlg, hint);

        BottomSheetDialog dlg_bot = new BottomSheetDialog(ac);
        dlg_bot.setContentView(loDlg);
        dlg_bot.show();
        loDlg.findViewById(R.id.btnCancel_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg_bot.dismiss();
            }
        });
        loDlg.findViewById(R.id.btnOk_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg_bot.dismiss();
                String s = et_dlg.getEditableText().toString();
                // This dlg is the parameter, not the static ProgressDialog field it shadows.
                if (dlg != null)
                    dlg.onOk(s);
            }
        });
        // The 100 ms delay lets the sheet attach and lay out before the cursor moves and the
        // keyboard is asked to open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ZUtil.endCursor(et_dlg);
                ZUtil.showKb(et_dlg);
            }
        }, 100);
    }

    /**
     * Callback for the confirmed text. In showDlg_share it receives the chosen group id instead.
     */
    public interface IEditDlg {
        void onOk(String value);
    }

    /**
     * Same as the five-argument version with an empty default text.
     */
    public static void showEditDlg(Context ac, String title, String hint, IEditDlg dlg) {
        showEditDlg(ac, title, hint, "", dlg);
    }

    /**
     * AlertDialog holding a single-line box inside a LinearLayout padded 60 px left and right and
     * 50 px top and bottom. A null hint or default goes through ZUtil.getStrNoNull. The text is
     * submitted by the positive button or by releasing Enter. dlg is called without a null check,
     * so it must be non-null.
     */
    public static void showEditDlg(Context ac, String title, String hint, String defaultValue, IEditDlg dlg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setTitle(title);

        AppCompatEditText et = new AppCompatEditText(ac);
        et.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        et.setSingleLine();
        et.setHint(ZUtil.getStrNoNull(hint));
        et.setText(ZUtil.getStrNoNull(defaultValue));

        LinearLayout lo = new LinearLayout(ac);
        lo.addView(et);
        lo.setPadding(60, 50, 60, 50);
        builder.setView(lo);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.onOk(et.getText().toString());
            }
        });
        builder.setNegativeButton("取消", null);

        // The shown dialog is kept so the Enter-key handler below can close it itself.
        AlertDialog dlg_main = builder.show();

        // On Enter key-up the text is submitted and the dialog closed. Returning false leaves the
        // key event to the view's normal handling.
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (ZUtil.isEnterUp(event)) {
                    dlg.onOk(et.getText().toString());
                    dlg_main.dismiss();
                }
                return false;
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ZUtil.endCursor(et);
                ZUtil.showKb(et);
            }
        }, 100);
    }

    @Deprecated
    public static void f1(Context ac) {
        View lo = LayoutInflater.from(ac).inflate(R.layout.t_lo1, null);
        Button btnTest = lo.findViewById(R.id.t_btn1);
    }

    /**
     * Multi-line variant in a plain Dialog from the dlg_mul_et layout. Touching outside does not
     * close it, so the buttons end it. Yes submits the text and then closes.
     */
    public static void showEditDlg_mul(Context ac, String title, String hint, String defaultValue, IEditDlg dlgEvent) {
        Dialog dlg = new Dialog(ac);
        View lo = LayoutInflater.from(ac).inflate(R.layout.dlg_mul_et, null);
        dlg.setContentView(lo);

        // The view's layout params only exist after setContentView above, so this must follow that
        // call.
        ViewGroup.LayoutParams lp = lo.getLayoutParams();
        // The width is the screen width minus 90 dp. For example, a 1080 px screen at density 3
        // gives 1080 − 270 = 810 px.
        lp.width = ZUtil.getScreenW() - ZUtil.dp2px(90);
        lo.setLayoutParams(lp);

        EditText et = lo.findViewById(R.id.et);
        et.setHint(ZUtil.getStrNoNull(hint));
        et.setText(ZUtil.getStrNoNull(defaultValue));

        lo.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgEvent.onOk(et.getText().toString());
                dlg.dismiss();
            }
        });
        lo.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ZUtil.endCursor(et);
                ZUtil.showKb(et);
            }
        }, 100);
    }

    /**
     * Share dialog showing ct with an access row that opens ShareTargetAc to pick a target group.
     * The pick is stored in a ZObjHolder because the anonymous listeners cannot reassign a
     * captured local. Ok sends the held group id to dlgEvent; before any pick that is the holder's
     * initial str.
     */
    public static void showDlg_share(Activity ac, String title, String ct, IEditDlg dlgEvent) {
        ZObjHolder share_grpID = new ZObjHolder();
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setTitle(title);

        View loShare = ac.getLayoutInflater().inflate(R.layout.share_dlg, null);
        TextView tvAccess = loShare.findViewById(R.id.tvAccess);
        ZUtil.setTv(loShare.findViewById(R.id.tvCt), ct);
        loShare.findViewById(R.id.loAccess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTargetAc.toAc(ac, share_grpID.str, new IOnSelGroup() {
                    @Override
                    public void onSelGroup(GroupBean groupBean) {
                        // A null group means public access: the row shows the public label and the
                        // stored id becomes "".
                        boolean hasGrp = groupBean != null;
                        ZUtil.setTv(tvAccess, hasGrp ? groupBean.group_name : "公开");
                        share_grpID.str = hasGrp ? groupBean.group_id : "";
                    }
                });
            }
        });
        builder.setView(loShare);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlgEvent.onOk(share_grpID.str);
            }
        });
        builder.setNegativeButton("取消", null);

        builder.show();
    }

    /**
     * Every confirm overload ends in the four-argument String version; this one and the next use
     * the fixed tip title.
     */
    public static void showDlg_confirm(Context ac, String msg, DialogInterface.OnClickListener event) {
        showDlg_confirm(ac, "提示", msg, event);
    }

    public static void showDlg_confirm(Context ac, int msgId, DialogInterface.OnClickListener event) {
        showDlg_confirm(ac, "提示", ZUtil.getString(msgId), event);
    }

    public static void showDlg_confirm(Context ac, int titleId, int msgId, DialogInterface.OnClickListener event) {
        showDlg_confirm(ac, ZUtil.getString(titleId), ZUtil.getString(msgId), event);
    }

    /**
     * The positive button runs event; the negative button only closes the dialog.
     */
    public static void showDlg_confirm(Context ac, String title, String msg, DialogInterface.OnClickListener event) {
        new AlertDialog.Builder(ac)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", event)
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showTip(Context ac, String msg) {
        new AlertDialog.Builder(ac)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Uses the framework AlertDialog, not the AppCompat one used elsewhere. Tapping an item passes
     * its index to event and closes the list.
     */
    public static void showMenu(Context ac, CharSequence[] items, DialogInterface.OnClickListener event) {
        new android.app.AlertDialog.Builder(ac)
                .setItems(items, event)
                .show();

    }

    /**
     * Same list with a title and a close button that only dismisses it.
     */
    public static void showMenu(Context ac, String title, CharSequence[] items, DialogInterface.OnClickListener event) {
        new android.app.AlertDialog.Builder(ac)
                .setTitle(title)
                .setItems(items, event)
                .setPositiveButton("关闭", null)
                .show();

    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call. A null
     * context, or a null or empty number, does nothing. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start it.
     */
    public static void callPhone(Context ac, String phone) {
        if (ac == null || phone == null || phone.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ac.startActivity(intent);
    }

    /**
     * Consent dialog. Agreeing stores the consent, initialises push and requests the needed
     * permissions. That step casts ac to BaseAc, so any other context throws ClassCastException
     * there. Declining exits the app.
     */
    public static void showDlg_xieYi(Context ac) {
        SpannableString span = ZUtil.getSpan_XieYi(ac,
                "感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读",
                "《用户协议和隐私政策》",
                "内的所有条款，如您对以上协议有任何疑问，您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
        AlertDialog dlg = new AlertDialog.Builder(ac)
                .setTitle("用户协议和隐私政策")
                .setMessage(span)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZStore.setHasAgreeXY(true);
                        PushHelper.init(ac);
                        ZPermUtil.reqNeededPerm((BaseAc) ac);
                    }
                }).setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AcMnger.exitApp();
                    }
                })
                .show();

        // The message TextView exists only after show(). LinkMovementMethod makes the clickable
        // spans from getSpan_XieYi respond to taps, and setTextSize(17) is in sp.
        TextView tvMsg = dlg.findViewById(android.R.id.message);
        tvMsg.setTextSize(17);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The latest popup only; each showPopupWindow call overwrites it.
     */
    public static PopupWindow popupWindow;

    /**
     * 显示自定义PopupWindow
     *
     * @param popView 要显示的自定义视图
     * @param act     需要显示popView的Activity
     * @param parentV 用于显示popView的Activity的父布局,即Actvity的setContentView的View
     */
    public static void showPopupWindow(View popView, Activity act, View parentV) {
        // The popup is match-parent in both directions and anchored below parentV at offset 0,0.
        // The window dim is applied after showing, and the dismiss listener undoes it.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popView);
        //设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        //设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        //设置非PopupWindow区域不可触摸
        popupWindow.setOutsideTouchable(false);
        //设置全屏显示
        popupWindow.showAsDropDown(parentV, 0, 0);
        //设置窗口消失监听
        popupWindow.setOnDismissListener(() -> {
            // Restores full opacity, pairing with the 0.2 set when the popup opened.
            backgroundAlpha(1.0f, act);
        });
        //设置弹窗显示时背景半透明
        backgroundAlpha(0.2f, act);
    }

    /**
     * 设置背景是否透明（0.0f~1.0f）
     *
     * @param f 范围在0.0f到1.0f
     */
    private static void backgroundAlpha(float f, Activity act) {
        // The alpha applies to the whole activity window. setAttributes is needed, because editing
        // the returned params alone does not update the window.
        Window window = act.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
    }

    /**
     * Sets up the WebView inside loCodeView and loads the bundled code.html. Page script can reach
     * codeEvent through the JsBridge registered as "jsBridge". Links load inside the same view,
     * and LOAD_NO_CACHE skips the cache on every load.
     */
    public static void showCodeView(View loCodeView, Action<Map<String, String>> codeEvent) {
        WebView codeView = loCodeView.findViewById(R.id.codeView);
        WebSettings settings = codeView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        codeView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // JavaScript and the bridge are set up before loadUrl, because an added interface only
        // shows up to pages loaded afterwards.
        settings.setJavaScriptEnabled(true); //启用网页的javascript特性
        codeView.addJavascriptInterface(new JsBridge(codeEvent), "jsBridge");
        codeView.loadUrl("file:///android_asset/code.html");
    }
}
