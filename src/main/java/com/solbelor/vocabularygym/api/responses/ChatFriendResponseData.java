/*
 * Payload that wraps the chat list as a List of ChatFriend entries.
 */
package com.solbelor.vocabularygym.api.responses;

import java.util.List;

public class ChatFriendResponseData {

  /**
   * 聊天列表
   */
  public List<ChatFriend> list;

}
