/*
 * Per-word test outcome: the id, the word, test_result (1 correct, 2 wrong, per its field note),
 * and the meaning fields by part of speech, the same twelve that the stored-word record checks.
 */
package com.solbelor.vocabularygym.api.responses;

public class TestResultResponseData {

  /**
   * 单词代码
   */
  public String words_id;

  /**
   * 单词
   */
  public String words_name;

  /**
   * 测试结果 1正确、2错误
   */
  public int test_result;

  /**
   * 词性解释
   */
  public String words_n;
  public String words_pron;
  public String words_adj;
  public String words_num;
  public String words_v;
  public String words_adv;
  public String words_art;
  public String words_prep;
  public String words_conj;
  public String words_int;
  public String words_vt;
  public String words_vi;
}
