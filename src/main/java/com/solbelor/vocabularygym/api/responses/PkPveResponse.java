/*
 * Serializable state of one battle round: the two scores, timing, the peer profile and the current
 * question in list. toQuiz copies the fields needed to show that question into a new PkQuizBean.
 */
package com.solbelor.vocabularygym.api.responses;

import com.solbelor.vocabularygym.activities.battles.PkQuizBean;

import java.io.Serializable;

public class PkPveResponse implements Serializable {

  public String user_id;

  public int user_score;

  public long ms;

  public int red_score;

  public String record_id;

  public int peer_score;

  public int ref_user_id;

  public UserInfo peer_info;

  public PkPvelList list;


  public int second;


  public PkQuizBean toQuiz() {
    PkQuizBean quizBean = new PkQuizBean();
    quizBean.user_score = this.user_score;
    quizBean.peer_score = this.peer_score;
    quizBean.ms = this.ms;

    // list must be non-null here or this line throws NullPointerException. pw_id, words_name and
    // words_text come from list, while ms and red_score come from this object, not from list. The
    // words_text List instance is shared with the bean rather than copied.
    quizBean.pw_id = this.list.pw_id;
    quizBean.words_name = this.list.words_name;
    quizBean.words_text = this.list.words_text;
    quizBean.record_id = this.record_id;
    quizBean.red_score = this.red_score;

    return quizBean;
  }
}
