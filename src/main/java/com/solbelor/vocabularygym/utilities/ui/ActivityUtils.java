/*
 * Launches activities through overloads that fill in defaults. The shorter overloads add no
 * parameters and then FLAG_ACTIVITY_NEW_TASK, and the fullest overload falls back to the
 * application context when none is given. Map entries are copied into a Bundle according to each
 * value's runtime type. isTop separately checks whether an activity is on top of the most recent
 * running task.
 */
package com.solbelor.vocabularygym.utilities.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbelor.vocabularygym.PengcierApplication;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActivityUtils {

    public static void startActivity(Context srcActivity, Class<?> tarActivityDotClass ){
        ActivityUtils.startActivity(srcActivity, tarActivityDotClass, null);
    }
    /**
     * Asks for a single task, the most recent one, and compares its top activity's class name with
     * this activity's class.
     */
    public static Boolean isTop(Activity activity){
        // 获取Activity Manager
        ActivityManager am = (ActivityManager) activity.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 获取任务堆叠列表
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        // 检查列表是否为空，并且比较Activity名称
        if (!taskInfos.isEmpty() && taskInfos.get(0).topActivity.getClassName().equals(activity.getClass().getName())) {
            return true;
        }
        return false;
    }
    public static void startActivity(Context srcActivity, Class<?> tarActivityDotClass, Map<String, Object> params ) {
        // NEW_TASK is the default flag, which lets a non-Activity context such as the application
        // context start an activity.
        ActivityUtils.startActivity(srcActivity, tarActivityDotClass, params, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    public static void startActivity(Context context, Class<?> tarActivityDotClass, Map<String, Object> params, int flags ) {
        if (context == null) {
            context = PengcierApplication.getInstances().getBaseContext();
        }
        Intent intent = new Intent(context, tarActivityDotClass);
        // addFlags ORs the flags into any flags already set.
        intent.addFlags(flags);
        if (params != null){
            Bundle bundle = new Bundle();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String varName = entry.getKey();
                    Object var = entry.getValue();

                    // Serializable is tested first, so String, boxed numbers, Boolean, Byte and
                    // byte[] values are all stored with putSerializable.
                    if (var instanceof Serializable) {
                        bundle.putSerializable(varName, (Serializable) var);
                    } else if (var instanceof Integer) {
                        bundle.putInt(varName, (Integer) var);
                    } else if (var instanceof String) {
                        bundle.putString(varName, (String) var);
                    } else if (var instanceof Boolean) {
                        bundle.putBoolean(varName, (Boolean) var);
                    } else if (var instanceof Float) {
                        bundle.putFloat(varName, (Float) var);
                    } else if (var instanceof Double) {
                        bundle.putDouble(varName, (Double) var);
                    } else if (var instanceof Long) {
                        bundle.putLong(varName, (Long) var);
                    } else if (var instanceof Byte) {
                        bundle.putByte(varName, (Byte) var);
                    } else if (var instanceof byte[]) {
                        bundle.putByteArray(varName, (byte[]) var);
                    } else if (var instanceof CharSequence) {
                        bundle.putCharSequence(varName, (CharSequence) var);
                    } else if (var instanceof Bundle) {
                        bundle.putBundle(varName, (Bundle) var);
                    } else {
                        // A null map value fails every instanceof test and ends here, where
                        // var.getClass() throws a NullPointerException.
                        throw new IllegalArgumentException("Unsupported bundle component (" + var.getClass() + ")");
                    }
                }
            }
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
