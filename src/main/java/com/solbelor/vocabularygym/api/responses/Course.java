/*
 * Serializable course record as the server returns it. It holds identity and description, counts,
 * the owner's profile fields, the current user's join and collect flags, and optionally the
 * course's words as WordResponseData. The counts mix types: course_join and praise are int, while
 * course_num, collect and the fake_ counts are strings that need parsing before any arithmetic.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;
import java.util.List;

/**
 * 码字课程
 */
public class Course implements Serializable {

  /**
   * 课程编号
   */
  public String course_id;

  /**
   * 用户表id
   */
  public String user_id;

  /**
   * 课程名称
   */
  public String course_name;

  /**
   * 课程来源/参考书
   */
  public String course_source;

  /**
   * 课程里单词个数
   */
  public String course_num;

  /**
   * 课程简介
   */
  public String course_intro;

  /**
   * 课程封面链接
   */
  public String img;

  /**
   * 课程加入时间
   */
  public String operate_dt;

  /**
   * 课程加入人数
   */
  public int course_join;

  /**
   * 课程收藏人数
   */
  public String collect;

  /**
   * 课程点赞数
   */
  public int praise;

  /**
   * 虚拟用户加入人数
   */
  public String fake_course_join;

  /**
   * 虚拟用户点赞数
   */
  public String fake_praise;

  /**
   * 标签
   */
  public String course_flag;

  /**
   * 是否已加入
   */
  public int is_add;

  /**
   * 课程所有人
   */
  public String user_icon;

  public String user_name;

  public String user_province;

  public String user_city;

  public String user_phone;

  /**
   * 是否已收藏
   */
  public int is_collect;

  /**
   * 课程价格
   */
  public String price;


  /**
   * 单词列表
   */
  public List<WordResponseData> words_list;

}
