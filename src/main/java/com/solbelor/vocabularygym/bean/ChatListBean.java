/*
 * Serializable holder of a nested user object and three message strings, with no logic.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;

public class ChatListBean implements Serializable{
    public UserOfChatListBean user;
    public String friend_id;
    public String last_msg;
    public String last_msg_dt;
}
