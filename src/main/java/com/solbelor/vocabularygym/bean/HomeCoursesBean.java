/*
 * Serializable course record whose fields are all strings except the is_add and is_fans ints; it
 * has no logic.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;

public class HomeCoursesBean implements Serializable{
    public String course_id;
    public String course_name;
    public String img;
    public String course_intro;
    public String course_join;
    public String course_flag;
    public String price;
    public String course_num;
    public String user_id;
    public String uw_id;
    public String uw_type;
    public int is_add;
    public int is_fans;
}
