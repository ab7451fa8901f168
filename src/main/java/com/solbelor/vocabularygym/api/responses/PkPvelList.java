/*
 * Serializable question of one battle round: word, store, course and section ids, the word and its
 * answer options, plus that question's ms and red_score.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;
import java.util.List;

public class PkPvelList implements Serializable {

  public String pw_id;

  public String words_id;

  public int cs_id;

  public int course_id;

  public String store_id;

  public String words_name;

  public List<String> words_text;

  public long ms;

  public int red_score;

}
