/*
 * Serializable test question: the word id, the title, the answer options, and key, which is the
 * index of the correct option within words_text.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;
import java.util.List;

public class TestIndexResponseData implements Serializable {

  /**
   * 码词表id
   */
  public String words_id;

  /**
   * 考题题目
   */
  public String words_title;

  /**
   * 答案列表
   */
  public List<String> words_text;

  /**
   * 正确答案所在数组的索引值
   */
  public int key;
}
