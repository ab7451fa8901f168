package com.solbelor.vocabularygym.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Key/value store behind SharedPreferencesUtils. A row is written as ContentValues key, value and
 * type ("string", "integer", "float", "boolean" or "stringset", the set comma-joined); writing an
 * existing key replaces it. Values are kept by type in the SharedPreferences file "preferences";
 * query and delete take the key as selection, and query returns one column "value" as text.
 */
public class PreferencesProvider extends ContentProvider {
    public static final String AUTHORITY = "com.solbelor.vocabularygym.preferences";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private SharedPreferences preferences;

    @Override
    public boolean onCreate() {
        preferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if (selection == null || !preferences.contains(selection)) {
            return cursor;
        }
        Object value = preferences.getAll().get(selection);
        if (value instanceof Set) {
            value = String.join(",", (Set<String>) value);
        }
        cursor.addRow(new Object[]{String.valueOf(value)});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Upsert: the value replaces any earlier one of the same key.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = values.getAsString("key");
        if (key == null) {
            return null;
        }
        String type = values.getAsString("type");
        SharedPreferences.Editor editor = preferences.edit();
        if ("integer".equals(type)) {
            editor.putInt(key, values.getAsInteger("value"));
        } else if ("float".equals(type)) {
            editor.putFloat(key, values.getAsFloat("value"));
        } else if ("boolean".equals(type)) {
            editor.putBoolean(key, values.getAsBoolean("value"));
        } else if ("stringset".equals(type)) {
            String joined = values.getAsString("value");
            Set<String> set = new HashSet<>();
            if (joined != null && !joined.isEmpty()) {
                set.addAll(Arrays.asList(joined.split(",")));
            }
            editor.putStringSet(key, set);
        } else {
            editor.putString(key, values.getAsString("value"));
        }
        editor.commit();
        return Uri.withAppendedPath(CONTENT_URI, key);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (selection == null || !preferences.contains(selection)) {
            return 0;
        }
        preferences.edit().remove(selection).commit();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return insert(uri, values) == null ? 0 : 1;
    }
}
