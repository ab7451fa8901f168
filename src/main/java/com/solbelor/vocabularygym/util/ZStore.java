/*
 * Keeps the app's persistent settings and session state in one SharedPreferences file, "mydata",
 * reached through a shared instance that getThis creates lazily. Static and instance accessors
 * both read and write that same file, and every write here uses commit(), which writes
 * synchronously. Three values are also held in static fields: the user parsed from JSON, the
 * device identifier, and the boot type worked out by markVer. setUser and doLogout reset the user
 * cache when its stored value changes. The getters for indexed style choices replace a stored
 * index above the last valid entry with that setting's default.
 */
package com.solbelor.vocabularygym.util;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.LoginAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.ZApp;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;

public class ZStore {

    private static final String Tag = ZStore.class.getName();
    SharedPreferences sp;

    public ZStore() {
        // 0 is Context.MODE_PRIVATE. ZApp.main must already be set before the first getThis call,
        // because the constructor reads it.
        sp = ZApp.main.getSharedPreferences("mydata", 0);//私有数据
    }

    static ZStore main;

    public static ZStore getThis() {
        // The instance is created on first use, and later calls return the same one, so every
        // accessor shares one preferences object.
        if (main == null) {
            main = new ZStore();
        }
        return main;
    }

    /**
     * 是否已经同意协议条款
     */
    public static boolean getHasAgreeXY() {
        // Defaults to false, so agreement is not assumed until it has been stored.
        return getThis().sp.getBoolean("HasAgreeXY", false);
    }

    public static void setHasAgreeXY(boolean value) {
        getThis().sp.edit().putBoolean("HasAgreeXY", value).commit();
    }


    //========权限================
    public String tryGetPerm(String permS) {
        // The first call for a permission string returns "" and records the string under its own
        // key; later calls return the string itself. For example, "CAMERA" gives "" the first time
        // and "CAMERA" after that, so a non-empty result means it was asked before.
        String res = sp.getString(permS, "");
        if (res == null || res.equals("")) {//没读取过
            //记住
            sp.edit().putString(permS, permS).commit();
        }
        return res;
    }

    //========版本相关================
    public String getLastVer() {
        return sp.getString("lastVer", "");
    }

    public void setLastVer(String v) {
        sp.edit().putString("lastVer", v).commit();
    }

    /**
     * Holds Reopen until markVer runs, so isNewInstall returns false before that call.
     */
    public static int bootType = 3;//应用开启方式的标志
    public static final int BootT_NewInstall = 1;//新安装的首次开启
    public static final int BootT_Upgrade = 2;//升级版的首次开启
    public static final int BootT_Reopen = 3;//二次开启

    public void markVer() {
        // The stored version is read before setLastVer overwrites it. A second markVer call in the
        // same run therefore sees the current version and yields Reopen.
        String lastVer = getLastVer();
        String curV = ZUtil.getVer();
        setLastVer(curV);
        if (TextUtils.isEmpty(lastVer)) {//新安装的首次开启
            bootType = BootT_NewInstall;
            Log.d(Tag, "debug>>bootT_newInstall");
        } else if (ZUtil.compareVer(curV, lastVer) > 0) {//升级版的首次开启
            bootType = BootT_Upgrade;
            Log.d(Tag, "debug>>bootT_upgrade");
        } else {//二次开启
            bootType = BootT_Reopen;
            Log.d(Tag, "debug>>bootT_reopen");
        }
    }

    public static boolean isNewInstall() {
        return bootType == BootT_NewInstall;
    }

    //========记忆行星================
    public final static int[] JiYi_FontSizes_Sp = {12, 14, 16, 18, 20};//这是sp
    private final static int JiYi_FontSizeI_Def = 1;

    public int get_JiYi_FontSizeI() {
        int res = sp.getInt("JiYi_FontSizeI", JiYi_FontSizeI_Def);
        // An index above the last entry falls back to the default. For example, a stored 7 against
        // five sizes (last index 4) returns 1, which maps to 14.
        if (res <= JiYi_FontSizes_Sp.length - 1) {
            return res;
        } else {
            return JiYi_FontSizeI_Def;
        }
    }

    public int get_JiYi_FontSize() {
        return JiYi_FontSizes_Sp[get_JiYi_FontSizeI()];
    }

    public void set_JiYi_FontSizeI(int v) {
        sp.edit().putInt("JiYi_FontSizeI", v).commit();
    }

    public static final int[] JiYi_FontColors = {
            0xff030303, 0xff4a4c5f, 0xff5a0f0f, 0xff0f0f5a,
            0xff00506e, 0xff0f5a0f, 0xff5a230f, 0xff999999,
    };
    private final static int JiYi_FontColorI_Def = 0;

    public int get_JiYi_FontColorI() {
        int res = sp.getInt("JiYi_FontColorI", JiYi_FontColorI_Def);
        // The same bound applies here: with eight colors, any stored index above 7 returns 0.
        if (res <= JiYi_FontColors.length - 1) {
            return res;
        } else {
            return JiYi_FontColorI_Def;
        }
    }

    public int get_JiYi_FontColor() {
        return JiYi_FontColors[get_JiYi_FontColorI()];
    }

    public void set_JiYi_FontColorI(int v) {

        sp.edit().putInt("JiYi_FontColorI", v).commit();
    }

    public static final int[] JiYi_BgColors = {
            0xffffffff, 0xfff5f5f5, 0xfffff0f0, 0xfff0f0ff,
            0xffdcf0ff, 0xfff0fff0, 0xfffff0dc, 0xff000000,
    };
    private final static int JiYi_BgColorI_Def = 0;

    public int get_JiYi_BgColorI() {
        int res = sp.getInt("JiYi_BgColorI", JiYi_BgColorI_Def);
        // With eight background colors, any stored index above 7 returns 0.
        if (res <= JiYi_BgColors.length - 1) {
            return res;
        } else {
            return JiYi_BgColorI_Def;
        }
    }

    public int get_JiYi_BgColor() {
        return JiYi_BgColors[get_JiYi_BgColorI()];
    }

    public void set_JiYi_BgColorI(int v) {
        sp.edit().putInt("JiYi_BgColorI", v).commit();
    }

    //--
    public static final int JiYi_SpecCnt = 3;
    private final static int JiYi_SpecStyleI_Def = 0;//default

    public int get_JiYi_SpecStyleI() {
        int res = sp.getInt("JiYi_SpecStyleI", JiYi_SpecStyleI_Def);
        // Valid style indexes are 0 to JiYi_SpecCnt - 1, that is 0, 1 and 2; a stored 3 returns 0.
        if (res <= JiYi_SpecCnt - 1) {
            return res;
        } else {
            return JiYi_SpecStyleI_Def;
        }
    }

    public void set_JiYi_SpecStyleI(int v) {
        sp.edit().putInt("JiYi_SpecStyleI", v).commit();
    }

    /**
     * Evaluated once, when the class is initialized, so the resource lookup runs on the first use
     * of ZStore.
     */
    public final static int JiYi_Spec_Color = ZUtil.getColor(R.color.jiyi_spec_f36);

    //--
    public static final int JiYi_loCnt = 2;
    private static final int JiYi_loI_Def = 0;

    public int get_JiYi_loI() {
        int res = sp.getInt("JiYi_loI", JiYi_loI_Def);
        // Only 0 and 1 pass this check; a stored 2 returns the default 0.
        if (res <= JiYi_loCnt - 1) {
            return res;
        } else {
            return JiYi_loI_Def;
        }
    }

    public void set_JiYi_loI(int v) {
        sp.edit().putInt("JiYi_loI", v).commit();
    }

    public void resetJiYiStyle() {
        // Each setter commits on its own, so this makes five writes; afterwards every style getter
        // returns its default.
        set_JiYi_FontSizeI(JiYi_FontSizeI_Def);
        set_JiYi_FontColorI(JiYi_FontColorI_Def);
        set_JiYi_BgColorI(JiYi_BgColorI_Def);
        set_JiYi_SpecStyleI(JiYi_SpecStyleI_Def);
        set_JiYi_loI(JiYi_loI_Def);
    }


    //isFrist_JiYi  首次进入JiYiVW 需要 教程



    public boolean isFirst_JiYi() {
        // Defaults to true, so the first-entry state holds until set_isFirst_JiYi(false) is
        // stored.
        return sp.getBoolean("isFirst_JiYi", true);
    }

    public void set_isFirst_JiYi(boolean v) {
        sp.edit().putBoolean("isFirst_JiYi", v).commit();
    }



    //------
    public String getToken() {
        return sp.getString("token", "");
    }

    //------
    public void setToken(String v) {
        // doLogout passes "" here, which empties both stored copies of the token.
        sp.edit().putString("token", v).commit();
        SharedPreferencesUtils.setData("token", v); // Gen B's screens that Gen A opens send it too
    }

    //------
    private static String imei = "";

    public static String getIMEI() {
        // Lookup order is the memory copy, then the stored value, then ZUtil.getIMEI.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        //读取保存起来的
        imei = getThis().sp.getString("imei", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        //动态读取
        imei = ZUtil.getIMEI();
        // Only a non-empty identifier is stored, so an empty read is retried on the next call.
        if (!TextUtils.isEmpty(imei)) {
            setIMEI(imei);
        }
        return imei;
    }

    private static void setIMEI(String v) {
        getThis().sp.edit().putString("imei", v).commit();
    }

    //------
    public static boolean getXGUp() {
        return getThis().sp.getBoolean("XGUp", false);
    }

    public static void setXGUp(boolean value) {
        getThis().sp.edit().putBoolean("XGUp", value).commit();
    }

    public static boolean getXGDown() {
        return getThis().sp.getBoolean("XGDown", false);
    }

    public static void setXGDown(boolean value) {
        getThis().sp.edit().putBoolean("XGDown", value).commit();
    }

    //--
    public static String getCurCourseID() {
        return getThis().sp.getString("curCourseID", "");
    }

    public static boolean hasCurCourse() {
        return !TextUtils.isEmpty(getCurCourseID());
    }

    public static String getCurCourseName() {
        return getThis().sp.getString("curCourseName", "");
    }

    public static boolean isSpecCourse() {
        return getThis().sp.getBoolean("isSpecCourse", false);
    }

    /**
     * 切换课程
     */
    public static void setCurCourseID(KeChengBean ke) {
        // The course is stored as current first, then passed to ZDbMnger.addEditCourse with false
        // as the second argument.
        setCurCourseID(ke.is_special(), ke.course_id, ke.course_name);
        //加到最近的课程
        ZDbMnger.getThis().addEditCourse(ke, false);
    }

    private static void setCurCourseID(boolean isSpe, String id, String name) {
        // Three separate commits are made, so a reader between them can see the new id together
        // with the old name.
        getThis().sp.edit().putString("curCourseID", ZUtil.getStrNoNull(id)).commit();
        getThis().sp.edit().putString("curCourseName", ZUtil.getStrNoNull(name)).commit();
        getThis().sp.edit().putBoolean("isSpecCourse", isSpe).commit();
    }

    public static void clearCurCourseID() {
        // An empty id makes hasCurCourse return false.
        setCurCourseID(false, "", "");
    }

    //--
    private static UserBean userB;

    public static UserBean getUser() {
        SharedPreferences sp = getThis().sp;
        // The user is parsed once and cached. If parsing throws, the error is printed and null is
        // returned, and the next call tries to parse again.
        if (userB == null) {
            String userS = sp.getString("user", "");
            if (TextUtils.isEmpty(userS)) {//没有用户数据
                return null;
            }
            try {
                userB = ZJson.parse(userS, UserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userB;
    }

    public void setUser(String v) {
        sp.edit().putString("user", v).commit();
        // Clearing the cache makes the next getUser parse the string just stored.
        userB = null;
    }

    public static void saveUserB() {
        ZStore store = getThis();
        // Writes the cached object, including any changes made to it in memory, back as JSON.
        // Because setUser clears the cache, the next getUser parses a fresh object.
        store.setUser(ZJson.serialize(userB));
    }

    public static boolean isLogin() {
        ZStore store = getThis();
        // True only when the stored user JSON is non-empty and parsed without error.
        return store.getUser() != null;
    }

    /**
     * 登出
     */
    public static void doLogout() {
        // The push binding flag, user, token and quick-add course are all cleared before
        // navigation, so the login screen opens with no session.
        ZPush.getThis().isBind = false;//下次重新绑定
        ZStore store = getThis();
        store.setUser("");
        userB = null;
        store.setToken("");
        setKc_QuickAdd("", "");
        //跳转登录页并关闭其它界面
        ContextWrapper ac = AcMnger.topAc();
        // With no foreground activity, the application context is used to start the login screen.
        if (ac == null) {
            ac = ZApp.main;
        }
        ZUtil.toAc(ac, LoginAc.class);
        AcMnger.popAll();
    }

    public static String getMyUID() {
        ZStore store = getThis();
        UserBean u = store.getUser();
        // Returns "" when no user is stored.
        return u == null ? "" : u.user_id;
    }

    public static boolean isMe(String uid) {
        ZStore store = getThis();
        UserBean u = store.getUser();
        // TextUtils.equals accepts null on either side; the result is false when no user is
        // stored.
        return u != null && TextUtils.equals(u.user_id, uid);
    }

    public static boolean isAdmin() {
        ZStore store = getThis();
        UserBean u = store.getUser();
        return u != null && u.isAdmin();
    }

    public static final int NewbiePT_PK = 4;
    public static final int NewbiePT_XX = 5;
    public static final int NewbiePT_Word = 6;

    public static boolean isShow_newbie_xx = false;
    public static boolean toShow_kczx_changAn = false;

    /**
     * The key is "hasShowNewbie_" plus the number; for example, NewbiePT_XX gives
     * "hasShowNewbie_5".
     */
    public void setShowNewbie(int i, boolean yes) {
        SharedPreferences sp = this.sp;
        sp.edit().putBoolean("hasShowNewbie_" + i, yes).commit();
    }

    public void clearShowNewbie() {
        // Resets the three guide flags so hasShowNewbie returns false for 4, 5 and 6.
        setShowNewbie(NewbiePT_XX, false);
        setShowNewbie(NewbiePT_PK, false);
        setShowNewbie(NewbiePT_Word, false);
    }


    public static boolean hasKcID_QuickAdd() {
        return !TextUtils.isEmpty(getKcID_QuickAdd());
    }

    public static String getKcID_QuickAdd() {
        return getThis().sp.getString("KcID_QuickAdd", "");
    }

    public static String getKcName_QuickAdd() {
        return getThis().sp.getString("KcName_QuickAdd", "");
    }

    public static void setKc_QuickAdd(String kcID, String kcName) {
        // Both keys are written in one commit, so the id and name change together. doLogout passes
        // empty strings, which makes hasKcID_QuickAdd return false.
        getThis().sp.edit().putString("KcID_QuickAdd", kcID)
                .putString("KcName_QuickAdd", kcName).commit();
    }

    public boolean hasShowNewbie(int i) {
        // A number that was never stored defaults to false.
        return sp.getBoolean("hasShowNewbie_" + i, false);
    }
}
