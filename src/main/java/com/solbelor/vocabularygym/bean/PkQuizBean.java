/*
 * Builds a quiz item from a JSON reply: the word fields come from the nested "list" object, while
 * record_id, both scores and ms are read from the outer object.
 */
package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.util.ZJson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class PkQuizBean implements Serializable {
    public String pw_id, store_id, words_id;
    public String words_name;
    public List<String> words_text;
    public String record_id;
    public int user_score, peer_score;//该词操作的分数
    public long ms;

    /**
     * Expects an object under "list"; missing outer fields fall back to the opt defaults, "" or 0.
     */
    public static PkQuizBean parseBean(JSONObject jo){
        PkQuizBean b= ZJson.parse(jo.optJSONObject("list").toString(),PkQuizBean.class);
        b.record_id=jo.optString("record_id");
        b.user_score=jo.optInt("user_score");
        b.peer_score=jo.optInt("peer_score");
        b.ms=jo.optLong("ms");
        return b;
    }

}
