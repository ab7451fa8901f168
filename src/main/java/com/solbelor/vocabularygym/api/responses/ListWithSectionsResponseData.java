/*
 * A course's section list, with the course id and the word currently reached in it.
 */
package com.solbelor.vocabularygym.api.responses;

import java.util.List;

public class ListWithSectionsResponseData {

  /**
   * 课程编号
   */
  public String course_id;

  /**
   * 当前单词编号
   */
  public String current_words_id;

  /**
   * 课程章节
   */
  public List<SectionsOfPart> list;

}
