/*
 * Holds one post as deserialized fields and converts it for display and upload. Content with
 * choice_type 0 is shown as plain text by stripping HTML with Jsoup, praise and collect counts
 * move in step with their flags, and getMap and getJo_draft pack chosen fields into a map or JSON
 * object. getLastID and getLastID_col take choice_id or uc_id from the last list element.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PostBean {//帖子Bean
    public static final int Type_All = 0;//所有动态
    public static final int Type_JingXuan = 0;//精选
    public static final int Type_SheQu = 1;//社区

    public String choice_id, type = "choice", user_id, user_name, user_icon;
    public String choice_img, choice_name, choice_content;
    public String create_dt;
    public int praise, is_praise, reply;//is点赞
    public String knowledge;//rank/normal

    public String choice_status;
    public Integer is_vote, vote_total;
    public String vote_title, my_vote_key, my_vote_time;
    public List<Map<String, String>> vote_results;
    public List<String> vote_items;

    public int collect, is_collect;//收藏数是否收藏,
    public String choice_source;
    public int choice_type;//choice_type 0官方,1社区
    public long draft_id;//草稿id
    public String operate_dt;//收藏用
    public String uc_id;//收藏项id
    public int is_delete;

    /**
     * Only choice_type 0 content is stripped; other content is returned as stored, possibly null.
     */
    public String getCt_noHtml() {
        String ct = choice_content;
        if (isJingXuan()) ct = html2str(ct);
        return ct;
    }

    /**
     * Jsoup.parse followed by text() drops tags and collapses whitespace, so "<p>a <b>b</b></p>"
     * becomes "a b"; empty or null input gives "".
     */
    public static String html2str(String html_content) {
        if (TextUtils.isEmpty(html_content)) return "";
        Document doc = Jsoup.parse(html_content);
        return doc.text();
    }

    public boolean isDraft() {return draft_id > 0;}

    public boolean isMe() {
        final String my_uid = ZStore.getMyUID();
        return TextUtils.equals(my_uid, user_id);
    }

    public boolean isJingXuan() {return choice_type == Type_JingXuan;}

    public boolean hasImg() {return !TextUtils.isEmpty(choice_img);}

    /**
     * create_dt is parsed from its string form and divided by 1000 before being formatted as
     * relative time.
     */
    public String getTimeStr() {
        return ZUtil.getRelTime_s(ZUtil.parseTime_s(create_dt) / 1000);
    }

    public boolean is_praise() {return is_praise > 0;}

    /**
     * Moves praise by one without checking the previous flag, so call only when the state really
     * changes; setCollect_addCnt follows the same rule.
     */
    public void setZan_addCnt(boolean add) {
        this.is_praise = add ? 1 : 0;
        praise += add ? 1 : -1;
    }

    public boolean is_collect() {return is_collect > 0;}

    public void setCollect_addCnt(boolean add) {
        this.is_collect = add ? 1 : 0;
        collect += add ? 1 : -1;
    }

    /**
     * Splits on commas, so "a.jpg,b.jpg" gives two entries. A non-empty result comes from
     * Arrays.asList and has a fixed size, so adding or removing throws.
     */
    public List<String> getImgs() {
        ArrayList<String> ls = new ArrayList<>();
        if (TextUtils.isEmpty(choice_img)) return ls;
        String[] sa = choice_img.split(",");
        return Arrays.asList(sa);
    }

    public Map<String, String> getMap() {
        Map<String, String> m = new HashMap<>();
        m.put("choice_id", choice_id);
        m.put("choice_name", choice_name);
        m.put("choice_img", choice_img);
        m.put("choice_content", choice_content);
        return m;
    }

    /**
     * A JSONException from put is caught and printed, and the object is returned with whatever was
     * put before it; put with a null value leaves that key out.
     */
    public JSONObject getJo_draft() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("choice_name", choice_name);
            jo.put("choice_content", choice_content);
            jo.put("choice_img", choice_img);
            jo.put("create_dt", create_dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }


    public UserBean getUserNotFull() {
        UserBean b = new UserBean();
        b.user_id = user_id;
        b.user_name = user_name;
        b.user_icon = user_icon;
        return b;
    }

    /**
     * With addNew the result is always "", whatever the list holds; otherwise the last post's
     * choice_id, or "" when there is none.
     */
    public static String getLastID(List<PostBean> pbs, boolean addNew) {
        if (addNew) return "";
        PostBean lb = ZUtil.getLastB(pbs);
        return lb != null ? lb.choice_id : "";
    }

    public static String getLastID_col(List<PostBean> pbs, boolean addNew) {
        if (addNew) return "";
        PostBean lb = ZUtil.getLastB(pbs);
        return lb != null ? lb.uc_id : "";
    }

}
