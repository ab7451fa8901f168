package com.solbelor.vocabularygym.api.responses;

/**
 * course_join is a String here but an int in Course; position is a boolean, unlike the int flags
 * is_special, set_sort and part.
 */
public class GetCurrentCourseResponseData {

  /**
   * 用户公用课程表
   */
  public Course course;

  /**
   * 课程id
   */
  public String course_id;

  /**
   * 选修课
   */
  public int is_special;

  /**
   * 课程名字
   */
  public String course_name;

  /**
   * 课程单词数
   */
  public String course_num;

  /**
   * 课程加入人数
   */
  public String course_join;

  /**
   * 乱序 1，是 0否
   */
  public int set_sort;

  /**
   * 是否分区学习
   */
  public int part;

  /**
   * 用户选择的分区
   */
  public String user_part;

  /**
   * 分区数量
   */
  public String part_num;

  /**
   * 单词编号
   */
  public String words_id;

  /**
   * 用户单词表中正在学习的单词
   */
  public String uw_id;

  /**
   * 曾经学习的状态
   */
  public boolean position;

  /**
   * 用户编号
   */
  public String user_id;

}
