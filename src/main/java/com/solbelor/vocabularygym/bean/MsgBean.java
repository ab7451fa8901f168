/*
 * Holds one notification as deserialized fields, with an optional MsgExtraBean carrying further
 * ids. Getters that read extra return "" when it is null, status helpers read and set
 * notice_status, and flag helpers compare notice_flag against the Flag constants.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable {

    public static final int Status_Unread = 1;
    public static final int Status_Done = 2;//已处理,已读,
    public static final int Status_NeedHandle = 3;//需处理

    /**系统消息*/
    public static final int Type_SysMsg = 0;
    /**朋友请求*/
    public static final int Type_Friend = 1;
    /**邀请pk*/
    public static final int Type_InvitePk = 2;
    /**评论*/
    public static final int Type_Cmt = 3;
    /**点赞*/
    public static final int Type_Zan = 4;


    //0，系统消息;1,朋友请求;2，邀请PK;3，评论回复;4，点赞通知
    //5,修改词信息
    /**加为好友*/
    public static final int Flag_AddFriend = 1;
    /**好友请求*/
    public static final int Flag_ReqFriend = 1;
    /**同意加好友*/
    public static final int Flag_AgreeAdd = 2;
    /**分享课程*/
    public static final int Flag_ShareKc = 3;
    /**分享社区*/
    public static final int Flag_ShareSq = 4;

    /**对词的反馈*/
    public static final int Flag_ReqModifyWord = 5;


    public String notice_id;
    public String ref_user_id;//参考用户第三者
    public String user_id, user_name, user_icon;
    public String notice_title, notice_content;
    public MsgExtraBean extra;
    public int notice_status;
    public int notice_type, notice_flag;//(view)
    public long operate_dt;
    public String record_id;

    /**
     * Each accessor that reads extra checks this first, so a message without extra yields "" or
     * false instead of failing.
     */
    public boolean hasExtra() {
        return extra != null;
    }

    public boolean isJingXuan() {
        return hasExtra() && extra.choice_type== 0;
    }

    public boolean hasChoiceID() {
        return !TextUtils.isEmpty(getChoiceID());
    }

    public String getChoiceID() {
        return hasExtra() ? extra.choice_id : "";
    }

    public String getCourseID() {
        return hasExtra() ? extra.course_id : "";
    }

    /**
     * When user_id matches the current user's id, the other party comes from ref_user_id;
     * otherwise user_id itself is returned.
     */
    public String getPeerID() {
        final String my_id = ZStore.getMyUID();
        return TextUtils.equals(user_id, my_id) ? ref_user_id : user_id;
    }

    public String getPeerIconFull() {
        return ZNetImpl.getFullImg(user_icon);
    }

    /**
     * operate_dt is in seconds and is scaled to milliseconds for relative formatting.
     */
    public String getTimeStr() {
        return DateUtils.getRelativeTimeSpanString(operate_dt * 1000).toString();
    }

    public boolean isReqModifyWord() {
        return notice_flag == Flag_ReqModifyWord;
    }

    public String get_wc_id() {
        return hasExtra() ? extra.wc_id : "";
    }

    public boolean isReqFriend() {
        return notice_flag == Flag_AddFriend;
    }

    public boolean isShareSq() {
        return notice_flag == Flag_ShareSq;
    }

    public boolean isShareKc() {
        return notice_flag == Flag_ShareKc;
    }

    public boolean needHandle() {
        return notice_status == Status_NeedHandle;
    }

    /**
     * Handling and reading both set Status_Done, so after either call hasRead is true and
     * needHandle is false.
     */
    public void handleFrMsg() {
        notice_status = Status_Done;
    }

    public boolean hasRead() {
        return notice_status == Status_Done;
    }

    public void readMsg() {
        notice_status = Status_Done;
    }

    /**
     * Returns the notice_id of the last message, or "" for a null or empty list.
     */
    public static String getLastID(List<MsgBean> mbs) {
        return ZUtil.isEmpty(mbs) ? "" : "" + mbs.get(mbs.size() - 1).notice_id;
    }

    public static boolean isFriendMsg(int notice_flag) {
        return notice_flag == Type_Friend || notice_flag == Type_InvitePk;
    }
}
