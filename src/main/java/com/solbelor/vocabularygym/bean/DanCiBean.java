/*
 * Holds one word entry as flat string fields and derives its display and upload forms from them.
 * The static map_key_dis ties each part-of-speech field name to a short label. getCiXings reads
 * those fields by name through ZUtil.getPropStr, and getShiYi, getShiYi_1line, shouldShowUnder,
 * getMapObj and toLs_3rd all build on its result. Example sentences sit in three numbered jz_
 * slots; getJuZis reads them, and setJuZis writes them back through field names it builds. Static
 * helpers search lists of entries, collect their ids or convert them.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanCiBean implements Serializable {
    /**
     * The user_status value that isRight_pk treats as a correct answer; any other value counts as
     * not correct.
     */
    public static final int Pk_Ans_Right = 1;

    //region ======================== 自定义的 ===========================
    public String course_id;
    public String words_id;
    public String words_name;
    public int words_sort;
    public int section_sort;
    public int user_status;
    public String annotation_cn;
    /**
     * Maps each field name to its label and is filled once by the static block below. The keys
     * must match the declared words_* field names exactly, because getCiXings and getMapObj look
     * fields up by these strings. As a HashMap it iterates in no defined order.
     */
    public static Map<String, String> map_key_dis = new HashMap<String, String>();

    /**
     * Splits the single words_img string into a list through ZUtil.listFromDouFen.
     */
    public List<String> getImgs() {
        return ZUtil.listFromDouFen(words_img);
    }

    static {
        map_key_dis.put("words_n", "n");
        map_key_dis.put("words_adj", "adj");
        map_key_dis.put("words_adv", "adv");
        map_key_dis.put("words_v", "v");
        map_key_dis.put("words_vt", "vt");
        map_key_dis.put("words_vi", "vi");
        map_key_dis.put("words_pron", "pron");
        map_key_dis.put("words_num", "num");
        map_key_dis.put("words_art", "art");
        map_key_dis.put("words_prep", "prep");
        map_key_dis.put("words_conj", "conj");
        map_key_dis.put("words_int", "int");
        map_key_dis.put("words_other", "other");
    }

    public static String getKeyByDis(String dis) {
        // Reverse lookup that scans the entries. The labels are distinct, so at most one key
        // matches, and an unknown label returns "" rather than null.
        for (String key : map_key_dis.keySet()) {
            String val = map_key_dis.get(key);
            if (TextUtils.equals(val, dis)) {
                return key;
            }
        }
        return "";
    }

    /**
     * 是否显示音标、词性等
     */
    public static boolean shouldShowUnder(DanCiBean bean) {
        if (bean == null) return false;
        // True when words_read1 has a value or at least one part-of-speech field is non-empty.
        return bean.hasYinBiao() || !ZUtil.isEmpty(bean.getCiXings());
    }

    /**
     * 是否显示释义
     */
    public boolean isShowMean = false;

    public boolean hasID() {
        return !TextUtils.isEmpty(words_id);
    }

    public boolean hasNote() {
        return !TextUtils.isEmpty(wn_content);
    }

    /**
     * 第三方SDK词库 是否有效
     */
    public boolean isValid_3rd() {
        // Validity depends only on words_read1 being present; sound and meanings are not checked.
        return hasYinBiao();
    }

    /**
     * 既没有声音也没有音标
     */
    public boolean isNo_soundAndYinBiao() {
        return !hasSound() && !hasYinBiao();
    }

    public boolean hasYinBiao() {
        return !TextUtils.isEmpty(words_read1);
    }

    public boolean hasSound() {
        return !TextUtils.isEmpty(words_voice1_new) || !TextUtils.isEmpty(words_voice1);
    }

    public String getDefSnd() {
        // Prefers words_voice1_new and falls back to words_voice1 when the first is empty; the
        // fallback may itself be null or empty. hasSound accepts either field.
        if (!TextUtils.isEmpty(words_voice1_new)) {
            return words_voice1_new;
        } else {
            return words_voice1;
        }
    }

    public String getYinBiaoFull() {
        // Wraps the value in slashes, so "abc" becomes "/abc/"; a null or empty value gives "".
        if (TextUtils.isEmpty(words_read1)) {
            return "";
        } else {
            return "/" + words_read1 + "/";
        }
    }

    //endregion

    //region ======================== 数据 ===========================

    public String pw_id;
    //============单词信息==============
    public String words_read1;
    public String words_similar;
    public String similar_cn;
    public String wn_content;
    public String words_voice1;
    public String words_voice1_new;
    public String words_img;

    /**
     * Part-of-speech meaning fields. Their names are the keys of map_key_dis, so renaming one here
     * requires the same change there.
     */
    public String words_n;
    public String words_v;
    public String words_vt;
    public String words_vi;
    public String words_adj;
    public String words_adv;
    public String words_pron;
    public String words_num;
    public String words_art;
    public String words_prep;
    public String words_conj;
    public String words_int;
    public String words_other;
    //===========例句==============
    public String jz_en1;
    /**
     * Three example slots numbered 1 to 3. setJuZis addresses them by built names such as
     * "jz_en2".
     */
    public String jz_cn1;
    public String jz_voice1;
    public String jz_en2;
    public String jz_cn2;
    public String jz_voice2;
    public String jz_en3;
    public String jz_cn3;
    public String jz_voice3;

    /**
     * 是否PK正确
     */
    public boolean isRight_pk() {
        return user_status == Pk_Ans_Right;
    }

    public List<JuZiBean> getJuZis() {
        List<JuZiBean> list = new ArrayList<>();
        // A slot is included when either its en or its cn text is non-empty. Its voice is passed
        // along but does not decide inclusion, so the result holds 0 to 3 items in slot order.
        if (isNotAllEmpty(jz_en1, jz_cn1))
            list.add(new JuZiBean(jz_en1, jz_cn1, jz_voice1));
        if (isNotAllEmpty(jz_en2, jz_cn2))
            list.add(new JuZiBean(jz_en2, jz_cn2, jz_voice2));
        if (isNotAllEmpty(jz_en3, jz_cn3))
            list.add(new JuZiBean(jz_en3, jz_cn3, jz_voice3));
        return list;
    }

    public void setJuZis(List<JuZiBean> juZis) {
        // Always writes all three slots. List items fill the slots in order, slots past the end of
        // the list get empty strings, and items after the third are ignored; e.g. a one-item list
        // sets slot 1 and clears slots 2 and 3.
        int cnt = 3;
        int size = ZUtil.getSize(juZis);
        for (int i = 0; i < cnt; i++) {
            JuZiBean juZi;
            if (i < size)
                juZi = juZis.get(i);
            else
                juZi = new JuZiBean("", "", "");
            // Names are built as "jz_en1" to "jz_en3" and "jz_cn1" to "jz_cn3" and are assigned
            // through ZUtil.setProp, so they must match the declared fields.
            ZUtil.setProp(this, "jz_en" + (i + 1), juZi.en);
            ZUtil.setProp(this, "jz_cn" + (i + 1), juZi.cn);
        }

    }

    public String getShiYi_1line() {
        String str = "";
        List<CiXingBean> ciXings = getCiXings();
        for (CiXingBean ciXing : ciXings) {
            // Lines are joined with no separator, so "n. x" and "v. y" become "n. xv. y".
            str += ciXing.getLine();
        }
        return str;
    }

    public String getShiYi(String tab) {
        // A null tab is treated as empty. The tab goes only between lines, never before the first,
        // so tab "\n" gives "n. x\nv. y".
        if (tab == null)
            tab = "";
        List<CiXingBean> ciXings = getCiXings();
        String str = "";
        int size = ZUtil.getSize(ciXings);
        for (int i = 0; i < size; i++) {
            CiXingBean ciXing = ciXings.get(i);
            str += (i > 0 ? tab : "") + ciXing.getLine();
        }
        return str;
    }

    public List<CiXingBean> getCiXings() {
        List<CiXingBean> list = new ArrayList<>();
        // Reads each mapped field by name and keeps only the non-empty ones; the order follows map
        // iteration, not declaration order.
        for (String key : map_key_dis.keySet()) {
            String val = ZUtil.getPropStr(this, key);
            if (!TextUtils.isEmpty(val)) {
                String dis = map_key_dis.get(key);
                list.add(new CiXingBean(dis, val));
            }
        }
        return list;
    }

    /**
     * key holds the short label, not the field name, and getLine renders "label. value", e.g.
     * "adj. big".
     */
    public static class CiXingBean {
        public String key;
        public String value;

        public CiXingBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getLine() {
            return key + ". " + value;
        }
    }

    private boolean isNotAllEmpty(String en, String cn) {
        // False only when both texts are null or empty.
        return !(TextUtils.isEmpty(en) && TextUtils.isEmpty(cn));
    }

    public static class JuZiBean {
        public String en;
        public String cn;
        public String voice;

        public JuZiBean(String en, String cn, String voice) {
            this.en = en;
            this.cn = cn;
            this.voice = voice;
        }
    }

    //endregion

    //region ======================== 服务器格式 ===========================
    public Map<String, Object> getMapObj() {
        // The fixed fields are always present, with values passed through ZUtil.getStrNoNull.
        // Part-of-speech fields are added only when non-empty, so an empty one is left out of the
        // map rather than sent blank.
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", ZUtil.getStrNoNull(course_id));
        map.put("words_id", ZUtil.getStrNoNull(words_id));
        map.put("words_name", ZUtil.getStrNoNull(words_name));
        map.put("words_voice1", ZUtil.getStrNoNull(words_voice1));
        map.put("words_voice1_new", ZUtil.getStrNoNull(words_voice1_new));
        map.put("words_read1", ZUtil.getStrNoNull(words_read1));
        map.put("words_similar", ZUtil.getStrNoNull(words_similar));
        map.put("wn_content", ZUtil.getStrNoNull(wn_content));
        map.put("jz_en1", ZUtil.getStrNoNull(jz_en1));
        map.put("jz_cn1", ZUtil.getStrNoNull(jz_cn1));
        map.put("jz_en2", ZUtil.getStrNoNull(jz_en2));
        map.put("jz_cn2", ZUtil.getStrNoNull(jz_cn2));
        map.put("jz_en3", ZUtil.getStrNoNull(jz_en3));
        map.put("jz_cn3", ZUtil.getStrNoNull(jz_cn3));
        map.put("annotation_cn", ZUtil.getStrNoNull(annotation_cn));
        map.put("similar_cn", ZUtil.getStrNoNull(similar_cn));
        map.put("words_img", ZUtil.getStrNoNull(words_img));

        for (String key : map_key_dis.keySet()) {
            String val = ZUtil.getPropStr(this, key);
            if (!TextUtils.isEmpty(val))
                map.put(key, val);
        }

        return map;
    }
    //endregion

    //region ======================== 工具 ===========================

    public static String getLastID(List<DanCiBean> words) {
        if (!ZUtil.isEmpty(words)) {
            // Takes the id of the last element and returns "" for an empty list. String
            // concatenation turns a null id into the text "null".
            return words.get(words.size() - 1).words_id + "";
        } else {
            return "";
        }
    }

    public static List<String> getIDs(List<DanCiBean> words) {
        List<String> list = new ArrayList<>();
        // An empty list gives a new empty list. Otherwise the ids are copied in order, null ids
        // included.
        if (ZUtil.isEmpty(words)) {
            return list;
        }
        int size = ZUtil.getSize(words);
        for (int i = 0; i < size; i++) {
            list.add(words.get(i).words_id);
        }
        return list;
    }
    //endregion

    //region ======================== 查找 ===========================

    /**
     * @return [0,n),找不到时为-1
     */
    public static int getIndexByID(List<DanCiBean> ls, String wordID) {
        // An empty list or an empty id returns -1 without scanning; otherwise the first exact
        // match wins.
        if (!ZUtil.isEmpty(ls) && !TextUtils.isEmpty(wordID)) {
            int size = ZUtil.getSize(ls);
            for (int i = 0; i < size; i++) {
                DanCiBean wordBean = ls.get(i);
                if (TextUtils.equals(wordBean.words_id, wordID)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * @return [0,n),找不到时为-1
     */
    public static int getIndexByName(List<DanCiBean> ls, String wordName) {
        // Like getIndexByID, but it matches words_name ignoring case, so "Apple" finds "apple".
        if (!ZUtil.isEmpty(ls) && !TextUtils.isEmpty(wordName)) {
            int size = ZUtil.getSize(ls);
            for (int i = 0; i < size; i++) {
                DanCiBean wordBean = ls.get(i);
                if (wordName.equalsIgnoreCase(wordBean.words_name)) {
                    return i;
                }
            }
        }

        return -1;
    }

    //endregion

    /**
     * 第三方词库的单词
     */
    public static List<DanCi_3rdBean> toLs_3rd(List<DanCiBean> danCis) {
        List<DanCi_3rdBean> result = new ArrayList<>();
        for (DanCiBean danCi : danCis) {
            // The one-line meaning goes into tmp1line, which getMeans_1line returns before it
            // looks at means.
            result.add(new DanCi_3rdBean(danCi.words_id, danCi.words_name, danCi.getShiYi_1line()));
        }
        return result;
    }
}
