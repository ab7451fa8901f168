/*
 * Holds one reply record in public fields with no logic. reply_list nests records of this same
 * type, so replies can form a tree of any depth.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;
import java.util.List;

public class WordReplyListResponseData implements Serializable {
    public String wr_id;
    public String words_id;
    public String user_id;
    public String reply_wr_id;
    public String reply_forbidden;
    public String reply_user_id;
    public String reply_user_name;
    public String user_name;
    public String user_icon;
    public String reply_content;
    public int praise;
    public int is_praise;
    public String forbidden;
    public int is_forbidden;
    public String is_delete;
    public String operate_dt;
    /**
     * May be null or empty; holds the child replies of this record.
     */
    public List<WordReplyListResponseData> reply_list;
}
