/*
 * Unread counters for each notice kind plus unread chat messages, with allReaded summarising them
 * into one flag.
 */
package com.solbelor.vocabularygym.api.responses;

public class GetPromptResponseData {

  /**
   * 系统通知未读数
   */
  public int sys_notice;

  /**
   * 好友通知未读数
   */
  public int friend_notice;

  /**
   * 点赞通知未读数
   */
  public int zan_notice;

  /**
   * 回复通知未读数
   */
  public int reply_notice;

  /**
   * 赞他通知未读数
   */
  public int praise_notice;


  /**
   * 未读消息条数
   */
  public int unread_msg;


  /**
   * True only when all six counters are exactly zero; any non-zero value, including a negative
   * one, makes it false.
   */
  public boolean allReaded() {
    return sys_notice == 0 && friend_notice == 0 && zan_notice == 0 && reply_notice == 0 && praise_notice == 0 && unread_msg == 0;
  }
}
