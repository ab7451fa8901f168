/*
 * Extra payload attached to a MsgBean, which reads choice_id, course_id and wc_id from it.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;

public class MsgExtraBean implements Serializable {
    public String choice_id, choice_content, course_id, wc_id;
    public String reply_content;
    public int choice_type;//0.精选 1，社区
}
