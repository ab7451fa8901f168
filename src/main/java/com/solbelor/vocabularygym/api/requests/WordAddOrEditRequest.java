/*
 * Describes a POST whose path is chosen at run time: the caller constructs it with a token, calls
 * setUrl with a path, and getUrl joins that path to the inherited apiHost. Its public fields
 * mirror a word record, including nested WordOfCourse and UserInfo objects, and getWordsDefinition
 * picks one text out of twelve of them.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.api.responses.WordOfCourse;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class WordAddOrEditRequest extends BaseHttpRequest {
    public String words_id;
    public String user_id;
    public String words_name;
    public String words_sort;
    public String cs_id;
    public String course_id;
    /**
     * These int fields start at 0 unless assigned and, unlike the String fields, can never be
     * null.
     */
    public int reply;
    public int praise;
    public int share;
    public String status;
    public WordOfCourse course;
    public String cover_img;
    public String voice_times;
    public String words_text;
    public String words_vi;
    public String words_vt;
    public String annotation_cn;
    public String definition;
    public String labels;
    public String section_sort;
    public String words_read1;
    public String words_read2;
    public String words_read3;
    public String words_n;
    public String words_voice1;
    public String words_v;
    public String words_voice2;
    public String words_int;
    public String words_voice3;
    public String words_prep;
    public String is_fill_word_read;
    public String fake_praise;
    public String words_conj;
    public String words_img;
    public String words_other;
    public String words_adj;
    public String words_adv;
    public String words_art;
    public String jz_word1;
    public String jz_voice1;
    public String jz_en1;
    public String jz_cn1;
    public String jz_word2;
    public String jz_voice2;
    public String jz_en2;
    public String jz_cn2;
    public String jz_word3;
    public String jz_voice3;
    public String jz_en3;
    public String jz_cn3;
    public String audit;
    public String user_status;
    public int collect;
    public int is_praise;
    public int is_collect;
    public UserInfo user;
    public String similar_cn;
    public String similar_en;
    public String words_similar;
    public String is_immersion;
    public String words_num;
    public String jz_words_total1;
    public String jz_words_total2;
    public String jz_words_total3;
    public String jz_word_content1;
    public String jz_word_content2;
    public String jz_word_content3;
    public String jz_word_exp1;
    public String jz_word_exp_voice1;
    public String jz_word_exp2;
    public String jz_word_exp_voice2;
    public String jz_word_exp3;
    public String jz_word_exp_voice3;
    public String s_words_id;
    public String words_voice1_new;
    public String words_voice2_new;
    public String voice_check;
    public String operate_dt;
    public String audit_note;
    public String words_pron;
    /**
     * Starts false, so a request counts as a draft only when the caller sets it.
     */
    public boolean is_draft=false;

    public WordAddOrEditRequest(String token) {
        super(token);
    }

    /**
     * There is no default path, so setUrl must run first; with url still null, Java string
     * concatenation appends the text null to apiHost rather than throwing.
     */
    @NonNull
    @Override
    public String getUrl() {
        return apiHost+url;
    }

    /**
     * Holds the path given to setUrl and stays null until then.
     */
    private String url;

    public void setUrl(String url)
    {
        this.url=url;
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }

    /**
     * Checks twelve fields in a fixed order and returns the first that Utils.isEmpty reports as
     * non-empty, or an empty string, never null, when none qualify. For example, with words_n
     * empty and both words_v and words_adj set, the result is words_v because it is checked
     * earlier.
     */
    public String getWordsDefinition()
    {
        if (!Utils.isEmpty(words_n))return words_n;
        if (!Utils.isEmpty(words_v))return words_v;
        if (!Utils.isEmpty(words_vt))return words_vt;
        if (!Utils.isEmpty(words_vi))return words_vi;
        if (!Utils.isEmpty(words_adj))return words_adj;
        // words_num is tested between words_adj and words_adv, not in its declaration order, so
        // moving this line changes which text wins when several are set.
        if (!Utils.isEmpty(words_num))return words_num;
        if (!Utils.isEmpty(words_adv))return words_adv;
        if (!Utils.isEmpty(words_art))return words_art;
        if (!Utils.isEmpty(words_prep))return words_prep;
        if (!Utils.isEmpty(words_conj))return words_conj;
        if (!Utils.isEmpty(words_int))return words_int;
        if (!Utils.isEmpty(words_other))return words_other;
        return "";
    }
}
