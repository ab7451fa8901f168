/*
 * Serializable type id and name, with the HomeCoursesBean list under that type.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;
import java.util.List;

public class CourseTypeBean implements Serializable{
    public String type_id;
    public String type_name;
    public List<HomeCoursesBean> courses;
}
