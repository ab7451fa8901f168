/*
 * Static helpers that drive the app's Android UI: dialogs, toasts, snackbars, keyboard, audio
 * playback, image loading through Glide, a WebView page with a JavaScript bridge, a dimming popup
 * and a resend countdown. Three static fields hold shared state across calls: one progress dialog,
 * one MediaPlayer and one PopupWindow. Each new call replaces or reuses the single instance, so
 * showLoading should be paired with hideLoading and play always restarts the one player. Most
 * methods run on the caller's thread and need a live Activity or View context, while the
 * message-only toast is posted to the main looper itself.
 */
package com.solbelor.vocabularygym.utilities.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.PengcierApplication;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.Action;
import com.solbelor.vocabularygym.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UIUtils {

    /**
     * Receives the EditText contents when the positive button of showInputDialog is pressed; the
     * text may be empty.
     */
    public interface DialogCallback {
        void onPositiveClick(String inputText);
    }

    /**
     * Receives the picked date with a zero-based month, as DatePickerDialog reports it, so January
     * arrives as 0.
     */
    public interface DatePickerCallback {
        void onDatePicked(int year, int month, int dayOfMonth);
    }


    /**
     * The only loading dialog tracked; showLoading swaps it out and hideLoading dismisses
     * whichever one is current.
     */
    static ProgressDialog progressDialog;

    public static void confirm(Context context, String msg) {
        confirm(context, msg, null, null);
    }

    public static void confirm(Context context, String msg, Runnable r) {
        confirm(context, msg, r, null);
    }

    /**
     * The positive button is always added and just closes the dialog when r is null; a negative
     * button appears only when r_cancel is non-null, so the one-argument form shows a single
     * button.
     */
    public static void confirm(Context context, String msg, Runnable r, Runnable r_cancel) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (r == null) return;
                    r.run();
                });
        if (r_cancel != null) builder.setNegativeButton("取消", (dialog, which) -> {
            if (r_cancel == null) return;
            r_cancel.run();
        });
        builder.show();
    }


    /**
     * Silently skips a null context and shows a long toast, unlike the context-free overload
     * below, which uses a short one.
     */
    public static void showToast(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Posted through the main looper with the application's base context, so it can be called from
     * any thread without an Activity.
     */
    public static void showToast(String message) {
        Utils.runAtMainLooper(() -> Toast.makeText(PengcierApplication.getInstances().getBaseContext(), message, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(int msgResId) {
        showToast(PengcierApplication.getInstances().getString(msgResId));
    }

    /**
     * Prefers the view's own context and falls back to the application-wide toast when the view is
     * null.
     */
    public static void showToast(View view, String message) {
        if (view != null) {
            showToast(view.getContext(), message);
            return;
        }
        showToast(message);
    }

    public static void showLoading(Context context) {
        showLoading(context, "加载中,请稍候...");
    }

    /**
     * Any dialog still showing is dismissed first so the static field never loses track of a
     * visible dialog; a null or empty msg falls back to the default text, and failures (for
     * example a finished Activity) are only printed.
     */
    public static void showLoading(Context context, String msg) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(context, null, msg != null && !msg.isEmpty() ? msg : "加载中,请稍候...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Work is posted to the view's message queue so it runs on the UI thread after layout, and the
     * snackbar's layout params are cast to FrameLayout.LayoutParams to centre it, which assumes
     * the snackbar sits in a FrameLayout parent.
     */
    public static void showSnackbar(View activityView, String text, String textAction, Runnable action) {
        activityView.post(() -> {
            Snackbar snackbar = Snackbar.make(activityView, text, Snackbar.LENGTH_LONG);
            View snackView = snackbar.getView();
            FrameLayout.LayoutParams snackViewLayoutParams = (FrameLayout.LayoutParams) snackView.getLayoutParams();
            snackViewLayoutParams.gravity = Gravity.CENTER; // 设置为居中

            snackView.setLayoutParams(snackViewLayoutParams);
            // The action button is added only when a runnable is given; textAction is ignored
            // otherwise.
            if (action != null) snackbar.setAction(textAction, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run();
                }
            });
            snackbar.show();
        });

    }

    /**
     * Unwraps nested ContextWrappers until one is an Activity; returns null when the chain ends at
     * a non-wrapper context, such as the application context.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Safe to call when no dialog was ever shown, since it checks both null and isShowing.
     */
    public static void hideLoading() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Created lazily on the first play call and reused afterwards, so a new play stops whatever
     * the shared player was doing.
     */
    static MediaPlayer mediaPlayer;

    /**
     * context is cast to Activity for the volume warnings, so it must be an Activity; any failure,
     * including a bad path, is caught and printed rather than thrown.
     */
    public static void play(String path, Context context, boolean slow) {

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Media volume 0 gets the mute warning and volume 1 the low-volume warning; playback
            // still proceeds in both cases.
            if (currentVolume == 0) {

                showToast(((Activity) context).getWindow().getDecorView().getRootView(), "您的手机的音乐播放目前处于静音模式，音频可能无法正常播放，请确认并调整媒体音量后再试！");
            } else if (currentVolume < 2) {
                showToast(((Activity) context).getWindow().getDecorView().getRootView(), "您的手机的音乐播放音量设置过低，如听不清音频播放内容请调大媒体音量后再试！");
            }


            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // The error listener is attached once, when the player is created; returning false
                // lets MediaPlayer go on to call its completion listener.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.d(UIUtils.class.getName(), "debug>>mp.onError_what:" + what + ",extra:" + extra);
                    return false;
                });
            }
            // The prepared listener is replaced on every call so it captures this call's slow
            // flag; for example slow=true sets speed 0.5, half normal speed, before start.
            mediaPlayer.setOnPreparedListener(mp -> {
                float newSpeed = !slow ? 1f : 0.5f; // 设置目标播放速度，例如 0.5 表示慢动作播放
                PlaybackParams playbackParams = mp.getPlaybackParams();
                playbackParams.setSpeed(newSpeed); // 设置新的播放速度
                mp.setPlaybackParams(playbackParams);
                mediaPlayer.start();
            }); // 这将在音频数据成功加载后立即开始播放


            // reset returns the reused player to the idle state, which setDataSource requires;
            // without it a second call on a playing or prepared player would fail.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync(); // 使用 prepareAsync 以避免阻塞主线程

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void play(String path, Context context) {
        play(path, context, false);
    }

    /**
     * The negative button has no listener, so pressing it only dismisses the dialog.
     */
    public static void showDlg_confirm(Context context, String title, String message, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", positiveListener)
                .setNegativeButton("取消", null).show();
    }

    public static void setTabBackground(TabLayout tabLayout, int backgroundColor) {
        for (TabLayout.Tab tab : UIUtils.getAllTabsForTabLayout(tabLayout)) {
            tab.view.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * A null layout yields an empty list, and null tabs are skipped, so callers can loop without
     * checks.
     */
    public static List<TabLayout.Tab> getAllTabsForTabLayout(TabLayout tabLayout) {
        if (tabLayout == null) {
            return new ArrayList<>();
        }

        List<TabLayout.Tab> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /**
     * 显示(true)或隐藏(false)
     *
     * @param view
     * @param bool
     */
    public static void showOrGone(View view, boolean bool) {
        // Unlike showOrInvi, a null view is not guarded here.
        view.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示(true)或 占位消失(false)
     *
     * @param view
     * @param bool
     */
    public static void showOrInvi(View view, boolean bool) {
        if (view == null) return;
        view.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Inflated with a null parent, so the layout's root params are dropped and the explicit
     * MATCH_PARENT width and WRAP_CONTENT height are applied when it is added.
     */
    public static void insertNothingView(Activity activity, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.layout_nothing, null);

        parentView.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    /**
     * CenterCrop runs before RoundedCorners so the corners are cut on the cropped bitmap; the
     * placeholder is light grey at alpha 99 of 255, and thumbnail(0.1f) shows a tenth-size load
     * first.
     */
    public static void loadImage(Context ctx, String imgUrl, ImageView imgView, int cornerPadding, Runnable onLoadFailedRunn) {
        try {
            imgUrl = Utils.convertToHttps(imgUrl);
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(cornerPadding)).diskCacheStrategy(DiskCacheStrategy.ALL) // 使用磁盘缓存策略
                    .skipMemoryCache(false); // 允许内存缓存
            Glide.with(ctx).load(imgUrl).apply(options)
                    .placeholder(new ColorDrawable(Color.argb(99, 200, 200, 200))).thumbnail(0.1f)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from both listener methods leaves Glide to set the
                            // error or result drawable itself; the runnable only adds a side
                            // effect.
                            if (onLoadFailedRunn != null) onLoadFailedRunn.run();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgView);
        } catch (Exception e) {
            System.out.println("图片加载失败");
            e.printStackTrace();
        }
    }

    public static void loadImage(Context ctx, String imgUrl, ImageView imgView, int cornerPadding) {
        try {
            imgUrl = Utils.convertToHttps(imgUrl);
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(cornerPadding)).diskCacheStrategy(DiskCacheStrategy.ALL) // 使用磁盘缓存策略
                    .skipMemoryCache(false); // 允许内存缓存
            RequestBuilder requestBuilder = Glide.with(ctx).load(imgUrl).apply(options)
                    .placeholder(new ColorDrawable(Color.argb(99, 200, 200, 200))).thumbnail(0.1f);

            // preload starts a separate fetch that fills the disk and memory caches before the
            // same builder is bound to the view.
            requestBuilder.preload();
            requestBuilder.into(imgView);
        } catch (Exception e) {
            System.out.println("图片加载失败");
            e.printStackTrace();
        }

    }

    /**
     * The caller's transformation is applied between the crop and the rounding, so it sees the
     * cropped bitmap and its output is still rounded.
     */
    public static void loadImage(Context ctx, String imgUrl, ImageView imgView, int cornerPadding, Transformation<Bitmap> transformation) {
        try {
            imgUrl = Utils.convertToHttps(imgUrl);
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), transformation, new RoundedCorners(cornerPadding)).diskCacheStrategy(DiskCacheStrategy.ALL) // 使用磁盘缓存策略
                    .skipMemoryCache(false); // 允许内存缓存

            RequestBuilder requestBuilder = Glide.with(ctx).load(imgUrl).apply(options).placeholder(new ColorDrawable(Color.argb(99, 200, 200, 200))).thumbnail(0.1f);

            requestBuilder.preload();
            requestBuilder.into(imgView);
        } catch (Exception e) {
            System.out.println("图片加载失败");
            e.printStackTrace();
        }
    }

    /**
     * The caller's options get all-disk caching and memory caching set on top of whatever they
     * already hold.
     */
    public static void loadImage(Context ctx, String imgUrl, ImageView imgView, RequestOptions options) {
        try {
            imgUrl = Utils.convertToHttps(imgUrl);

            options = options.diskCacheStrategy(DiskCacheStrategy.ALL) // 使用磁盘缓存策略
                    .skipMemoryCache(false); // 允许内存缓存

            RequestBuilder requestBuilder = Glide.with(ctx).load(imgUrl).apply(options).placeholder(new ColorDrawable(Color.argb(99, 200, 200, 200))).thumbnail(0.1f);

            requestBuilder.preload();
            requestBuilder.into(imgView);
        } catch (Exception e) {
            System.out.println("图片加载失败");
            e.printStackTrace();
        }
    }

    /**
     * Same as the previous overload, with the caller's transition applied when the image replaces
     * the placeholder.
     */
    public static void loadImage(Context ctx, String imgUrl, ImageView imgView, RequestOptions options, DrawableTransitionOptions drawableTransitionOptions) {
        try {
            imgUrl = Utils.convertToHttps(imgUrl);
            options = options.diskCacheStrategy(DiskCacheStrategy.ALL) // 使用磁盘缓存策略
                    .skipMemoryCache(false); // 允许内存缓存

            RequestBuilder requestBuilder = Glide.with(ctx).load(imgUrl).apply(options).transition(drawableTransitionOptions).placeholder(new ColorDrawable(Color.argb(99, 200, 200, 200))).thumbnail(0.1f);

            requestBuilder.preload();
            requestBuilder.into(imgView);
        } catch (Exception e) {
            System.out.println("图片加载失败");
            e.printStackTrace();
        }
    }

    /**
     * Focus is requested first so the input method has a focused view to attach to.
     */
    public static void showKb(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the view's window token, so the view must be attached to a window for the keyboard to
     * close.
     */
    public static void hideKb(View view) {

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputDialog(Context context, String title, String message, DialogCallback callback) {

        // 创建一个EditText视图以接收用户输入
        final EditText input = new EditText(context);
        // Padding is in raw pixels, not dp, so its visual size varies with screen density.
        input.setPadding(30, 20, 30, 20);

        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setView(input).setPositiveButton("确定", (dialog1, which) -> {
                    String inputText = input.getText().toString();
                    // callback is not null-checked, so a null callback fails only when the
                    // positive button is pressed.
                    callback.onPositiveClick(inputText);
                }).setNegativeButton("取消", (dialog12, which) -> {
                    dialog12.cancel();
                }).create();

        dialog.show();
    }

    /**
     * A null timestamp opens the picker at today's date.
     */
    public static void showDatePickerDialog(Context context, DatePickerCallback callback, Date timestamp) {
        Calendar c = Calendar.getInstance();
        if (timestamp != null) c.setTime(timestamp);

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year1, monthOfYear, dayOfMonth) -> callback.onDatePicked(year1, monthOfYear, dayOfMonth), year, month, day);

        // Only dates between 80 and 6 years before today are selectable; for example on a day in
        // 2030 the range runs from that day in 1950 to that day in 2024.
        Calendar maxCal = Calendar.getInstance();
        maxCal.add(Calendar.YEAR, -6);
        long maxTimestamp = maxCal.getTimeInMillis();
        datePickerDialog.getDatePicker().setMaxDate(maxTimestamp);
        Calendar minCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, -80);
        datePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * rootView must contain a WebView with id codeView; JavaScript is enabled and the bridge
     * registered before the bundled asset page is loaded, so page scripts can reach it as
     * jsBridge.
     */
    public static void showCodeView(View rootView, Action<Map<String, String>> action) {
        WebView codeView = rootView.findViewById(R.id.codeView);
        WebSettings webSettings = codeView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Returning true after loading the URL itself keeps navigation inside this WebView instead
        // of handing it to another app.
        codeView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        codeView.addJavascriptInterface(new JsBridge(action), "jsBridge");
        codeView.loadUrl("file:///android_asset/code.html");
    }

    /**
     * Overwritten on each showPopupWindow call, so it refers only to the most recently shown
     * popup.
     */
    public static PopupWindow popupWindow;

    /**
     * The popup fills the screen below rootView; the parent window is dimmed to alpha 0.2 while it
     * shows, and the dismiss listener restores alpha 1.
     */
    public static void showPopupWindow(View popupContentView, Activity parentActivity, View rootView) {
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupContentView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(rootView, 0, 0);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f, parentActivity));
        backgroundAlpha(0.2f, parentActivity);
    }

    /**
     * Changes the alpha of the whole Activity window through its layout attributes; the dim-behind
     * flag is added on every call, including the restore to 1.
     */
    private static void backgroundAlpha(float alpha, Activity parentActivity) {
        Window window = parentActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * The view is made unclickable for 60 seconds and shows whole seconds left, ticking once per
     * second; for example 59400 ms left shows 59 by integer division.
     */
    public static void startCountdown(TextView getCodeBtn) {

        getCodeBtn.setClickable(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBtn.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                getCodeBtn.setText("发送验证码");
                getCodeBtn.setClickable(true);
            }
        }.start();
    }
}
