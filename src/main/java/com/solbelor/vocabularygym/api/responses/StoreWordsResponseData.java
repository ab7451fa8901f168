/*
 * Stored-word record with ids, a status, and one meaning field per part of speech. getWordsDesc
 * picks a single meaning to show.
 */
package com.solbelor.vocabularygym.api.responses;

import com.solbelor.vocabularygym.utilities.Utils;

public class StoreWordsResponseData {

  /**
   * 词汇id
   */
  public String words_id;

  /**
   * 单词
   */
  public String words_name;

  /**
   * 单词编号
   */
  public String store_id;

  /**
   * 上次学习状态
   */
  public String user_status;

  /**
   * 单词状态
   */
  public String is_delete;

  /**
   * 单词更新时的时间戳
   */
  public String operate_dt;

  /**
   * 单词解释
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
  public String words_other;


  /**
   * Returns the first field that Utils.isEmpty reports non-empty, in the fixed order n, pron, adj,
   * num, v, adv, art, prep, conj, int, vt, vi. For example, with words_n and words_pron empty but
   * both words_adj and words_v set, the adj text wins because it comes earlier in the order.
   */
  public String getWordsDesc() {
    if (!Utils.isEmpty(words_n)) {
      return String.valueOf(words_n);
    } else if (!Utils.isEmpty(words_pron)) {
      return String.valueOf(words_pron);
    } else if (!Utils.isEmpty(words_adj)) {
      return String.valueOf(words_adj);
    } else if (!Utils.isEmpty(words_num)) {
      return String.valueOf(words_num);
    } else if (!Utils.isEmpty(words_v)) {
      return String.valueOf(words_v);
    } else if (!Utils.isEmpty(words_adv)) {
      return String.valueOf(words_adv);
    } else if (!Utils.isEmpty(words_art)) {
      return String.valueOf(words_art);
    } else if (!Utils.isEmpty(words_prep)) {
      return String.valueOf(words_prep);
    } else if (!Utils.isEmpty(words_conj)) {
      return String.valueOf(words_conj);
    } else if (!Utils.isEmpty(words_int)) {
      return String.valueOf(words_int);
    } else if (!Utils.isEmpty(words_vt)) {
      return String.valueOf(words_vt);
    } else if (!Utils.isEmpty(words_vi)) {
      return String.valueOf(words_vi);
    } else {
      // When all twelve checked fields are empty, the result is the empty string, never null.
      return "";
    }
  }
}
