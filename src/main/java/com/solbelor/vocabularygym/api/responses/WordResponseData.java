/*
 * Carries one word entry as public Serializable fields and adds two read-only helpers over them.
 * getIsGif looks only at words_img, not at the mid or small image lists. getWordsDefinition picks
 * the first filled part-of-speech text in a fixed order. is_draft is the only field a constructor
 * sets; every other field stays at its Java default (null or 0) until a caller or deserializer
 * fills it.
 */
package com.solbelor.vocabularygym.api.responses;

import com.solbelor.vocabularygym.utilities.Utils;

import java.io.Serializable;
import java.util.List;

public class WordResponseData implements Serializable {
    /**
     * Set by either constructor and not read by the helpers below.
     */
    public boolean is_draft;

    /**
     * The no-argument form makes a non-draft entry.
     */
    public WordResponseData() {
        this.is_draft = false;
    }

    public WordResponseData(boolean is_draft) {
        this.is_draft = is_draft;
    }

    public String words_id;
    public String words_name;
    public String words_text;
    public String words_voice1;
    public String words_voice2;
    public String words_voice3;
    public List<String> words_img;
    public List<String> words_img_mid;
    public List<String> words_img_small;
    public String words_n;
    public String words_v;
    public String words_vt;
    public String words_vi;
    public String words_adj;
    public String words_num;
    public String words_adv;
    public String words_art;
    public String words_prep;
    public String words_conj;
    public String words_int;
    public String words_other;
    public String s_words_id;
    public String cs_id;
    public String labels;
    public String audit;
    public String audit_note;
    public String words_pron;
    public String words_similar;
    public String jz_en1;
    public String jz_en2;
    public String jz_en3;
    public String jz_cn1;
    public String jz_cn2;
    public String jz_cn3;
    public String jz_voice1;
    public String jz_voice2;
    public String jz_voice3;
    public String cover_img;
    public String words_sort;
    public String status;
    public String words_read1;
    public String words_read2;
    public String words_read3;
    /**
     * Counters and flags held as int read 0 when nothing has set them.
     */
    public int collect;
    public int share;
    public int reply;
    public int praise;
    public String course_id;
    public String user_id;
    public String operate_dt;
    public String definition;
    public String annotation_cn;
    public String is_fill_word_read;
    public String voice_times;
    public String voice_check;
    public String is_immersion;
    public String similar_en;
    public String similar_cn;
    public String jz_word_content1;
    public String jz_word_exp1;
    public String jz_word_exp_voice1;
    public String jz_words_total1;
    public String jz_word_content2;
    public String jz_word_exp2;
    public String jz_word_exp_voice2;
    public String jz_words_total2;
    public String jz_word_content3;
    public String jz_word_exp3;
    public String jz_word_exp_voice3;
    public String jz_words_total3;
    public String jz_word1;
    public String jz_word2;
    public String jz_word3;
    public String section_sort;
    public String words_voice1_new;
    public String words_voice2_new;
    public String fake_praise;
    public String user_status;
    public int is_collect;
    public int is_praise;
    public UserInfo user;
    public WordOfCourse course;

    /**
     * Returns true when at least one entry in words_img ends in .gif, ignoring case; a null or
     * empty list returns false. Example: for ["a.jpg", "b.GIF"] the second entry lowercases to
     * "b.gif", so the result is true.
     */
    public boolean getIsGif() {
        if (words_img == null || words_img.isEmpty()) {
            return false;
        }
        // anyMatch stops at the first match, so later entries are not examined.
        return words_img.stream()
                .anyMatch(imgSrc -> imgSrc.toLowerCase().endsWith(".gif"));
    }

    /**
     * Returns the first field, in the order n, v, vt, vi, adj, num, adv, art, prep, conj, int,
     * other, that Utils.isEmpty does not flag, and an empty string when every one is flagged. The
     * definition field is never consulted. Example: with words_n empty and words_v set to "to
     * run", the result is "to run" even if words_adj is also filled.
     */
    public String getWordsDefinition() {
        // 检查 words_n
        if (!Utils.isEmpty(words_n)) {
            return words_n;
        }

        // 检查 words_v
        if (!Utils.isEmpty(words_v)) {
            return words_v;
        }

        // 检查 words_vt
        if (!Utils.isEmpty(words_vt)) {
            return words_vt;
        }

        // 检查 words_vi
        if (!Utils.isEmpty(words_vi)) {
            return words_vi;
        }

        // 检查 words_adj
        if (!Utils.isEmpty(words_adj)) {
            return words_adj;
        }

        // 检查 words_num
        if (!Utils.isEmpty(words_num)) {
            return words_num;
        }

        // 检查 words_adv
        if (!Utils.isEmpty(words_adv)) {
            return words_adv;
        }

        // 检查 words_art
        if (!Utils.isEmpty(words_art)) {
            return words_art;
        }

        // 检查 words_prep
        if (!Utils.isEmpty(words_prep)) {
            return words_prep;
        }

        // 检查 words_conj
         if (!Utils.isEmpty(words_conj)) {
            return words_conj;
        }

        // 检查 words_int
        if (!Utils.isEmpty(words_int)) {
            return words_int;
        }

        // 检查 words_other
        if (!Utils.isEmpty(words_other)) {
            return words_other;
        }

        // Callers get an empty string rather than null when no part-of-speech text is present.
        return "";
    }

}
