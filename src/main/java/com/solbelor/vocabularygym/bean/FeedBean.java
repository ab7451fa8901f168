/*
 * Holds one shared feed item and its list of liking users, and derives display text, a relative
 * time and the course or note kind from its fields. addMyZan and hasZanByMe both use the current
 * user from ZStore, to add that user's own like to user_list and to detect it there.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

public class FeedBean {
    public String share_id;
    public String share_content;
    public String user_id;
    /**
     * A value in seconds; getDateStr multiplies it by 1000 to get milliseconds.
     */
    public long operate_dt;
    public String course_id;
    public int course_flag;
    public String course_name;
    public String user_name;
    public String user_nickname;
    public String user_icon;
    public List<UserBean> user_list;


    /**
     * Copies only the id and the name; other KeChengBean fields keep their defaults.
     */
    public KeChengBean toCourseBean() {
        KeChengBean bean = new KeChengBean();
        bean.course_id = course_id;
        bean.course_name = course_name;
        return bean;
    }

    public UserBean getUserNotFull() {
        UserBean bean = new UserBean();
        bean.user_id = user_id;
        bean.user_name = user_name;
        bean.user_nickname = user_nickname;
        bean.user_icon = user_icon;
        return bean;
    }

    public String getNickOrUName() {
        // Prefers user_nickname. An empty nickname falls back to user_name, passed through
        // ZUtil.getStrNoNull.
        return TextUtils.isEmpty(user_nickname) ? ZUtil.getStrNoNull(user_name) : user_nickname;
    }

    public String getDateStr() {
        // Formatted relative to the current time; e.g. operate_dt 60 becomes 60000 ms before
        // formatting.
        return DateUtils.getRelativeTimeSpanString(operate_dt * 1000).toString();
    }

    public boolean hasZan() {
        return !ZUtil.isEmpty(user_list);
    }

    public String getZanStr() {
        if (!hasZan()) return "";
        String str = "";
        int size = user_list.size();
        // Names are joined by "、" with none after the last, so two users give "A、B".
        for (int i = 0; i < size; i++) {
            UserBean bean = user_list.get(i);
            str += bean.getNickOrUName();
            if (i != size - 1) {
                str += "、";
            }
        }
        return str;
    }

    public String getAvaterFull() {
        return ZNetImpl.getFullImg(user_icon);
    }

    /**
     * 添加我自己点过赞
     */
    public void addMyZan() {
        // Creates user_list when needed and appends only the stored user's id and name. It does
        // not look for an existing entry, so two calls add two entries; hasZanByMe can be checked
        // first.
        if (user_list == null) {
            user_list = new ArrayList<>();
        }
        UserBean me = ZStore.getUser();
        UserBean bean = new UserBean();
        bean.user_id = me.user_id;
        bean.user_name = me.user_name;
        user_list.add(bean);
    }

    /**
     * 是否我已经点过赞
     */
    public boolean hasZanByMe() {
        if (ZUtil.isEmpty(user_list)) {
            return false;
        }
        for (UserBean bean : user_list) {
            // Matches each user_id against ZStore.getMyUID.
            if (TextUtils.equals(bean.user_id, ZStore.getMyUID())) {
                return true;
            }
        }
        return false;
    }

    public boolean isKeCheng() {
        // True only for course_flag 1. isNote is true only for 2, and any other value is neither
        // kind.
        return course_flag == 1;
    }

    /**
     * 是否笔记
     */
    public boolean isNote() {
        return course_flag == 2;
    }

    public boolean isKeChengOrZYJ() {
        return isKeCheng() || isNote();
    }

    //region ======================== 工具 ===========================

    public static String getLastID(List<FeedBean> datas) {
        if (!ZUtil.isEmpty(datas)) {
            // An empty list gives "". String concatenation turns a null share_id on the last item
            // into the text "null".
            return datas.get(datas.size() - 1).share_id + "";
        } else {
            return "";
        }
    }
    //endregion
}
