/*
 * Field-only holder of three strings: user id, name and icon.
 */
package com.solbelor.vocabularygym.bean;

public class ChatMsgUserBean {
    public String user_id;
    public String user_name;
    public String user_icon;
}
