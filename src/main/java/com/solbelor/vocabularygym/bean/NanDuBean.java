/*
 * Looks up a level by linear scan, returning the first bean whose level_id matches, or null for an
 * empty list or no match.
 */
package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class NanDuBean {
    public int level_id;
    public String level_name,by_name;

    public static NanDuBean getB_byID(List<NanDuBean> nbs, int id){
        if (ZUtil.isEmpty(nbs)) return null;
        for (NanDuBean b:nbs){
            if (b.level_id==id) return b;
        }
        return null;
    }
}
