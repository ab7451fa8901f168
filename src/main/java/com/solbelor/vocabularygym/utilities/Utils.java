/*
 * Static helpers shared across the app, mostly reached through PengcierApplication.getInstances().
 * They cover date and timestamp formatting, dp/px conversion, screen and status bar sizes cached
 * in static fields, text highlighting, asset reading and the area list parsed from it, and in-app
 * broadcasts. sendBc sets the app's package on each Intent and registerBc registers receivers as
 * not exported, so the broadcasts SocketManager sends stay inside the app. runAtMainLooper hands a
 * Runnable to the mainLooper Handler, which runs it on the main thread.
 */
package com.solbelor.vocabularygym.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.PengcierApplication;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.fragments.me.Area;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * Screen size in pixels, filled on first use by getScreenW or getScreenH and then reused by
     * both.
     */
    static Point ptScreen = new Point();
    /**
     * Cached status bar height; 0 means not loaded yet.
     */
    private static int statusBarH;

    /**
     * Each message's obj must be a Runnable, as runAtMainLooper sends; any other obj fails the
     * cast here.
     */
    public static Handler mainLooper = new Handler(Looper.getMainLooper()) {//主线程looper
        public void handleMessage(Message msg) {
            Runnable r = (Runnable) msg.obj;
            r.run();
        }
    };

    /**
     * Input must be in "yyyy-MM-dd HH:mm:ss" form; it is parsed and re-formatted with the given
     * pattern, and null or empty arguments or unparsable input return "--".
     */
    public static String formatDate(String date, String format) {
        if ((date == null) || (date.isEmpty())) {
            return "--";
        }

        if ((format == null) || (format.isEmpty())) {
            return "--";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat(format);

        try {
            return sdf2.format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "--";
    }

    static List<Area> areas;
    /**
     * Parses assets/area.json and keeps a non-null result in areas, so later calls return that
     * same list.
     */
    public static List<Area> getAreas() {
        if (areas != null) {
            return areas;
        }

        Type listType = new TypeToken<List<Area>>() {
        }.getType();

        areas = new Gson().fromJson(readAsset("area.json"), listType);

        return areas;
    }

    /**
     * Colors with colorPrimary and bolds the first occurrence of term in str; when either string
     * is blank or term is absent, the view is left unchanged. Example: str "abcab" and term "ab"
     * give the span 0 to 2.
     */
    public static void textViewHighlight(TextView textView, String str, String term) {
        if ((isEmpty(str)) || (isEmpty(term))) {
            return;
        }

        SpannableString span = new SpannableString(str);

        int I = str.indexOf(term);
        int E = term.length() + I;

        if (I < 0) {
            return;
        }

        try {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.colorPrimary)),
                    I, E, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), Math.max(I, 0), E, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
            System.out.println("高亮主词条时发生异常");
            ex.printStackTrace();
        }

        textView.setText(span);
    }

    /**
     * Any failure, including a null string or bad pattern, yields the current time rather than
     * null.
     */
    public static Date stringToDate(String dateTime, String pattern) {
        Date date;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            date = sdf.parse(dateTime);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    /**
     * Treats the string as milliseconds since the epoch; non-numeric or null input returns "",
     * while other exceptions, such as from a bad pattern, propagate.
     */
    public static String timestampToDateTime(String timestampStr, String dateTimeFormat) {
        try {
            long timestamp = Long.parseLong(timestampStr);
            Date date = new Date(timestamp);

            SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat);

            return dateFormat.format(date);
        } catch (NumberFormatException e) {
            System.out.println("Invalid timestamp format: " + timestampStr);
            return "";
        }
    }

    public static int getDimen_px(int id) {
        return PengcierApplication.getInstances().getResources().getDimensionPixelSize(id);
    }

    public static String getString(int id) {
        return PengcierApplication.getInstances().getResources().getString(id);
    }

    /**
     * Sets the top margin given in dp; the view's layout params must be MarginLayoutParams or the
     * cast fails.
     */
    public static void setMarginT(View v, int i) {
        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = dp2px(i);
    }

    public static int dp2px(float dp) {
        return dp2px(PengcierApplication.getInstances(), dp);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating. Example: 10 dp at density 2.75 gives 27.5
     * + 0.5, so 28 px.
     */
    public static int dp2px(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same scaling as dp2px but not rounded.
     */
    public static float dp2px_f(float dp) {
        final float scale = PengcierApplication.getInstances().getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * The argument is a length in pixels; the result is dp rounded to nearest. Example: 28 px at
     * density 2.75 gives 10.18 + 0.5, truncated to 10.
     */
    public static int px2dp(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp / scale + 0.5f);
    }

    public static int getScreenH_noSBar() {
        return Utils.getScreenH() - Utils.getStatusBarHeight();
    }

    /**
     * Looks up the platform dimen "status_bar_height"; a result of 0 is not cached, so it is
     * queried again next time.
     */
    public static int getStatusBarHeight() {
        if (statusBarH != 0) {
            return statusBarH;
        }
        Resources resources = PengcierApplication.getInstances().getResources();
        statusBarH = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));

        return statusBarH;
    }

    public static int getScreenW() {
        // A width of 0 or less means the point is still unfilled; one getSize call fills both x
        // and y.
        if (ptScreen.x <= 0) {
            WindowManager wm = (WindowManager) PengcierApplication.getInstances().getSystemService(Context.WINDOW_SERVICE);

            wm.getDefaultDisplay().getSize(ptScreen);
        }

        return ptScreen.x;
    }

    public static int getScreenH() {
        // Tests x rather than y because both are filled together.
        if (ptScreen.x <= 0) {
            WindowManager wm = (WindowManager) PengcierApplication.getInstances().getSystemService(Context.WINDOW_SERVICE);

            wm.getDefaultDisplay().getSize(ptScreen);
        }

        return ptScreen.y;
    }

    /**
     * Only direct RadioButton children change; other children keep their state.
     */
    public static void enableRads(RadioGroup radios, boolean enable) {
        try {
            int count = radios.getChildCount();

            for (int i = 0; i < count; i++) {
                View v = radios.getChildAt(i);

                if (v instanceof RadioButton) {
                    v.setEnabled(enable);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) PengcierApplication.getInstances().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * Formats seconds as minutes and seconds, leaving out minutes when zero. Example: 125 gives
     * "2分5秒"; 45 gives "45秒".
     */
    public static String getDurStr(int dur) {
        int minute = dur / 60;
        int sec = dur % 60;

        return (minute > 0 ? minute + "分" : "") + sec + "秒";
    }

    public static int getColor(int id) {
        return PengcierApplication.getInstances().getResources().getColor(id);
    }

    public static String getStrNoNull(CharSequence str) {
        return str == null ? "" : str.toString();
    }

    /**
     * Returns 0 for null, empty or unparsable input, so "12a" and "" both give 0.
     */
    public static int parseInt(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }

        try {
            return Integer.parseInt(num);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Rebuilds the URI with scheme https and every other part kept; null or empty gives "", and a
     * URI syntax error returns the url unchanged.
     */
    public static String convertToHttps(String url) {
        if ((url == null) || (url.isEmpty())) {
            return "";
        }

        try {
            URI uri = new URI(url);

            return new URI("https",
                    uri.getUserInfo(),
                    uri.getHost(),
                    uri.getPort(),
                    uri.getPath(),
                    uri.getQuery(),
                    uri.getFragment()).toString();
        } catch (URISyntaxException ex) {
        }

        return url;
    }

    /**
     * The timestamp is in seconds and multiplied by 1000, unlike timestampToDateTime, which takes
     * milliseconds.
     */
    public static String convertTimestampToDate(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        Date date = new Date(timestamp * 1000);

        return sdf.format(date);
    }

    /**
     * Whitespace-only strings also count as empty.
     */
    public static boolean isEmpty(String VER) {
        return (VER == null) || (VER.isEmpty()) || (VER.isBlank());
    }

    /**
     * Parses the string as seconds with Long.valueOf; non-numeric input throws
     * NumberFormatException.
     */
    public static String convertTimestampToDate(String timestamp, String pattern) {
        return convertTimestampToDate(Long.valueOf(timestamp), pattern);
    }

    /**
     * Wraps the Runnable in a message with what 0, so it runs on the main thread after messages
     * already queued.
     */
    public static void runAtMainLooper(Runnable runnable) {//放入主线程运行
        Message msg = Utils.mainLooper.obtainMessage(0, runnable);
        Utils.mainLooper.sendMessage(msg);
    }

    /**
     * RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
     */
    public static void registerBc(Context context, BroadcastReceiver bcr, String action) {
        IntentFilter filter = new IntentFilter(action);

        ContextCompat.registerReceiver(context, bcr, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Setting the package delivers the broadcast only to receivers in this app.
     */
    public static void sendBc(String bcName) {
        Intent intent = new Intent(bcName);
        intent.setPackage(PengcierApplication.getInstances().getPackageName());
        PengcierApplication.getInstances().sendBroadcast(intent);
    }

    /**
     * Joins the asset's lines with no separator, so line breaks are dropped; on an IOException the
     * text read so far, possibly empty, is returned.
     */
    public static String readAsset(String assetName) {
        StringBuilder result = new StringBuilder();
        String line;
        AssetManager am = PengcierApplication.getInstances().getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(assetName)))) {

            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Puts the object under extra "data", the key SocketManager.Msg_Data names.
     */
    public static void sendBc(String bcName, Serializable obj) {

        Intent intent = new Intent(bcName);
        intent.setPackage(PengcierApplication.getInstances().getPackageName());
        intent.putExtra("data", obj);

        PengcierApplication.getInstances().sendBroadcast(intent);
    }

    /**
     * Carries a second object under extra "data1".
     */
    public static void sendBc(String bcName, Serializable obj, Serializable obj1) {

        Intent intent = new Intent(bcName);
        intent.setPackage(PengcierApplication.getInstances().getPackageName());
        intent.putExtra("data", obj);
        intent.putExtra("data1", obj1);

        PengcierApplication.getInstances().sendBroadcast(intent);
    }
}
