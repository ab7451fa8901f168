/*
 * Builds the fixed list of rows, each holding a type code, an icon resource and a title.
 */
package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.R;

import java.util.ArrayList;
import java.util.List;

public class MyInfoLineBean {
    public String title;
    public int type;
    public int resIcon;

    public MyInfoLineBean(int type, int resIcon, String title) {
        this.type = type;
        this.resIcon = resIcon;
        this.title = title;
    }


    /**
     * Type codes skip values (0, 1, 3, 4, 6, 8), so a row is identified by its type, not its
     * position; a new list is built on each call.
     */
    public static List<MyInfoLineBean> getList() {
        List<MyInfoLineBean> ls = new ArrayList<>();
        ls.add(new MyInfoLineBean(0, R.mipmap.m_kecheng, "我的课程"));
        ls.add(new MyInfoLineBean(1, R.mipmap.m_jingxuan, "我的精选"));
        ls.add(new MyInfoLineBean(3, R.mipmap.m_dongtai, "动态"));
        ls.add(new MyInfoLineBean(4, R.mipmap.m_haoyou, "我的好友"));
        ls.add(new MyInfoLineBean(6, R.mipmap.m_shouchang, "我的收藏"));
        ls.add(new MyInfoLineBean(8, R.mipmap.fb_60, "意见反馈"));
        return ls;
    }

}
