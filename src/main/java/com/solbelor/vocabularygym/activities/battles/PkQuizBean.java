/*
 * Serializable data holder for one battle question: word identifiers and name, a list of word
 * texts, a millisecond value and three scores.
 */
package com.solbelor.vocabularygym.activities.battles;

import java.io.Serializable;
import java.util.List;

public class PkQuizBean implements Serializable {
    public String pw_id;
    public String words_id;
    public String words_name;
    public List<String> words_text;
    public long ms;
    public int peer_score,user_score,red_score;
    public String record_id;
    public String store_id;

}
