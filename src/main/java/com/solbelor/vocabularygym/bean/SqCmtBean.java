/*
 * Models a comment or reply with its author, like state, mute flag and nested replies. Ownership
 * checks compare user_id against the id held in ZStore. Liking keeps is_praise and the praise
 * count in step. The static helpers pick the paging id from a page of comments and apply a mute to
 * every matching author in a list.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class SqCmtBean {
    public String user_icon;
    public String user_name;
    public String user_id;
    public String choice_id;
    public String cr_id;
    public String reply_content;
    public int praise;
    public int is_praise;/*0否，1是赞*/
    public long operate_dt;

    public int is_forbidden;/*0正常，1禁言*/
    public String reply_cr_id;
    public long reply_user_id;
    public String reply_user_name;
    public List<SqCmtBean> reply_list;
    public int is_delete;

    public boolean isMe() {
        // The result depends on the logged-in id stored in ZStore, so it can change after login or
        // logout.
        return TextUtils.equals(user_id, ZStore.getMyUID());
    }

    public boolean isMe_OrIAdmin() {
        return isMe() || ZStore.isAdmin();
    }

    public boolean isUserID(String userID) {
        return TextUtils.equals(user_id, userID);
    }

    //=======================================

    public void zSetForbidden(boolean isForbidden) {
        is_forbidden = isForbidden ? 1 : 0;
    }

    public boolean isForbidden() {
        return is_forbidden > 0;
    }

    public boolean hasReplyLs() {
        return !ZUtil.isEmpty(reply_list);
    }

    public boolean hasReplyID() {
        // reply_cr_id is parsed as a number, and only a positive value counts as a reply id.
        return ZUtil.parseLong(reply_cr_id) > 0;
    }

    public String getReplyID_orID() {
        return hasReplyID() ? reply_cr_id : cr_id;
    }

    //=======================================

    public boolean is_praise() {
        return is_praise > 0;
    }

    public void zan_addCnt(boolean zan) {
        boolean isZaned = ZUtil.int2bool(is_praise);
        // Returns early when the state is unchanged, so repeated taps never double-count. For
        // example, is_praise 0 and praise 3 with zan true gives 1 and 4, and calling again leaves
        // 4.
        if (zan == isZaned) return;

        is_praise = ZUtil.bool2Int(zan);
        praise += zan ? 1 : -1;
    }

    //=======================================

    public boolean isReply() {
        return reply_user_id > 0;
    }

    public String getCt() {
        String s = reply_content;
        // A reply to another user is shown as "回复" + that user's name + "：" + the content.
        if (isReply()) {
            s = "回复" + reply_user_name + "：" + reply_content;
        }
        return s;
    }

    public String getTimeStr() {
        return ZUtil.getRelTime_s(operate_dt);
    }

    //=======================================

    public UserBean getUserNotFull() {
        UserBean user = new UserBean();
        user.user_id = user_id;
        user.user_name = user_name;
        user.user_icon = user_icon;
        return user;
    }

    //=======================================

    public static String getLastID(List<SqCmtBean> ls, boolean isFirstPage) {
        // The first page always gets ""; later pages use the cr_id of the list's last item, or ""
        // when there is none.
        if (isFirstPage) return "";
        SqCmtBean b_last = ZUtil.getLastB(ls);
        return b_last != null ? b_last.cr_id : "";
    }

    public static void forbid(List<SqCmtBean> ls, String userID, boolean forbid) {
        if (ZUtil.isEmpty(ls)) return;
        // Only the top-level comments and their direct replies are updated; replies nested deeper
        // are not visited.
        for (SqCmtBean bean : ls) {
            if (bean.isUserID(userID)) {
                bean.zSetForbidden(forbid);
            }
            if (ZUtil.isEmpty(bean.reply_list)) continue;

            for (SqCmtBean reply : bean.reply_list) {
                if (reply.isUserID(userID)) {
                    reply.zSetForbidden(forbid);
                }
            }
        }
    }
}
