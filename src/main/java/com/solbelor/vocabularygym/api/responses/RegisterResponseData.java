package com.solbelor.vocabularygym.api.responses;

/**
 * The notice switches are String "1"/"0" but bind_fb and bind_wx are int, so compare each with the
 * matching type; user_sex is likewise a String.
 */
public class RegisterResponseData {

  /**
   * id
   */
  public String user_id;

  /**
   * 用户名
   */
  public String user_name;

  /**
   * 用户手机
   */
  public String user_phone;

  /**
   * 用户头像
   */
  public String user_icon;

  /**
   * 用户性别 1男，2女
   */
  public String user_sex;

  /**
   * 用户出生日期
   */
  public String user_birthdate;

  /**
   * 用户省份
   */
  public String user_province;

  /**
   * 用户城市
   */
  public String user_city;

  /**
   * 用户等级
   */
  public String user_level;

  /**
   * 等级名称
   */
  public String level_name;

  /**
   * 用户积分
   */
  public String user_score;

  /**
   * 用户更新时间
   */
  public String operate_dt;

  /**
   * 用户绑定反馈 0没绑定
   */
  public int bind_fb;

  /**
   * 用户绑定微信 0没绑定
   */
  public int bind_wx;

  /**
   * 系统消息通知 1开启， 0关闭
   */
  public String sys_notice;

  /**
   * 好友消息通知 1开启， 0关闭
   */
  public String friend_notice;

  /**
   * 赞他消息通知 1开启， 0关闭
   */
  public String zan_notice;


  /**
   * 登录token
   */
  public String token;
}
