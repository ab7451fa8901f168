/*
 * Stores and reads key/value settings through the content provider at
 * PreferencesProvider.CONTENT_URI, using one app-wide ContentResolver. Each setter inserts a row
 * with key, value and a type tag, and each getter passes the key as the selection string and
 * parses the first row's value text. Missing data yields "", Integer.MIN_VALUE, false or an empty
 * list.
 */
package com.solbelor.vocabularygym.utilities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.solbelor.vocabularygym.PengcierApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SharedPreferencesUtils {
    /**
     * Fetched once when the class loads, so the application instance must exist before first use.
     */
    private static final ContentResolver contentResolver = PengcierApplication.getInstances().getContentResolver();
    public static void setData(String paramString, String paramString2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", paramString);
        contentValues.put("value", paramString2);
        contentValues.put("type", "string");
        contentResolver.insert(PreferencesProvider.CONTENT_URI, contentValues);
    }
    public static void removeData(String paramString) {
        // The key goes in as the selection string with no selection arguments, the same way the
        // getters look it up.
        contentResolver.delete(PreferencesProvider.CONTENT_URI, paramString, null);
    }

    public static void setData(String paramString, int paramInt) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", paramString);
        contentValues.put("value", paramInt);
        contentValues.put("type", "integer");
        contentResolver.insert(PreferencesProvider.CONTENT_URI, contentValues);
    }

    public static void setData(String paramString, float paramFloat) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", paramString);
        contentValues.put("value", Float.valueOf(paramFloat));
        contentValues.put("type", "float");
        contentResolver.insert(PreferencesProvider.CONTENT_URI, contentValues);
    }

    public static void setData(String paramString, boolean paramBoolean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", paramString);
        contentValues.put("value", paramBoolean);
        contentValues.put("type", "boolean");
        contentResolver.insert(PreferencesProvider.CONTENT_URI, contentValues);
    }

    public static void setData(String paramString, Set<String> paramSet) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", paramString);
        // The set is stored as one comma-joined string, so an element that contains a comma comes
        // back split: {"a,b","c"} is read as three items. The order follows the set's iteration
        // order.
        contentValues.put("value", String.join(",", paramSet));
        contentValues.put("type", "stringset");
        contentResolver.insert(PreferencesProvider.CONTENT_URI, contentValues);
    }

    public static String getStringData(String paramString) {
        // try-with-resources closes the cursor and tolerates a null one; only the first matching
        // row is read.
        try (Cursor cursor = contentResolver.query(PreferencesProvider.CONTENT_URI, null, paramString, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("value"));
            }
        }
        return "";
    }

    public static int getIntData(String paramString) {
        try (Cursor cursor = contentResolver.query(PreferencesProvider.CONTENT_URI, null, paramString, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The value is read as text and parsed, so a non-numeric value throws
                // NumberFormatException; MIN_VALUE signals a missing key.
                return Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("value")));
            }
        }
        return Integer.MIN_VALUE;
    }

    public static boolean getBooleanData(String paramString) {
        try (Cursor cursor = contentResolver.query(PreferencesProvider.CONTENT_URI, null, paramString, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // parseBoolean gives true only for "true" in any case; a null or any other text
                // gives false, the same as a missing key.
                return Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("value")));
            }
        }
        return false;
    }

    public static List<String> getStringListData(String paramString) {
        try (Cursor cursor = contentResolver.query(PreferencesProvider.CONTENT_URI, null, paramString, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String setData = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (setData != null && !setData.isEmpty()) {
                    // split drops trailing empty parts, so "a,b," yields [a, b]; the result is
                    // copied into an ArrayList so callers can modify it.
                    return new ArrayList<>(Arrays.asList(setData.split(",")));
                }
            }
        }
        return new ArrayList<>();
    }
}
