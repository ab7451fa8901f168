/*
 * Static helpers used across the app: null-tolerant collection and string access, text and span
 * building, view visibility, padding and drawables, broadcasts, activity launching, keyboard
 * control, date formatting and version comparison. Most helpers that need a Context use the
 * application object captured once from ZApp.main when the class loads, so ZApp.main must already
 * be set before the class is first touched. Several values are computed on first use and then kept
 * in static fields: status bar height, screen size and version name. A few helpers share mutable
 * static state: the double-back exit timer and the visit counter of the recursive view searches.
 */
package com.solbelor.vocabularygym.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.WebViewActivity;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.ZApp;
import com.solbelor.vocabularygym.iface.ZImageLoaderLs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Holds only static members and keeps no per-instance state; every method can be called without
 * creating an object.
 */
public class ZUtil {
	public static final String Tag = ZUtil.class.getCanonicalName();

	/**
	 * Time in milliseconds of the previous back press seen by exit_on2Back. It starts at 0, so the
	 * first press always counts as a fresh one.
	 */
	static long lastBack;
	/**
	 * Captured once when the class initialises; if ZApp.main is still null at that moment, every
	 * helper that reads app fails.
	 */
	private static ZApp app = ZApp.main;
	/**
	 * Zero means the height has not been read yet; getStatusBarHeight fills it on first call.
	 */
	private static int statusBarH;
	/**
	 * Screen size cache; an x of 0 or less marks it as not yet filled.
	 */
	static Point ptScreen = new Point();
	/**
	 * Empty until getVer reads the package version name. A failed read leaves it empty, so the
	 * next call tries again.
	 */
	static String ver = "";
	
	
	/**
	 * 清除空元素<br>
	 * 不会造成 越界
	 */
	public static void delEmptyEle(List<String> list) {
		if (isEmpty(list))
			return;

		// Walking from the end keeps the indices still to be visited unchanged when an element is
		// removed.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (TextUtils.isEmpty(list.get(i)))
				list.remove(i);
		}
	}

	public static boolean isEmpty(TextView tv) {
		return TextUtils.isEmpty(ZUtil.getTv(tv));
	}

	public static boolean isEmpty(Set s) {
		return s == null || s.isEmpty();
	}

	public static <T> boolean isEmpty(T[] array) {
		return array == null || getSize(array) == 0;
	}

	public static boolean isEmpty(List list) {
		return list == null || getSize(list) == 0;
	}

	public static boolean isEmpty(JSONArray array) {
		return array == null || array.length() == 0;
	}

	/**
	 * 越界 返回 null,(不抛出异常)
	 */
	public static <T> T getBean(List<T> list, int idx) {
		// Covers both a null or empty list and an index outside 0..size-1.
		if (!isInRange(list, idx))
			return null;
		return list.get(idx);
	}

	/** 越界 返回 null,(不抛出异常) */
	public static <T> T getBean(T[] array, int idx) {
		if (!isInRange(array, idx))
			return null;
		return array[idx];
	}

	public static <T> T getB0(List<T> list) {
		return getBean(list, 0);
	}

	public static <T> T getLastB(List<T> list) {
		// Returns null for a null or empty list, the same as a list whose last element is null.
		return isEmpty(list) ? null : list.get(list.size() - 1);
	}


	
	public static Html.ImageGetter getImgGetter_tvW(final TextView tv, final int margin_dp) {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// Returned at once while the image loads; until the load finishes it has no level
				// 1 content and draws nothing.
				LevelListDrawable drawable = new LevelListDrawable();
				ImageLoader imgLoader = ImageLoader.getInstance();
				imgLoader.loadImage(source, ZImgUtil.newOpt(), 
						new ZImageLoaderLs() {
					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {

						BitmapDrawable src = new BitmapDrawable(tv.getResources(),
								loadedImage);
						// Scales the image to the screen width minus the margin while keeping its
						// aspect ratio. With a 1080 px screen and a 16 dp margin at density 3, w =
						// 1080 - 48 = 1032; a 500x250 image then gets h = 1032 * 0.5 = 516.
						int w = ZUtil.getScreenW() - dp2px(margin_dp);
						int h = (int) (w * ((float) loadedImage.getHeight() / loadedImage.getWidth()));
						drawable.addLevel(1, 1, src);
						drawable.setBounds(0, 0, w, h);
						drawable.setLevel(1);
						
						// 刷新 TextView
						CharSequence t = tv.getText();
						tv.setText(t);
						tv.refreshDrawableState();
					}
				});
				return drawable;
			}
		};
	}


	public static String getObjStr(Object o) {
		return o == null ? "" : o.toString();
	}

	public static void addAll(List to, List from) {
		if (isEmpty(from))
			return;
		// A null or empty source leaves the target untouched; a null target with a non-empty
		// source throws.
		to.addAll(from);
	}

	public static void setTo(List to, List from) {
		// A null source still clears the target, so the target always ends up holding exactly the
		// source's elements.
		if (to == null)
			return;
		to.clear();
		if (from != null)
			to.addAll(from);
	}

	public static View getItemV0(LinearLayoutManager m) {
		int index = m.findFirstVisibleItemPosition();
		// A negative position means the manager has no visible item, so there is no view to
		// return.
		if (index < 0)
			return null;
		return m.findViewByPosition(index);
	}

	public static View getItemVLast(LinearLayoutManager m) {
		int index = m.findLastVisibleItemPosition();
		if (index < 0)
			return null;
		return m.findViewByPosition(index);
	}

	public static <T> boolean contains(List<T> list, T t) {
		return list == null ? false : list.contains(t);
	}

	public static <T> void addOrDel(boolean isAdd, Set<T> l, T t) {
		if (l == null)
			return;
		if (isAdd)
			l.add(t);
		else
			l.remove(t);
	}

	/**
	 * Caps the RecyclerView height at maxItemCnt rows of eleHeightDp each, and only when the list
	 * has more items than that. Example: 10 items, max 5, 48 dp at density 2 gives 5 * 96 = 480
	 * px. With fewer items the height is left as it is.
	 */
	public static <T> void limitLvH(RecyclerView lv, List<T> l, int maxItemCnt, int eleHeightDp) {
		int eleH_px = dp2px(eleHeightDp);
		int size = getSize(l);
		if (size > maxItemCnt) {
			ViewGroup.LayoutParams lp = lv.getLayoutParams();
			lp.height = maxItemCnt * eleH_px;
			lv.setLayoutParams(lp);
		}
	}
	
	
	/**
	 * 添加/删除,切换
	 *
	 * @return 当前对应的数据 是 被添加,不是被删除
	 */
	public static <T> boolean switchSetItem(Set<T> set, T t) {
		boolean isAdd;
		// Toggles membership. The return value tells the caller which way it went: true when t was
		// added, false when it was removed.
		if (set.contains(t)) {
			set.remove(t);
			isAdd = false;

		}
		else {
			set.add(t);
			isAdd = true;
		}
		return isAdd;
	}

	
	/**
	 * 跳转至 该app权限页面
	 */
	public static void toSetPerm(Activity ac) {
		try {
			Intent i = new Intent(
					android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
					, Uri.parse("package:" + ac.getPackageName()));
			// NEW_TASK lets the settings screen open as its own task. Any failure to start it is
			// caught and reported with a toast instead of being thrown.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ac.startActivity(i);
		}
		catch (Exception e) {
			e.printStackTrace();
			ZToast.show("跳转至权限页面失败 !");
		}
	}
	
	
	public static String trimSetKuoHao(Set s) {
		if (s == null)
			return "";
		// Relies on Set.toString wrapping its elements in one leading and one trailing bracket.
		// "[a, b]" becomes "a, b" and "[]" becomes "".
		return s.toString().substring(1, s.toString().length() - 1);
	}

	public static void setTabDiv(TabHost tabHost) {
		LinearLayout tabLayout = (LinearLayout) tabHost.getChildAt(0);
		tabLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		tabLayout.setDividerDrawable(new ColorDrawable(ZUtil.getColor(R.color.gray_ddd)));
		tabLayout.setDividerPadding(ZUtil.dp2px(10));
	}

	public static int getStatusBarHeight() {
		// The value is cached in a static field, so a zero result is read from resources again on
		// every call.
		if (statusBarH == 0) {
			Resources res = app.getResources();
			// Looks up the platform dimension by name, because it is not available through a
			// public resource id.
			int resourceId = res.getIdentifier("status_bar_height", "dimen",
					"android");
			statusBarH = res.getDimensionPixelSize(resourceId);
		}
		return statusBarH;
	}

	public static String getPropStr(Object obj, String prop_name) {
		Object o = getProp(obj, prop_name);
		// A field that holds a non-String value makes this cast throw; a missing field or a null
		// object gives "".
		return o == null ? "" : (String) o;
	}

	public static Object getProp(Object obj, String prop_name) {
		if (obj == null)
			return null;
		try {
			// getField finds only public fields, inherited ones included. Any lookup or access
			// failure is printed and yields null.
			Field f = obj.getClass().getField(prop_name);
			return f.get(obj);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void setProp(Object obj, String prop_name, Object newVal) {
		if (obj == null)
			return;
		try {
			// Same public-field lookup as getProp. A type mismatch or a missing field is printed
			// and ignored, leaving the object unchanged.
			Field f = obj.getClass().getField(prop_name);
			f.set(obj, newVal);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int parseInt(String s) {
		// Empty, null and non-numeric input all return 0, so callers cannot tell them apart from a
		// real "0".
		if (TextUtils.isEmpty(s))
			return 0;
		try {
			return Integer.parseInt(s);
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static long parseLong(String s) {
		if (TextUtils.isEmpty(s))
			return 0;
		try {
			return Long.parseLong(s);
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0L;
		}
	}

	public static int getSize(List list) {
		return list == null ? 0 : list.size();
	}

	public static boolean isEnd(List list, int idx) {
		// True only when idx is the last valid index. For a list of 3, only idx 2 qualifies; an
		// empty or null list never does.
		int left = getSize(list);
		if (left == 0)
			return false;

		left--;
		return left == idx;
	}
	public static int getSize(JSONArray array) {
		return array == null ? 0 : array.length();
	}

	public static <T> int getSize(T[] array) {
		return array == null ? 0 : array.length;
	}

	public static int getSize(String s) {
		return s == null ? 0 : s.length();
	}

	public static String getStrNoNull(CharSequence s) {
		return s == null ? "" : s.toString();
	}

	public static String getStrOr(CharSequence s, String ifNull) {
		return s == null ? ifNull : s.toString();
	}

	public static boolean eqIgnoreCase(String s1, String s2) {
		if (s1 == null && s2 == null)
			return true;
		else if (s1 == null)
			return false;
		else
			return s1.equalsIgnoreCase(s2);
	}

	public static String listToDouFen(List<String> l) {
		if (isEmpty(l))
			return "";
		String set = "";
		for (String p : l) {
			// The comma is added only when the text built so far is non-empty, so an empty first
			// element leaves no trace: ["", "a"] yields "a", not ",a".
			set += TextUtils.isEmpty(set) ? "" : ",";
			set += p;
		}
		return set;
	}

	public static List<String> listFromDouFen(String join) {
		List<String> l = new ArrayList<>();
		if (TextUtils.isEmpty(join))
			return l;
		// The comma is escaped for the regex; trailing empty pieces are dropped by split, so
		// "a,b," gives [a, b].
		return Arrays.asList(join.split("\\,"));
	}

	public static String setToDouFen(Set<String> l) {
		if (isEmpty(l))
			return "";
		String set = "";
		for (String p : l) {
			// Joins elements in the set's iteration order, with the same empty-prefix rule as
			// listToDouFen.
			set += TextUtils.isEmpty(set) ? "" : ",";
			set += p;
		}
		return set;
	}

	/**
	 * 根据集合的大小而 判断 是否越界
	 */
	public static boolean isInRange(List l, int idx) {
		// 输入 空 判断
		if (isEmpty(l))
			return false;

		// 索引 判断
		if (idx < 0 || idx >= getSize(l))
			return false;
		return true;
	}
	public static <T> boolean isInRange(T[] l, int idx) {
		// 输入 空 判断
		if (isEmpty(l))
			return false;

		// 索引 判断
		if (idx < 0 || idx >= getSize(l))
			return false;
		return true;
	}


	/** 刚刚 1分钟 1小时 1天 1周 1月 1年 */
	public static String getRelTime_s(long seconds) {
		// Input is in seconds and is converted to milliseconds. A time in the future is clamped to
		// now, so it reads as "刚刚".
		long ts = seconds * 1000;
		long curTs = System.currentTimeMillis();
		ts = ts > curTs ? curTs : ts;

		// Anything under 60 000 ms ago is reported as "刚刚". Older times use the platform's
		// relative-span text; for example, 5 minutes ago is formatted by DateUtils in the device
		// locale.
		if (curTs - ts < 60 * 1000) {
			return "刚刚";
		}

		CharSequence f = DateUtils.getRelativeTimeSpanString(ts);
		return f.toString();
	}

	/**
	 * 当前是否 debug模式
	 */
	public static boolean isDebugMode() {
		boolean debuggable = false;
		try {
			ApplicationInfo info = app.getApplicationInfo();
			// FLAG_DEBUGGABLE reflects the installed package's debuggable attribute, not how the
			// code was built.
			debuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		}
		catch (Exception e) {
			/* 获取失败时 视为非 Debug 状态 */
		}
		return debuggable;
	}


	/** 是否在 主进程中 */
	public static boolean isInMainProc() {
		// Compares the current process name with the package name. A process started with a
		// ":name" suffix, or a lookup that returns null, gives false.
		return TextUtils.equals(getCurProc(), app.getPackageName());
	}

	/** 当前进程名称 */
	public static String getCurProc() {
		ActivityManager am = ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> pm_list = am.getRunningAppProcesses();
		if (pm_list == null)
			return null;
		// Matches this process among the running app processes by pid to get its name.
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo process : pm_list) {
			// 该进程程序名称
			if (process.pid == pid) {
				return process.processName;
			}
		}

		return null;
	}

	/**
	 * 震动提示
	 */
	public static void vib() {
		Vibrator vib = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 100 ms.
		vib.vibrate(100);
	}

	public static void notiExLv_expand(ExpandableListView lv) {
		// Assumes the list's adapter is a BaseExpandableListAdapter; any other adapter type makes
		// the cast throw.
		BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) lv.getExpandableListAdapter();
		adapter.notifyDataSetChanged();

		// Expands every group again after the data changes.
		expandAll(lv);
	}

	public static void expandAll(ExpandableListView lv) {
		BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) lv.getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount() ; i++)
			lv.expandGroup(i);
	}


	/**
	 * 从集合中 随机取出所有数据,放置到新的集合中, 并重新赋值给原集合<br>
	 * 以此打乱原数据 的顺序
	 */
	public static <V> void disorder(List<V> l) {
		if (isEmpty(l))
			return;

		// Reshuffles in place: each pass removes a random remaining element and appends it to oL.
		// The same list object, now reordered, is refilled at the end, so every holder of the
		// reference sees the new order.
		List<V> oL = new ArrayList<>(l.size());
		while (true) {
			int idx = Math.abs(new Random().nextInt(l.size()));
			V t = l.remove(idx);
			oL.add(t);

			// 全部放, 止
			if (l.size() <= 0) break;
		}

		l.addAll(oL);
	}


	public static void showDrR(TextView tv, boolean isShow) {
		Drawable[] ds =  tv.getCompoundDrawables();
		// Index 2 of the compound drawables array is the right-hand drawable.
		Drawable d = ds[2];
		if (d == null)
			return;
		// Hiding sets the drawable's bounds width to 0 and keeps its height; nothing is removed
		// from the TextView.
		d.setBounds(0, 0, isShow ? d.getIntrinsicWidth() : 0, d.getIntrinsicHeight());
	}

	public static void setDrT(TextView tv, int drId) {
		// An id of 0 or less clears the slot. getDrawable already sets intrinsic bounds, which
		// setCompoundDrawables needs because it uses the drawable's bounds as they are.
		Drawable d = drId <= 0 ? null : getDrawable(drId);
		Drawable[] ds = tv.getCompoundDrawables();
		ds[1] = d;
		tv.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
	}

	public static void setDrR(TextView tv, int drId) {
		Drawable d = drId <= 0 ? null : getDrawable(drId);
		Drawable[] ds = tv.getCompoundDrawables();
		ds[2] = d;
		tv.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
	}
	
	public static SpannableString getSpan(String s1
			, String s2
			, String s3
			, int c) {
		
		SpannableString s = new SpannableString(s1 + s2 + s3);
        // Colours only s2. Its span runs from length(s1) to length(s1+s2); for s1 = "ab" and s2 =
        // "cde" that is characters 2 to 5.
        s.setSpan(new ForegroundColorSpan(c), getSize(s1), getSize(s1 + s2)
        		, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return s;
	}


	public static SpannableString getSpan_XieYi(final Context ct, String s1
			, String s2
			, String s3) {

		SpannableString s = new SpannableString(s1 + s2 + s3);
		// The click span covers s2 only and opens the privacy page in WebViewActivity. A TextView
		// delivers such clicks only when it has a link movement method set.
		s.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				WebViewActivity.toAc(ct, "http://www.site.example/privacy.html");
			}
		}, getSize(s1), getSize(s1 + s2)
				, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return s;
	}


	public static CharSequence highlightWord(CharSequence txt, String keyword, int keywordColor)
	{
		if (TextUtils.isEmpty(txt)) {
			return "";
		}
		if (TextUtils.isEmpty(keyword)) {
			return txt;
		}
		// Quoting the keyword makes regex characters in it literal. The \b anchors and (?i:) make
		// the match whole-word and case-insensitive, so "cat" marks "Cat" and "cat" but not the
		// "cat" inside "scatter".
		Pattern pattern = Pattern.compile("(?i:\\b" + Pattern.quote(keyword) + "\\b)");
		Matcher matcher = pattern.matcher(txt);
		SpannableString str = new SpannableString(txt);
		while (matcher.find()) {
			ForegroundColorSpan span = new ForegroundColorSpan(keywordColor);
			str.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return str;
	}
	
	
	
	/**
	 * 支持 MD
	 */
	public static boolean suppMD() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean suppN() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}
	
	/**
	 * 比较版本号 1.0.0 类型的版本号 
	 * 
	 * @return
	 * -1 ver2 大于 ver; 0 版本相同; 1 ver2 小于 ver 或格式不符
	 */
	public static int compareVer(String ver, String ver2) {
	    // Null arguments throw here. The return value is read from ver2's side: -1 when ver2 is
	    // newer.
	    ver2 = ver2.trim();
	    ver = ver.trim();
	    // Both strings must be dot-separated digit groups. Anything else, such as "1.0-beta",
	    // returns 1.
	    if(ver2.matches("[0-9]+(\\.[0-9]+)*") && ver.matches("[0-9]+(\\.[0-9]+)*")) {
	        String[] c_ver = ver2.split("\\.");
	        String[] o_ver = ver.split("\\.");
	        int c_len = c_ver.length;
	        int o_len = o_ver.length;
	        int len = c_len > o_len ? c_len : o_len;
	        for(int i = 0; i < len; i++) {
	            if(i < c_len && i < o_len) {
	                // Compares segment by segment as integers, so "1.10" against "1.2" gives -1
	                // (ver2 newer) because 10 > 2.
	                if(Integer.parseInt(c_ver[i]) > Integer.parseInt(o_ver[i])) {
	                    return -1;
	                } else if (Integer.parseInt(c_ver[i]) < Integer.parseInt(o_ver[i])) {
	                    return 1;
	                }
	            } else {
	                boolean r = false;
	                // When one version has extra segments, it counts as newer only if one of them
	                // is above zero. "1.0.0" against "1.0" gives 0; "1.0.1" against "1.0" makes
	                // the longer side newer.
	                if(c_len > o_len) {
	                    for(int j = i; j < c_len; j++) {
	                        if(Integer.parseInt(c_ver[j]) > 0) {
	                            r = true;
	                        }
	                    }
	                    return r ? -1 : 0;
	                } else if(c_len < o_len) {
	                    for(int j = i; j < o_len; j++) {
	                        if(Integer.parseInt(o_ver[j]) > 0) {
	                            r = true;
	                        }
	                    }
	                    return r ? 1 : 0;
	                }
	                return 0;
	            }
	        }
	        return 0;
	    }
	    return 1;
	}
	
	/**
	 * 读取 asset 目录下 的 资源文件
	 */
	public static String readAsset(String assetName) {
		AssetManager am;
		StringBuilder sb = new StringBuilder();
		String line;
		BufferedReader in = null;
		try {
			// Lines are appended without their line breaks. On an IOException the text read so far
			// is returned, or "" if the open itself failed.
			am = app.getAssets();
			in = new BufferedReader(new InputStreamReader(am.open(assetName)));
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}
	
	

	// region 资源读取
	public static int getColor(int cId) {
		// Uses the application's resources, so theme-specific colours of an activity are not
		// applied.
		return app.getResources().getColor(cId);
	}

	public static int getDimen_px(int dimenId) {
		return app.getResources().getDimensionPixelSize(dimenId);
	}

	public static String getString(int strId) {
		return app.getResources().getString(strId);
	}

	public static Drawable getDrawable(int drawId) {
		// Decodes a real bitmap, so the id must name a bitmap resource; vector or XML drawables
		// are not decoded here.
		Bitmap b = BitmapFactory.decodeResource(app.getResources(),
				drawId);
		Drawable d = new BitmapDrawable(app.getResources(), b);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
	public static Bitmap getBm(int drawId) {
		return BitmapFactory.decodeResource(app.getResources(),
				drawId);
	}

	public static int getDimen(int dimentResId) {
		Resources res = app.getResources();
		return (int) res.getDimension(dimentResId);
	}

	public static int getScreenW() {
		// Filled once from the default display and then reused, so later size changes such as
		// rotation are not seen.
		if (ptScreen.x <= 0) {
			WindowManager wm = (WindowManager) ZApp.main.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getSize(ptScreen);
		}
		return ptScreen.x;
	}

	public static int getScreenH() {
		// Checks x and not y, so it shares the cache that getScreenW fills.
		if (ptScreen.x <= 0) {
			WindowManager wm = (WindowManager) ZApp.main.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getSize(ptScreen);
		}
		return ptScreen.y;
	}

	public static int getScreenH_noSBar() {
		// Subtracts the status bar height from the cached screen height.
		return getScreenH() - ZUtil.getStatusBarHeight();
	}
	// endregion + 



	/**
	 * margin 相关
	 */
	public static void setMarginT(View v, int topDp) {
		// The view's layout params must be MarginLayoutParams, otherwise this cast throws.
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
		p.topMargin = dp2px(topDp);
		v.setLayoutParams(p);
	}

	/** 以 1分23秒 格式 描述时长 */
	public static String getDurStr(int sec) {
		String time = "";
		// Splits the seconds into minutes and remainder: 83 gives "1分23秒", and 45 gives "45秒"
		// because no minute part is written.
		int min = sec / 60;
		sec = sec % 60;
		if (min > 0) {
			time = min + "分" + sec + "秒";
		}
		else
			time = sec + "秒";
		return time;
	}


	public static String getTimeStr_MD(long ts) {
		// A new formatter is made on each call, using the default locale and time zone.
		return new SimpleDateFormat("MM-dd").format(new Date(ts));
	}

	public static String getTimeStr_Day(long ts) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ts));
	}
	public static String getTimeStr_Day_CN(long ts) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(ts));
	}
	public static String getTimeStr_s(long ts) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ts));
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的日期串 转换成 毫秒数
	 */
	public static long parseTime_s(String time_s) {
		// Parses in the default time zone. Malformed or null text is printed and returns 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt = format.parse(time_s);
			return dt.getTime();
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0L;
		}

	}


	/**
	 * 获取焦点
	 */
	public static void focusOnV(View v) {
		if (v == null)
			return;
		// 使聚焦 获焦
		v.setFocusable(true);
		// Focusable-in-touch-mode is needed so requestFocus also succeeds while the user is
		// touching the screen.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}


//	region radio
	/**
	 * 启用/禁用 RadioGroup 中的所有 RadioButton
	 */
	public static void enableRads(RadioGroup rg, boolean enabled) {
		int len = rg.getChildCount();
		for (int i = 0; i < len; i++) {

			View v = rg.getChildAt(i);
			// Only direct children are checked; radio buttons nested inside other layouts are left
			// unchanged.
			if (v instanceof RadioButton == false)
				continue;

			v.setEnabled(enabled);
		}
	}
	// endregion


	public static void setPadT(View v, int t_dp) {
		int l = v.getPaddingLeft();
		int r = v.getPaddingRight();
		int b = v.getPaddingBottom();
		// Replaces only the top padding; the other three sides keep their current pixel values.
		v.setPadding(l, ZUtil.dp2px(t_dp), r, b);
	}

	public static void setPadBot(View v, int b_dp) {
		int l = v.getPaddingLeft();
		int t = v.getPaddingTop();
		int r = v.getPaddingRight();
		// Replaces only the bottom padding; the other three sides keep their current pixel values.
		v.setPadding(l, t, r, ZUtil.dp2px(b_dp));
	}

	/** The tag under which a FragmentPagerAdapter on the pager pagerId keeps its page at pos. */
	public static String pagerFragTag(int pagerId, int pos) {
		return "android:switcher:" + pagerId + ":" + pos;
	}

	/**
	 * After a recreation fm already holds the pages of the pager pagerId under their tags; those
	 * take the place of the new ones in frags.
	 */
	public static void restorePagerFrags(FragmentManager fm, int pagerId, Fragment[] frags) {
		for (int i = 0; i < frags.length; i++) {
			Fragment f = fm.findFragmentByTag(pagerFragTag(pagerId, i));
			// Positions with no stored fragment keep the instance the caller placed in the array.
			if (f != null) frags[i] = f;
		}
	}

	/** 中心点 落在 ViewPager 中央范围内的 子 View */
	public static View getVpCurV(ViewPager vp) {
		int[] vpPos = new int[2];
		vp.getLocationInWindow(vpPos);
		// Positions are taken in window coordinates, so the pager's offset on screen cancels out
		// between pager and child.
		int vpCenterX = vpPos[0] + vp.getWidth() / 2;
		int range_halfW = vp.getWidth() / 2;

		View v;
		int[] vp_pos0 = new int[2];
		int pf_cnt = vp.getChildCount();
		for (int z = 0; z < pf_cnt; z++) {
			v = vp.getChildAt(z);
			v.getLocationInWindow(vp_pos0);
			int cX = vp_pos0[0] + v.getWidth() / 2;

			// Returns the first child, in child order, whose horizontal centre lies within half
			// the pager width of the pager's centre; null if none does.
			if (Math.abs(cX - vpCenterX) > range_halfW)
				continue;

			return v;
		}
		return null;
	}

	
	//region 广播
	public static void registerBc(Context ctx, BroadcastReceiver r, String act) {
		IntentFilter f = new IntentFilter(act);
		// The receiver stays registered until the caller unregisters it from the same context.
		ctx.registerReceiver(r, f);
	}
	
	public static void sendBc(String act) {
		Intent it = new Intent(act);
		app.sendBroadcast(it);
	}
	
	public static void sendBc(String act, Serializable data) {
		Intent it = new Intent(act);
		// Receivers read the payload under the keys "data" and "data1".
		it.putExtra("data", data);
		app.sendBroadcast(it);
	}

	public static void sendBc(String act, Serializable data, Serializable data1) {
		Intent it = new Intent(act);
		it.putExtra("data", data);
		it.putExtra("data1", data1);
		app.sendBroadcast(it);
	}

	//endregion

	/**
	 * 新的activity 打开
	 */
	public static <T> void toAc(Context ct, Class<T> ac_c) {
		Intent it = new Intent(ct, ac_c);
		// No extra flags are added, so ct should be an Activity; popTo adds NEW_TASK for other
		// contexts.
		ct.startActivity(it);
	}

	/** 新的activity 打开 */
	public static <T> void popTo(Context ct, Class<T> ac_c) {
		Intent it = new Intent(ct, ac_c);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ct.startActivity(it);
	}

	/** 新的activity 打开 */
	public static <T> void popTo(Context ct, Class<T> ac_c, Map<String, Serializable> data) {
		Intent it = new Intent(ct, ac_c);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// 把MAP类型数据 都放置到intent 中
		if (data != null && data.size() > 0) {
			for (Map.Entry<String, Serializable> e : data.entrySet()) {
				// Each map entry becomes an extra under its key's string form.
				it.putExtra(e.getKey().toString(), e.getValue());
			}
		}
		ct.startActivity(it);
	}
	
	/**
	 * 再按一次退出
	 */
	public static void exit_on2Back(Activity c) {
		long time = new Date().getTime();
		long dif = time - lastBack;
		// The time is stored before the check, so each press starts a new 2 s window. Press, press
		// after 3 s, press after 1 s: only the third press exits.
		lastBack = time;
		
		// 比较上次 时间 看看是不是 一定间隔内
		if (dif < 2000) {
			// A second press within 2000 ms exits through AcMnger; otherwise the user only sees
			// the toast.
			AcMnger.exitApp();
			return;
		}
		
		Toast.makeText(c, "再按一次退出!"
				, Toast.LENGTH_SHORT).show();
	}
	
	
	
	

	// region 静态
	/**
	 * 当前app的 version
	 */
	public static String getVer() {
		// 获取包管理器
		PackageManager packageManager = app.getPackageManager();
		// 获取包信息
		if (TextUtils.isEmpty(ver)) {
			try {
				// Flag 0 asks only for basic package info, which includes versionName.
				PackageInfo packageInfo = packageManager.getPackageInfo(app.getPackageName(), 0);
				ver = packageInfo.versionName;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ver;
	}

	public static String getPkgName() {
		return app.getPackageName();
	}



	/**
	 * Counts every child visited by the last getViewsByTag or getViewsByType call, including
	 * nested levels. It is reset only when a call starts at depth 0.
	 */
	public static int cnt_getBy = 0;
	/**
	 * 拿到包含 目标 tag 的 VIew集合
	 *
	 * @param parentView 父UI(一定是ViewGroup)
	 */
	public static void getViewsByTag(ViewGroup parentView, String targetTag,
									 List<View> l) {
		// Starts at depth 0 so the shared visit counter is reset.
		getViewsByTag(parentView, targetTag, l, 0);
	}
	public static void getViewsByTag(ViewGroup parentView, String targetTag,
									  List<View> l, int deep) {
		if (deep == 0) {
			cnt_getBy = 0;
		}

		// 循环体中
		View v;
		int len = parentView.getChildCount();
		for (int i = 0; i < len; i++) {

			cnt_getBy++;

			v = parentView.getChildAt(i);

			// View是否 含有该tag
			Object t_tag = v.getTag();
			// Only String or other CharSequence tags can match. A matched view's own children are
			// not searched.
			if (t_tag instanceof CharSequence
					&& TextUtils.equals((CharSequence) t_tag, targetTag)) {
				l.add(v);

			} else if (v instanceof ViewGroup) {
				// 继续 查找 子View
				getViewsByTag((ViewGroup) v, targetTag, l, deep + 1);
			}
		}
	}

	/**
	 * 拿到 目标 类型的 VIew集合
	 *
	 * @param parentView 父UI(一定是ViewGroup)
	 */
	public static void getViewsByType(ViewGroup parentView, Class type,
									   List<View> l, int deep) {
		if (deep == 0)
			cnt_getBy = 0;

		// 循环体中
		View view;
		int len = parentView.getChildCount();
		for (int i = 0; i < len; i++) {

			++cnt_getBy;

			view = parentView.getChildAt(i);
			// isInstance also matches subclasses. As with tags, a matched group is not searched
			// further.
			if (type.isInstance(view)) {
				l.add(view);

			} else if (view instanceof ViewGroup) {
				getViewsByType((ViewGroup) view, type, l, deep + 1);

			}
		}
	}

	/** 是否 刷新框的 相关功能 */
	public static void enableRef(SmartRefreshLayout rl, boolean enabled) {
		rl.setEnableRefresh(enabled);
		// Turns refresh and load-more on or off together.
		rl.setEnableLoadmore(enabled);
	}

	/** 停止刷新 */
	public static void finishRef(SmartRefreshLayout rl) {
		rl.finishRefresh(0);
		// A delay of 0 ends both the refresh and load-more states at once.
		rl.finishLoadmore(0);
	}


	// region textView
	public static void setAndShowIfHas(TextView tv, String s) {
		tv.setText("" + s);
		// Visibility depends only on whether s is empty.
		tv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

	public static void showOrGone(View v, boolean isShow) {
		v.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public static void showOrGone2(View v, View v1, boolean isShow) {
		v.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// Both views get the same visibility.
		v1.setVisibility(!isShow ? View.GONE : View.VISIBLE);
	}

	public static void showOrInvi(View v, boolean isShow) {
		v.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	public static void setAndShowIfHas(TextView tv, int isShow) {
		tv.setText("" + isShow);
		// The number is always written as text, but the view is shown only when it is above 0, so
		// 0 or a negative value hides it.
		tv.setVisibility(isShow > 0 ? View.VISIBLE : View.GONE);
	}

	/** 设置文字, 有内容时 显示 view */
	public static void setAndShowIfHas(TextView tv, String s, View view) {
		tv.setText("" + s);
		// Sets the text on tv but shows or hides the separate view, for example a row that
		// contains the label.
		view.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}


	/** 设置 字符串 前后缀 */
	public static void setTv2(TextView tv, int txt_idPrefix, String suffix) {
		setTv2(tv, getString(txt_idPrefix), suffix);
	}
	/** 设置 字符串 前后缀 */
	public static void setTv2(TextView tv, String txt_prefix, String suffix) {
		// A null suffix adds nothing, but a null prefix is written as "null".
		tv.setText(txt_prefix + getStrNoNull(suffix));
	}
	public static void setTv(TextView v, String txt) {
		if (v == null)
			return;
		v.setText(ZUtil.getStrNoNull(txt));
	}
	public static void setHint(TextView v, String txt) {
		v.setHint(ZUtil.getStrNoNull(txt));
	}
	public static String getTv(TextView et) {
		// A null TextView throws here, and so does isEmpty(TextView), which calls this.
		return et.getText().toString();
	}
	// endregion


	/** 网络是否可用 */
	public static boolean isNetAvail() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// False when there is no active network or it is not connected yet.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static boolean isEnterUp(KeyEvent e) {
		if (e == null)
		    return false;
		
		// Only the release of Enter counts, so a caller that handles both down and up events fires
		// once.
		return e.getAction() == KeyEvent.ACTION_UP 
				&& e.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

	public static void endCursor(EditText et) {
		Editable e = et.getEditableText();
		// Puts the cursor after the last character.
		et.setSelection(e.length());
	}


	// region 输入板
	/**
	 * 显示 键盘
	 */
	public static void showKb(View ed) {
		ed.requestFocus();
		InputMethodManager imm = (InputMethodManager) app
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first so the keyboard attaches to this view; SHOW_FORCED keeps it
		// open until it is hidden explicitly.
		imm.showSoftInput(ed, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKb(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the view's window token, so the view must be attached for the keyboard to
			// close.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/** 延迟 100 毫秒 显示 键盘 */
	public static void showKb_delay(final View v) {
		// The delay gives the view time to attach and take focus before the keyboard is requested.
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				showKb(v);
			}
		}, 100);
	}

	/**
	 * 等待Activity 动画执行完毕
	 */
	public static void runAfterTransAc(View v, Runnable r) {
		long acTransTime = 500;
		// A fixed 500 ms wait stands for the activity transition time; it is not measured from the
		// actual animation.
		v.postDelayed(r, acTransTime);
	}

	// endregion

	// region 3rd
	public static boolean isInMainThread() {
		// True only on the UI thread. Worker threads without a Looper also compare unequal.
		return Looper.getMainLooper() == Looper.myLooper();
	}
	// endregion 3

	// region dp
	public static int dp2px(float value) {
		return dp2px(app, value);
	}

	public static int dp2px(Context ct, float value) {
		float scale = ct.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (value * scale + 0.5f);
	}

	public static float dp2px_f(float value) {
		float scale = app.getResources().getDisplayMetrics().density;
		// Leaves the result unrounded, for drawing code that takes fractional pixels.
		return value * scale;
	}
	// endregion

	public static int bool2Int(boolean isOk) {
		return isOk ? 1 : 0;
	}

	public static boolean int2bool(int isOk) {
		// Only positive values map to true; 0 and negatives are false.
		return isOk > 0;
	}

	public static void selBtn(Button btn, String name, String url) {
	}


    public static final String getIMEI() {
        return "";
    }


	// endregion 静态
}
