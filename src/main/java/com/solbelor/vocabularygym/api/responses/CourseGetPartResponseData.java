package com.solbelor.vocabularygym.api.responses;

import java.util.List;

/**
 * Counts mix types: course_join and sections_total are int, whereas course_num and part_num are
 * String, so parse the strings before comparing.
 */
public class CourseGetPartResponseData {

  /**
   * 课程名称
   */
  public String course_name;

  /**
   * 课程单词数
   */
  public String course_num;

  /**
   * 课程加入人数
   */
  public int course_join;

  /**
   * 课程加入人数展示
   */
  public String fake_course_join;

  /**
   * 课程更新时间
   */
  public String operate_dt;

  /**
   * 用户
   */
  public String user_id;

  /**
   * 用户名
   */
  public String user_name;

  /**
   * 用户头像
   */
  public String user_icon;

  /**
   * 是否粉丝
   */
  public int is_fans;

  /**
   * 课程编号
   */
  public String course_id;

  /**
   * 选定单词分区
   */
  public String user_part;

  /**
   * 分区
   */
  public String part_num;

  /**
   * 乱序 1是 0否
   */
  public int set_sort;

  /**
   * 当前单词
   */
  public String current_words_id;

  /**
   * 分区列表
   */
  public List<SectionsOfPart> sections;

  // 冗余分区数量
  public int sections_total;

}
