/*
 * Builds fixed lists of home-screen module entries, each pairing a numeric id with a drawable
 * resource and a title, plus an optional subtitle. Callers take a list from getDefs or getTestMods
 * and tell entries apart by id, and isNone tests an id against the greyed-out value.
 */
package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.R;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleBean {

    /**
     * Module ids that getDefs stores in each entry's id; 0 is the value isNone tests for.
     */
    public static final int Mod_None = 0;//灰掉的
    public static final int Mod_XueXi = -1;
    public static final int Mod_JiYi = 1;//记忆
    public static final int Mod_CeShi = 2;//测试
    public static final int Mod_DuiZhan = 3;//对战
    public static final int Mod_KeCheng = 4;//课程
    public static final int Mod_DanCiGC = 5;//单词广场
    public static final int Mod_ZiYouJi = 6;//自由记


    public int id;
    public int imgRes;
    public String title, subTitle;

    /**
     * Delegates with a null subTitle, so entries built this way have no subtitle.
     */
    public HomeModuleBean(int id, int imgRes, String title) {
        this(id, imgRes, title, null);
    }

    public HomeModuleBean(int id, int imgRes, String title, String subTitle) {
        super();
        this.id = id;
        this.imgRes = imgRes;
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * Builds a new mutable list on each call, so a caller may reorder or trim it without affecting
     * later calls; the six entries always come in this order.
     */
    public static List<HomeModuleBean> getDefs() {
        List<HomeModuleBean> ls = new ArrayList<>();
        ls.add(new HomeModuleBean(Mod_JiYi, R.mipmap.home_jiyi, "记忆", "四级高频"));
        ls.add(new HomeModuleBean(Mod_CeShi, R.mipmap.home_ceshi, "测试", "中文题词"));
        ls.add(new HomeModuleBean(Mod_DuiZhan, R.mipmap.home_duizhan, "对战", "normal/rank模式"));
        ls.add(new HomeModuleBean(Mod_KeCheng, R.mipmap.home_kecheng, "课程中心", "托福词汇"));
        ls.add(new HomeModuleBean(Mod_DanCiGC, R.mipmap.home_danci, "单词广场", "优美句子300条"));
        ls.add(new HomeModuleBean(Mod_ZiYouJi, R.mipmap.home_ziyouji, "自由记", "给妈妈的一封信"));
        return ls;
    }

    /**
     * Every entry here uses the three-argument constructor, so each subTitle is null.
     */
    public static List<HomeModuleBean> getTestMods() {
        List<HomeModuleBean> ls = new ArrayList<>();
        ls.add(new HomeModuleBean(1, R.mipmap.test_zwtc, "中文填词"));
        ls.add(new HomeModuleBean(2, R.mipmap.test_ywty, "英文填意"));
        ls.add(new HomeModuleBean(3, R.mipmap.test_ywxc, "英文选词"));
        ls.add(new HomeModuleBean(4, R.mipmap.test_tyxy, "听音选意"));
        ls.add(new HomeModuleBean(Mod_DanCiGC, R.mipmap.test_wxtk, "完形填空"));
        ls.add(new HomeModuleBean(6, R.mipmap.pk_104, "对战模式"));
        return ls;
    }

    public static boolean isNone(int id) {
        return id == Mod_None;
    }
}
