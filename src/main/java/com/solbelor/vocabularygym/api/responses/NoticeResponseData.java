/*
 * Serializable notice entry as the server sends it: identity, type, title and body, a string map
 * of extra values, status and update time, and the referenced user and record. It also carries the
 * shown user's id, name and icon, with two int fields, notice_flag and notice_read, next to the
 * string notice_status.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;
import java.util.Map;

public class NoticeResponseData implements Serializable {

  /**
   * 消息id
   */
  public String notice_id;

  /**
   * 消息类型
   */
  public String notice_type;

  /**
   * 消息标题
   */
  public String notice_title;

  /**
   * 消息内容
   */
  public String notice_content;

  /**
   * 信息额外内容
   */
  public Map<String, String> extra;

  /**
   * 消息状态
   */
  public String notice_status;

  /**
   * 信息更新时间
   */
  public String operate_dt;

  /**
   * 参加用户
   */
  public String ref_user_id;

  /**
   * 涉及到的单词码词表
   */
  public String record_id;

  /**
   * 相关用户头像
   */
  public String user_icon;

  public String user_id;

  public String user_name;

  public int notice_flag;

  public int notice_read;

}
