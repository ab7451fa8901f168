/*
 * Serializable course summary attached to a word: its id, cover image and name.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class WordOfCourse implements Serializable {

  public String course_id;

  public String course_img;

  public String course_name;
}
