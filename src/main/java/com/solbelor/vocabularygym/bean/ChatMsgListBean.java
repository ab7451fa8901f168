/*
 * Field-only message record with string ids and times, plus the nullable Integer flags is_read and
 * is_self.
 */
package com.solbelor.vocabularygym.bean;

public class ChatMsgListBean {
    public String msg_id;
    public String course_id;
    public String words_id;
    public String from_user_id;
    public String to_user_id;
    public String content;
    public String type;
    public String create_dt;
    public Integer is_read;
    public String read_dt;
    public Integer is_self;
}
