/*
 * One chat-list entry: the friend's UserInfo plus the last message text and time and an unread
 * count. It is Serializable, so Java serialization can write it.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class ChatFriend implements Serializable {

  public String friend_id;

  public UserInfo user;

  public String last_msg;

  public String last_msg_dt;

  public int unread_msg;

  public int is_read;

  public String notice_label;
}
