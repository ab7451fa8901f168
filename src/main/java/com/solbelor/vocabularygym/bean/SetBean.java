/*
 * Supplies the fixed list of menu entries, each pairing a mipmap icon resource with its Chinese
 * title. Each call to getLs builds a new list in the same order.
 */
package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.R;

import java.util.ArrayList;
import java.util.List;

public class SetBean {
    public int resIcon;
    public String title;

    public SetBean(int resIcon, String title) {
        this.resIcon = resIcon;
        this.title = title;
    }

    public static List<SetBean> getLs() {
        List<SetBean> ls = new ArrayList<>();
        ls.add(new SetBean(R.mipmap.m_kecheng, "课程中心"));
        ls.add(new SetBean(R.mipmap.m_dongtai, "动态"));
        ls.add(new SetBean(R.mipmap.m_haoyou, "我的好友"));
        ls.add(new SetBean(R.mipmap.share_63, "分享APP"));
        ls.add(new SetBean(R.mipmap.fb_60, "意见反馈"));
        ls.add(new SetBean(R.mipmap.m_shezhi, "设置"));
        return ls;
    }
}
