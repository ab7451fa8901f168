/*
 * Payload for one conversation: the other party's UserInfo and the list of ChatMsg entries.
 */
package com.solbelor.vocabularygym.api.responses;

import java.util.List;

public class ChatMsgResponseData {

  /**
   * 对象的个人信息
   */
  public UserInfo user;

  /**
   * 聊天列表
   */
  public List<ChatMsg> list;
}
