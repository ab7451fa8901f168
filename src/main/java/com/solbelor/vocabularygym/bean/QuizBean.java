/*
 * Holds one vocabulary quiz question together with the user's response, and grades that response
 * in one of three ways. With isTianCn set, the typed meaning is checked against the accepted
 * meanings. When key is zero or less, the typed word is compared with words_title. Otherwise the
 * chosen option is compared with key. The static helpers apply these checks across a list to find
 * unanswered or wrong questions and to join the question ids.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizBean implements Serializable {
    /**
     * Regex alternation of ASCII and full-width commas and semicolons, used to split meaning lists
     * in either input style.
     */
    private static String reg = ",|，|;|；";

    public static final int Type_TianCi = 1;
    public static final int Type_TianYi = 2;
    public static final int Type_EnXuanCi = 3;
    public static final int Type_YinXuanCi = 4;
    public static final int Type_WanXing = 5;
    public static final int Type_Pk = 5;
    public static final int Type_Csgc = 6;

    public String words_id;
    public String words_title;
    public List<String> words_text;
    public int selKey;/*选中的*/
    public int key;/*正确答案*/
    public String ans_str;/*用户输入的*/
    public boolean isSkip;/*我不会*/

    public boolean isTianCn;/*为真时填写中文释义*/

    /**
     * A key of zero or less means the question has no options, so the answer is typed rather than
     * selected.
     */
    public boolean isFillOrOpt() {//无选项答案时为填词
        return key <= 0;
    }

    public boolean hasAnswer() {
        // A skip counts as answered here, even though isAnswerOk always grades a skip as wrong.
        return selKey > 0 || isSkip || !TextUtils.isEmpty(ans_str);
    }

    public boolean isAnswerOk() {
        if (isTianCn) return isAnswerOk_TianCn();

        // A skip counts as wrong here, and typed words are compared ignoring case.
        if (isFillOrOpt()) return !isSkip && ZUtil.eqIgnoreCase(words_title, ans_str);
        // An unselected question has selKey 0, which can never equal a positive key.
        return key == selKey;
    }

    private boolean isAnswerOk_TianCn() {//填释义
        if (isSkip) return false;
        if (TextUtils.isEmpty(ans_str)) return false;

        // Both sides are split into sets, and every piece the user typed must be an accepted
        // meaning. For example, accepted "苹果；水果" gives {苹果, 水果}: input "水果" passes, while "水果,红色"
        // fails.
        Set<String> set_ans = strToSet_noEmp(words_text, reg);
        Set<String> set_my = strToSet_noEmp(ans_str, reg);

        return set_ans.containsAll(set_my);
    }

    public String getWord_WanXing() {
        // key is 1-based, so key 2 reads index 1; a key of zero or less, or one past the end,
        // returns "".
        int i = key - 1;
        return ZUtil.isInRange(words_text, i) ? words_text.get(i) : "";
    }

    public String getMean_tianCi() {//意思
        if (ZUtil.isEmpty(words_text)) return "";
        String s = "";
        for (int i = 0; i < words_text.size(); i++) {
            // The newline is added only once s is non-empty, so meanings are joined with no
            // leading separator.
            s += TextUtils.isEmpty(s) ? "" : "\n";
            s += ZUtil.getStrNoNull(words_text.get(i));
        }
        return s;
    }

    //==========================================================

    public static boolean isAllAnswer(List<QuizBean> ls) {
        // A null or empty list counts as fully answered.
        if (ZUtil.isEmpty(ls)) return true;
        for (QuizBean b : ls) {
            if (!b.hasAnswer()) {
                return false;
            }
        }
        return true;
    }

    public static List<QuizBean> getErrBeans(List<QuizBean> ls) {
        List<QuizBean> errLs = new ArrayList<>();
        if (ZUtil.isEmpty(ls)) return errLs;
        for (QuizBean b : ls) {
            // Each question is graded with isAnswerOk, so skipped questions land in the error
            // list.
            if (!b.isAnswerOk()) {
                errLs.add(b);
            }
        }
        return errLs;
    }

    private static List<String> getIDs(List<QuizBean> ls) {
        List<String> ids = new ArrayList<>();
        if (ZUtil.isEmpty(ls)) return ids;

        for (QuizBean b : ls) {
            ids.add(b.words_id);
        }
        return ids;
    }

    public static String getIDs_Str(List<QuizBean> ls) {
        return ZUtil.listToDouFen(getIDs(ls));
    }

    //==========================================================

    public Set<String> strToSet_noEmp(List<String> ls, String regs) {
        Set<String> set = new HashSet<>();
        if (ZUtil.isEmpty(ls)) return set;

        for (String str : ls) {
            if (str == null) continue;
            String s2 = str.trim();
            // Null and blank entries are dropped before splitting.
            if (s2.length() == 0) continue;
            // Pieces are trimmed after splitting, so "a, b" yields "a" and "b".
            String[] ss = s2.split(regs);
            for (String p : ss) set.add(p.trim());
        }
        // Splitting can still produce empty pieces, for example from "a,,b", so "" is removed once
        // at the end.
        set.remove("");
        return set;
    }

    public Set<String> strToSet_noEmp(String str, String regs) {
        // Wraps the single string in a list to reuse the list version.
        List<String> ls = new ArrayList<>();
        ls.add(str);
        return strToSet_noEmp(ls, regs);
    }
}
