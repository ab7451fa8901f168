/*
 * Holds a group's id, owner id, name and member count, with helpers for ownership and id matching.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {
    public String group_id;
    public String user_id;
    public String group_name;
    public int group_num;

    public boolean isOwnerMe() {
        // Ownership is decided by comparing user_id with ZStore.getMyUID.
        return TextUtils.equals(ZStore.getMyUID(), user_id);
    }

    public boolean isEqualID(String targetID) {
        return TextUtils.equals(group_id, targetID);
    }

    public static GroupBean getBeanByID(List<GroupBean> ls, String targetGroupID) {
        // Returns null for an empty list or an empty id. Otherwise it returns the first item with
        // an equal group_id, or null when none matches.
        if (ZUtil.isEmpty(ls)) return null;
        if (TextUtils.isEmpty(targetGroupID)) return null;

        int size = ls.size();
        for (int i = 0; i < size; i++) {
            GroupBean item = ls.get(i);
            if (TextUtils.equals(item.group_id, targetGroupID)) {
                return item;
            }
        }
        return null;
    }
}
