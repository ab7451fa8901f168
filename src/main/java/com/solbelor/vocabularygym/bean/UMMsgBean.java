/*
 * Carries a push notice type and text; isFriendMsg classifies the type through MsgBean.
 */
package com.solbelor.vocabularygym.bean;

public class UMMsgBean {
    public int notice_type;
    public String msg;

    public boolean isFriendMsg() {
        return MsgBean.isFriendMsg(notice_type);
    }
}
