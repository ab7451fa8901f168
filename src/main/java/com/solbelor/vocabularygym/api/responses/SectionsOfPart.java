/*
 * One section of a course: ids, start, name, sort order, default flag, word total and times, all
 * as strings, optionally with its words listed.
 */
package com.solbelor.vocabularygym.api.responses;

import java.util.List;

public class SectionsOfPart {

  public String cs_id;

  public String course_id;

  public String start;

  public String section_name;

  public String section_sort;

  public String is_default;

  public String words_total;

  public String create_dt;

  public String update_dt;

  public String copy_cs_id;

  public List<WordResponseData> words_list;

}
