/*
 * Holds one course entry as deserialized fields, with helpers that read int flags and static
 * helpers that work over a list of these beans. Multi-selection lives in each bean's selIndex:
 * selBean and the private unselBean keep the selected beans numbered from 0 upward in the order
 * they were picked, and the getSel helpers and delSels then read or remove them. The static list
 * helpers return an empty result, -1 or null on an empty list instead of throwing.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.zpop.ZPopBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**榜单、课程列表页*/
public class KeChengBean implements Serializable {
    public static final int Src_Sys = 1;//系统
    public static final int Src_User = 2;//用户

    public static final int Flag_KeCheng = 1;//课程
    public static final int Flag_ZiYouJi = 2;//自由记

    public static final int UW_WoDe = 1;//我的
    public static final int UW_Recent = 2;//最近

    public static final int Order_Def = 0;//默认
    public static final int Order_Disorder = 1;//乱序

    public String course_id, img, course_name, user_id, user_name, user_icon, user_address, course_intro;
    public int is_fans, is_special;//是否特殊的
    public int is_praise, praise, reply, is_add;//是否点赞/点赞数/评论数/是否已添加
    public int user_part, part_num;//玩家已设置每章词数/章总数
    public String course_info;//课程简介
    public int course_status;//公开状态
    public int course_source;//来源 1.系统 2.用户
    public int course_flag;//标记，1课程，2 自由记
    public double price;//价格
    public int is_course;//是否选择过?
    public int set_sort;//排序方式:0默认,1乱序
    public int course_join;
    public int course_num;//词总数
    public int uw_type;//"我的"/"最近"
    public long operate_dt;
    /**
     * -1 means not selected; 0 or above is the bean's place in the order of selection, which
     * selBean and unselBean keep contiguous.
     */
    public int selIndex = -1;//多选模式下,被选中的序号
    public String course_content;
    public KeChengPartInfoBean part_info;//详情

    public boolean isSysCource() {return course_source == Src_Sys;}

    public boolean is_special() {return false;}

    public boolean is_praise() {return is_praise > 0;}

    /**
     * Sets the flag and moves the count by one without checking the previous state, so two calls
     * with true raise praise by two; call only on a real change.
     */
    public void setZan_addCnt(boolean add) {
        is_praise = add ? 1 : 0;
        praise += add ? 1 : -1;
    }

    /**
     * Copies only the three user fields into a new UserBean; its other fields keep their defaults.
     */
    public UserBean getUserNotFull() {
        UserBean b = new UserBean();
        b.user_id = user_id;
        b.user_name = user_name;
        b.user_icon = user_icon;
        return b;
    }

    public boolean isDefOrder() {return set_sort == Order_Def;}

    public boolean isSel() {return selIndex >= 0;}

    public boolean isValid() {
        return !TextUtils.isEmpty(course_id);
    }

    public boolean is_add() {return is_add > 0;}

    public void setAdd(boolean add) {
        this.is_add = add ? 1 : 0;
    }

    public int getCntPerChp() {return user_part;}

    public boolean hasSetChp() {return user_part >= 0 && part_num >= 0;}

    public int getTotalCnt() {return course_num;}

    public boolean hasWords() {return course_num > 0;}

    public int getTotalChp() {return part_num;}

    /**
     * operate_dt is in seconds and is scaled to milliseconds for DateUtils, which formats it
     * relative to the current time.
     */
    public String getTimeStr() {return DateUtils.getRelativeTimeSpanString(operate_dt * 1000).toString();}

    public boolean isKeCheng() {return course_flag == Flag_KeCheng;}

    public boolean hasUpToSquare() {return course_status > 1;}

    public String getAvaterFull() {return ZNetImpl.getFullImg(user_icon);}

    public static String getLastID(List<KeChengBean> cbs) {
        return ZUtil.isEmpty(cbs) ? "" : "" + cbs.get(cbs.size() - 1).course_id;
    }

    /**多选*/
    public static void selBean(List<KeChengBean> cbs, KeChengBean cb, boolean isSel) {
        if (!isSel) {
            unselBean(cbs, cb);
            return;
        }
        if (ZUtil.isEmpty(cbs)) return;
        int selIndex = 0;
        for (KeChengBean b : cbs) {
            if (b.isSel()) ++selIndex;
        }
        cb.selIndex = selIndex;
    }

    /**
     * Clears cb and moves every bean picked after it down by one so the numbers stay contiguous:
     * with 0, 1, 2 and cb at 1, the bean at 2 becomes 1.
     */
    private static void unselBean(List<KeChengBean> cbs, KeChengBean cb) {
        if (ZUtil.isEmpty(cbs)) return;
        int unselI = cb.selIndex;
        cb.selIndex = -1;
        for (KeChengBean b : cbs) {
            if (b.selIndex > unselI) --b.selIndex;
        }
    }

    public static void unselAll(List<KeChengBean> cbs) {
        if (ZUtil.isEmpty(cbs)) return;
        for (KeChengBean b : cbs) {
            b.selIndex = -1;
        }
    }

    /**
     * Joins selected ids with commas in list order, not selection order: selected "a" and "c" give
     * "a,c", and no selection gives "".
     */
    public static String getSelIDs(List<KeChengBean> cbs) {
        if (ZUtil.isEmpty(cbs)) return "";
        int cnt = cbs.size();
        String ids = "";
        for (int i = 0; i < cnt; ++i) {
            KeChengBean b = cbs.get(i);
            if (b.isSel()) ids += ((TextUtils.isEmpty(ids) ? "" : ",") + b.course_id);
        }
        return ids;
    }

    public static List<String> getSelIDs_ls(List<KeChengBean> cbs) {
        List<String> ls = new ArrayList<>();
        if (ZUtil.isEmpty(cbs)) return ls;
        int cnt = cbs.size();
        for (int i = 0; i < cnt; ++i) {
            KeChengBean b = cbs.get(i);
            if (b.isSel()) ls.add(b.course_id);
        }
        return ls;
    }

    public static int getSelCnt(List<KeChengBean> cbs) {
        if (ZUtil.isEmpty(cbs)) return 0;
        int cnt = cbs.size();
        int sel = 0;
        for (int i = 0; i < cnt; ++i) {
            if (cbs.get(i).isSel()) ++sel;
        }
        return sel;
    }

    /**
     * Walks from the end so each removal only shifts elements already visited; afterwards no
     * remaining bean is selected.
     */
    public static void delSels(List<KeChengBean> cbs) {
        if (ZUtil.isEmpty(cbs)) return;
        for (int i = cbs.size() - 1; i >= 0; --i) {
            if (cbs.get(i).isSel()) {
                cbs.remove(i);
            }
        }
    }

    /**
     * Returns the first position whose course_id equals id, or -1 when the list or id is empty or
     * nothing matches.
     */
    public static int getByID(List<KeChengBean> cbs, String id) {
        if (ZUtil.isEmpty(cbs) || TextUtils.isEmpty(id)) return -1;
        int cnt = cbs.size();
        for (int i = 0; i < cnt; ++i) {
            if (id.equals(cbs.get(i).course_id))
                return i;
        }
        return -1;
    }

    public static KeChengBean getBeanByID(List<KeChengBean> cbs, String id) {
        if (ZUtil.isEmpty(cbs) || TextUtils.isEmpty(id)) return null;
        int cnt = cbs.size();
        for (int i = 0; i < cnt; ++i) {
            if (id.equals(cbs.get(i).course_id))
                return cbs.get(i);
        }
        return null;
    }

    public static List<String> getNames(List<KeChengBean> cbs) {
        List<String> ls = new ArrayList<>();
        if (ZUtil.isEmpty(cbs)) return ls;
        int cnt = cbs.size();
        for (int i = 0; i < cnt; ++i) {
            ls.add(cbs.get(i).course_name);
        }
        return ls;
    }

    /**
     * Every entry gets the same book icon; only the name changes, in input order.
     */
    public static List<ZPopBean> toPopBeans(List<KeChengBean> cbs) {
        List<ZPopBean> ls = new ArrayList<>();
        if (ZUtil.isEmpty(cbs)) return ls;
        int cnt = cbs.size();
        for (int i = 0; i < cnt; ++i) {
            KeChengBean b = cbs.get(i);
            ls.add(new ZPopBean(R.mipmap.book_60, b.course_name));
        }
        return ls;
    }

    public static List<String> getIDs(List<KeChengBean> cbs) {
        List<String> ls = new ArrayList<>();
        if (ZUtil.isEmpty(cbs)) return ls;
        int cnt = cbs.size();
        for (int i = 0; i < cnt; ++i) {
            ls.add(cbs.get(i).course_id);
        }
        return ls;
    }

    /**
     * Numbers names from 1, one per line, with no trailing newline: names A and B give
     * "1.《A》\n2.《B》".
     */
    public static String getJingXuanNames_home(List<KeChengBean> cbs) {
        if (ZUtil.isEmpty(cbs)) return "";
        int cnt = cbs.size();
        String names = "";
        for (int i = 0; i < cnt; ++i) {
            final String s0 = i + 1 + ".《" + cbs.get(i).course_name + "》";
            names += ((i < cnt - 1) ? (s0 + "\n") : s0);
        }
        return names;
    }
}
