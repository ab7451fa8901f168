/*
 * Models a like or notice entry with the acting user, the shared item and optional extra comment
 * data. The getters return "" rather than failing when extra is absent. getID takes notice_id when
 * set and sw_id otherwise, and this id is used for paging from the last entry.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

public class ZanBean {
    public int notice_type;
    public String notice_id;
    public String user_icon;
    public String user_name;
    public String user_nickname;
    public int user_sex;
    public String user_id;
    public long operate_dt;

    public String share_id;/*课程ID或精选ID*/
    public String share_content;/*课程名或精选题干*/

    public String sw_id;
    public MsgExtraBean extra;

    public boolean hasExtra() {
        return extra != null;
    }

    public String getCmt() {
        return hasExtra() ? extra.reply_content : "";
    }

    public String getCt_cmt() {
        return hasExtra() ? extra.choice_content : "";
    }

    public boolean isJingXuan() {
        // True only when extra exists and its choice_type is 0.
        return hasExtra() && extra.choice_type == 0;
    }

    public String getChoiceID() {
        return hasExtra() ? extra.choice_id : "";
    }

    public String getCt_dtaiOrSq() {
        // share_content is preferred; when it is empty, the comment's choice content from extra is
        // used.
        return TextUtils.isEmpty(share_content) ? getCt_cmt() : share_content;
    }

    public String getTimeStr() {
        return ZUtil.getRelTime_s(operate_dt);
    }

    //=======================================

    public String getNickOrUName() {
        return TextUtils.isEmpty(user_nickname) ? ZUtil.getStrNoNull(user_name) : user_nickname;
    }

    public String getAvaterFull() {
        return ZNetImpl.getFullImg(user_icon);
    }

    public boolean isBoy() {
        return user_sex == UserBean.Sex_Boy;
    }

    public UserBean getUserNotFull() {
        UserBean user = new UserBean();
        user.user_id = user_id;
        user.user_name = user_name;
        user.user_icon = user_icon;
        // Unlike SqCmtBean, this partial user also carries the nickname.
        user.user_nickname = user_nickname;

        return user;
    }

    //=======================================

    public String getID() {
        // notice_id wins when non-empty, otherwise sw_id is used.
        return !TextUtils.isEmpty(notice_id) ? notice_id : sw_id;
    }

    public static String getLastID(List<ZanBean> ls) {
        // A null or empty list gives ""; otherwise the last entry's id is used.
        return ZUtil.isEmpty(ls) ? "" : ZUtil.getLastB(ls).getID();
    }
}
