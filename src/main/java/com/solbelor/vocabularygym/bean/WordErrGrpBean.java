/*
 * Describes groups of selectable error types for reporting a word, each with options that record
 * whether they are selected. getSelIDs flattens the selected options of every group into one
 * comma-separated id string.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class WordErrGrpBean {
    public String name;
    public List<OptBean> options;

    public static class OptBean {
        public String type_id;
        public String type_name;
        public boolean isSel;
    }

    public static String getSelIDs(List<WordErrGrpBean> ls_grp) {
        if (ZUtil.isEmpty(ls_grp)) return "";

        int sizeG = ls_grp.size();
        String sIDs = "";
        for (int i = 0; i < sizeG; i++) {
            WordErrGrpBean grp = ls_grp.get(i);
            // getSize lets a group with no option list contribute nothing.
            int size = ZUtil.getSize(grp.options);
            for (int j = 0; j < size; j++) {
                OptBean opt = grp.options.get(j);
                if (opt.isSel) {
                    // The comma is added only after the first id; for example, selected ids 2 and
                    // 5 give "2,5", and no selection gives "".
                    sIDs += (TextUtils.isEmpty(sIDs) ? "" : ",") + opt.type_id;
                }
            }
        }
        return sIDs;
    }
}
