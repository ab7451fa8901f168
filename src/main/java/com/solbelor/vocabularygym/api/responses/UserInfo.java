/*
 * Serializable user profile combining account fields, the login token, online state, relation
 * flags toward the current user, counts, and memory display settings. Types are mixed: friend_nums
 * and the relation flags are int, while fans_nums and the other counts are strings.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class UserInfo implements Serializable {

  public String user_id;

  public String user_name;

  public String user_phone;

  public String user_icon;

  public String user_sex;

  public String user_birthdate;

  public String user_province;

  public String user_city;

  public String user_level;

  public String user_score;

  public String operate_dt;

  public String friend_notice;

  public String zan_notice;

  // 自定义登录token
  public String token;

  // 是否在线
  public String is_online;

  public int bind_fb;

  public int bind_wx;

  public String user_intro;

  public int is_auth;

  public String is_personal_push;

  public String admin_id;

  public String level_name;

  /**
   * 是否是我关注的
   */
  public int is_fans;

  /**
   * 是否是我的好友
   */
  public int is_friend;

  public int is_follow_me;

  /**
   * Holds a nullable Long id alongside the full memory_setting object, so either one can be
   * present without the other.
   */
  public Long memory_setting_id;

  public String[] my_courses;

  /**
   * 粉丝数量
   */
  public String fans_nums;

  public String fans_user_nums;

  public int friend_nums;

  public String course_count;

  public String course_collect_count;

  public String words_count;

  public String words_collect_count;

  public MemorySettingOfLoginResponseData memory_setting;

  /**
   * Starts false on every new instance unless something assigns it.
   */
  public boolean isHadChooseRandomType = false;
}
