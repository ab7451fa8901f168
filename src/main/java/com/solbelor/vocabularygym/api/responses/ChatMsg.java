package com.solbelor.vocabularygym.api.responses;

import java.util.Map;

/**
 * is_read and is_self are boxed Integer, so they can be null and need a null check before
 * unboxing; show starts at 0.
 */
public class ChatMsg {

  /**
   * 消息id
   */
  public String msg_id;

  /**
   * 消息类型
   */
  public String type;

  /**
   * 消息内容
   */
  public String content;

  /**
   * 课程编号
   */
  public String course_id;

  /**
   * 单词编号
   */
  public String words_id;

  /**
   * 消息额外内容
   */
  public Map<String, String> extra;

  /**
   * 发送方
   */
  public String from_user_id;

  /**
   * 接收方
   */
  public String to_user_id;

  /**
   * 消息状态
   */
  public Integer is_read;

  /**
   * 消息发送时间
   */
  public String create_dt;

  /**
   * 消息阅读时间
   */
  public String read_dt;

  /**
   * 是否本人发送
   */
  public Integer is_self;


  // extra
  /**
   * 是否显示顶部时间
   */
  public int show = 0;

}
