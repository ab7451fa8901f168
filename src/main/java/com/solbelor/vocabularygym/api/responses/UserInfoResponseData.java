package com.solbelor.vocabularygym.api.responses;

/**
 * praise_total is a long while the other counts, such as fans_nums and words_total, are Strings;
 * is_admin and is_auth are int 1/0, but the notice switches are String.
 */
public class UserInfoResponseData {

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
   * 用户简介
   */
  public String user_intro;

  /**
   * 用户更新时间
   */
  public String operate_dt;

  /**
   * 是否管理员 1是，0否
   */
  public int is_admin;

  /**
   * 是否认证 1是，0否
   */
  public int is_auth;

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
   * 回复我的消息通知 1开启， 0关闭
   */
  public String reply_notice;

  /**
   * 粉丝数量
   */
  public String fans_nums;

  /**
   * 粉丝人数
   */
  public String fans_user_nums;

  /**
   * 用户码词总数
   */
  public String words_total;

  /**
   * 草稿码词总数
   */
  public String words_total_draft;

  /**
   * 公用课总数
   */
  public String course_total;

  /**
   * 用户获得赞过的总数
   */
  public long praise_total;

  /**
   * 其他
   */
  public String admin_id;
  public String user_pwd;
  /**
   * memory_setting is a String here, whereas UserInfo holds it as a
   * MemorySettingOfLoginResponseData object.
   */
  public String memory_setting;
  public String forbidden;
}
