/*
 * Serializable container for two HomeCoursesBean lists and a CourseTypeBean list, with no logic.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;
import java.util.List;

public class CourseFirstPageBean implements Serializable{
    public List<HomeCoursesBean> hot_courses;
    public List<HomeCoursesBean> my_courses;
    public List<CourseTypeBean> course_types;
}
