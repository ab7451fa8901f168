package com.solbelor.vocabularygym.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.core.ZApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The local SQLite store: courses (recent ones, downloaded ones and the reading position of each),
 * the words of downloaded courses, post drafts, and one-off flags. Beans are kept as JSON text;
 * only what is queried has its own column. Every value goes into SQL as a bound parameter.
 */
public class ZDbMnger extends SQLiteOpenHelper {
    private static final String Tag = ZDbMnger.class.getName();

    private static final String DbName = "zdata.db";
    private static final int DbVer = 1;

    private static final String T_Course = "course";//课程: 最近/已下载, 阅读位置
    private static final String T_Word = "word";//已下载课程的单词
    private static final String T_Draft = "draft";//帖子草稿
    private static final String T_Flag = "flag";//标记

    /**
     * Courses are written with their public fields only: the beans' getters compute display values
     * (and a UserBean) that must not be stored.
     */
    private static final ObjectMapper omFields = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY);

    static ZDbMnger main;

    public static ZDbMnger getThis() {
        if (main == null) {
            main = new ZDbMnger();
        }
        return main;
    }

    private ZDbMnger() {
        // ZApp.main must already be set before the first getThis() call.
        super(ZApp.main, DbName, null, DbVer);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_down: 1 = the course's words are stored in the word table (offline package).
        db.execSQL("CREATE TABLE " + T_Course + " (course_id TEXT PRIMARY KEY, is_down INTEGER NOT NULL DEFAULT 0,"
                + " cur_word_id TEXT, json TEXT)");
        // _id keeps the download order, which is the order of the chapters.
        db.execSQL("CREATE TABLE " + T_Word + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, course_id TEXT NOT NULL,"
                + " words_id TEXT NOT NULL, json TEXT NOT NULL, UNIQUE (course_id, words_id) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE " + T_Draft + " (draft_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + T_Flag + " (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //========课程================

    /**
     * 已下载的课程
     */
    public List<KeChengBean> getDownCourses() {
        List<KeChengBean> ls = new ArrayList<>();
        Cursor c = getReadableDatabase().query(T_Course, new String[]{"json"}, "is_down=?", new String[]{"1"},
                null, null, "rowid");
        try {
            while (c.moveToNext()) {
                KeChengBean b = parseCourse(c.getString(0));
                if (b != null) ls.add(b);
            }
        } finally {
            c.close();
        }
        return ls;
    }

    /**
     * Removes every offline package. The courses stay known (recent list, reading positions).
     */
    public void delAllCourse() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(T_Word, null, null);
            ContentValues cv = new ContentValues();
            cv.put("is_down", 0);
            db.update(T_Course, cv, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the offline package of one course.
     */
    public void delCourse(String courseId) {
        String[] args = {ZUtil.getStrNoNull(courseId)};
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(T_Word, "course_id=?", args);
            ContentValues cv = new ContentValues();
            cv.put("is_down", 0);
            db.update(T_Course, cv, "course_id=?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean hasDownCourse(String courseId) {
        if (TextUtils.isEmpty(courseId)) return false;
        Cursor c = getReadableDatabase().query(T_Course, new String[]{"course_id"}, "course_id=? AND is_down=?",
                new String[]{courseId, "1"}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Saves the course (new or changed).
     *
     * @param isDownloaded true marks it downloaded; false keeps whatever download state it has
     */
    public void addEditCourse(KeChengBean ke, boolean isDownloaded) {
        if (ke == null || TextUtils.isEmpty(ke.course_id)) return;
        String json;
        try {
            json = omFields.writeValueAsString(ke);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("json", json);
        if (isDownloaded) cv.put("is_down", 1);

        SQLiteDatabase db = getWritableDatabase();
        int n = db.update(T_Course, cv, "course_id=?", new String[]{ke.course_id});
        if (n == 0) {
            cv.put("course_id", ke.course_id);
            db.insert(T_Course, null, cv);
        }
    }

    /**
     * The stored course, or null.
     */
    private KeChengBean getCourse(String courseId) {
        if (TextUtils.isEmpty(courseId)) return null;
        Cursor c = getReadableDatabase().query(T_Course, new String[]{"json"}, "course_id=?",
                new String[]{courseId}, null, null, null);
        try {
            return c.moveToFirst() ? parseCourse(c.getString(0)) : null;
        } finally {
            c.close();
        }
    }

    private static KeChengBean parseCourse(String json) {
        return TextUtils.isEmpty(json) ? null : ZJson.parse(json, KeChengBean.class);
    }

    /**
     * 当前课程每章的词数
     *
     * @return -1: 当前课程未下载
     */
    public int getCurCourse_perCnt() {
        String courseId = ZStore.getCurCourseID();
        if (!hasDownCourse(courseId)) return -1;
        KeChengBean b = getCourse(courseId);
        return b != null ? b.getCntPerChp() : -1;
    }

    //========阅读位置================

    /**
     * 课程最近学习的单词, "" if none
     */
    public String getCurWordID(String courseId) {
        if (TextUtils.isEmpty(courseId)) return "";
        Cursor c = getReadableDatabase().query(T_Course, new String[]{"cur_word_id"}, "course_id=?",
                new String[]{courseId}, null, null, null);
        try {
            return c.moveToFirst() ? ZUtil.getStrNoNull(c.getString(0)) : "";
        } finally {
            c.close();
        }
    }

    public String getCurWordID_curCourse() {
        return getCurWordID(ZStore.getCurCourseID());
    }

    /**
     * 记录课程的阅读位置
     */
    public void updateCourse(String courseId, String curWordId) {
        if (TextUtils.isEmpty(courseId)) return;
        ContentValues cv = new ContentValues();
        cv.put("cur_word_id", curWordId);
        SQLiteDatabase db = getWritableDatabase();
        int n = db.update(T_Course, cv, "course_id=?", new String[]{courseId});
        if (n == 0) {
            cv.put("course_id", courseId);
            db.insert(T_Course, null, cv);
        }
    }

    //========单词================

    /**
     * Stores one word of a course being downloaded; a word stored before is replaced.
     */
    public void insertWord(JSONObject wordJson) {
        if (wordJson == null) return;
        String wordsId = wordJson.optString("words_id");
        if (TextUtils.isEmpty(wordsId)) return;
        ContentValues cv = new ContentValues();
        cv.put("course_id", wordJson.optString("course_id"));
        cv.put("words_id", wordsId);
        cv.put("json", wordJson.toString());
        getWritableDatabase().insertWithOnConflict(T_Word, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 已下载课程某一章的单词
     *
     * @param chpNum 章, 从1开始
     * @param perChp 每章词数; 0 or less: the whole course is chapter 1
     */
    public List<DanCiBean> getWords(String courseId, int chpNum, int perChp) {
        List<DanCiBean> ls = new ArrayList<>();
        if (TextUtils.isEmpty(courseId) || chpNum < 1) return ls;
        if (perChp <= 0 && chpNum > 1) return ls;
        int from = perChp > 0 ? (chpNum - 1) * perChp : 0;
        int cnt = perChp > 0 ? perChp : Integer.MAX_VALUE;

        Cursor c = getReadableDatabase().query(T_Word, new String[]{"json"}, "course_id=?",
                new String[]{courseId}, null, null, "_id");
        try {
            if (!c.moveToPosition(from)) return ls;
            do {
                DanCiBean b = ZJson.parse(c.getString(0), DanCiBean.class);
                if (b != null) ls.add(b);
            } while (ls.size() < cnt && c.moveToNext());
        } finally {
            c.close();
        }
        Log.d(Tag, "debug>>getWords_" + courseId + "_chp:" + chpNum + "_cnt:" + ls.size());
        return ls;
    }

    //========草稿================

    /**
     * 草稿, 最新的在前
     */
    public List<PostBean> getDrafts() {
        List<PostBean> ls = new ArrayList<>();
        Cursor c = getReadableDatabase().query(T_Draft, new String[]{"draft_id", "json"}, null, null,
                null, null, "draft_id DESC");
        try {
            while (c.moveToNext()) {
                PostBean b = ZJson.parse(c.getString(1), PostBean.class);
                if (b == null) continue;
                b.draft_id = c.getLong(0);
                ls.add(b);
            }
        } finally {
            c.close();
        }
        return ls;
    }

    /**
     * Saves the draft with the current time. A new draft (draft_id 0) gets its id written back.
     */
    public void addEditDraft(PostBean b) {
        if (b == null) return;
        b.create_dt = ZUtil.getTimeStr_s(System.currentTimeMillis());
        ContentValues cv = new ContentValues();
        cv.put("json", b.getJo_draft().toString());

        SQLiteDatabase db = getWritableDatabase();
        if (b.draft_id > 0) {
            int n = db.update(T_Draft, cv, "draft_id=?", new String[]{String.valueOf(b.draft_id)});
            if (n > 0) return;
        }
        long id = db.insert(T_Draft, null, cv);
        if (id > 0) b.draft_id = id;
    }

    public void delDraft(long draftId) {
        getWritableDatabase().delete(T_Draft, "draft_id=?", new String[]{String.valueOf(draftId)});
    }

    //========标记================

    /**
     * 学习页的新手引导是否已显示过. The first call answers false and records it, so the guide shows
     * once.
     */
    public boolean getShowTutorial() {
        final String name = "ShowTutorial";
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(T_Flag, new String[]{"value"}, "name=?", new String[]{name}, null, null, null);
        boolean shown;
        try {
            shown = c.moveToFirst();
        } finally {
            c.close();
        }
        if (!shown) {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("value", "1");
            db.insert(T_Flag, null, cv);
        }
        return shown;
    }
}
