/*
 * Groups one ChatMsgUserBean with a list of ChatMsgListBean entries.
 */
package com.solbelor.vocabularygym.bean;

import java.util.List;

public class ChatMsgBean {
    public ChatMsgUserBean user;
    public List<ChatMsgListBean> list;
}
