/*
 * Represents a word with structured meanings and renders them as one line, preferring a
 * precomputed tmp1line when it is set.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

/**
 * 第三方SDK词库的单词
 */
public class DanCi_3rdBean {
    public String key;
    public String words_id;
    public List<MeanBean> means;
    /**
     * Precomputed line that takes priority in getMeans_1line; only the three-argument constructor
     * sets it.
     */
    public String tmp1line;

    public DanCi_3rdBean() {

    }

    public DanCi_3rdBean(String ID, String key, String means_1line) {
        this.words_id = ID;
        this.key = key;
        this.tmp1line = means_1line;
    }

    public String getMeans_1line() {
        // A non-empty tmp1line is returned first. Otherwise each MeanBean line is appended with no
        // extra separator, and null or empty means gives "".
        if (!TextUtils.isEmpty(tmp1line)) {
            return tmp1line;
        }
        String str = "";
        if (ZUtil.isEmpty(means)) {
            return "";
        }
        for (MeanBean mean : means) {
            str += mean.getStr_1line();
        }
        return str;
    }

    public static class MeanBean {
        public String part;
        public List<String> means;

        /**
         * 1个词性同义词
         */
        public String getStr_1line() {
            // Renders the part, a space, then each meaning followed by "; ", so part "n." with
            // ["a","b"] gives "n. a; b; ". An empty list returns "" with no part.
            if (ZUtil.isEmpty(means)) {
                return "";
            }
            String str = part + " ";
            int size = means.size();
            for (int i = 0; i < size; i++) {
                String s = means.get(i);
                str += s + "; ";
            }
            return str;
        }
    }
}
