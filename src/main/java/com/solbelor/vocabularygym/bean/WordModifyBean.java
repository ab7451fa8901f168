/*
 * Represents a word edit sent for review. The edited word arrives as JSON in wc_json, and
 * wc_status tracks the review outcome through three constants: pending, passed and rejected.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZJson;

public class WordModifyBean {

    /* "wc_id": "审核id",
          "course_id": "课程id",
        "words_id":"单词id",
        "wc_status": "状态0待审核,1通过,2拒绝",
        "wc_json": ""*/

    public String wc_id;
    public String words_id;
    public String course_id;
    public int wc_status;//0待审核,1通过,2拒绝
    public String wc_json;/*"DanCiBean"json*/

    public DanCiBean getWordB() {
        if (TextUtils.isEmpty(wc_json)) return null;
        // Returns null when wc_json is empty, so callers must handle a missing word.
        return ZJson.parse(wc_json.toString(), DanCiBean.class);
    }

    //===================================

    public static final int St_NoReview = 0;
    public static final int St_Pass = 1;
    public static final int St_Reject = 2;

    public boolean hasReview() {
        // Both pass and reject count as reviewed; only St_NoReview is pending.
        return wc_status != St_NoReview;
    }

    public boolean isPass() {
        return wc_status == St_Pass;
    }

    public void review(boolean isPass) {
        wc_status = isPass ? St_Pass : St_Reject;
    }
}
