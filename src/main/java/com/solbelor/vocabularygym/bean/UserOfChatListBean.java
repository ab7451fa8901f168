/*
 * Carries the id, name and icon of a user shown in a chat list, and is Serializable so it can be
 * passed between components.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;

public class UserOfChatListBean implements Serializable {
    public String user_id;
    public String user_name;
    public String user_icon;
}
