/*
 * Shows the courses of one category: it reads the CourseTypeBean passed in the intent under
 * "coursesType", uses its type_name as the title, and hands the same bean to the list fragment
 * through getCourseType.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.os.Bundle;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.CourseTypeBean;
import com.solbelor.vocabularygym.core.BaseAc;

// 课程分类浏览
public class CoursesTypeListAc extends BaseAc  {

    CourseTypeBean courseTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_type_list);
        courseTypeBean = (CourseTypeBean) getIntent().getSerializableExtra("coursesType");
        setTitle(courseTypeBean.type_name);

    }
    /**
     * Reads the bean from the intent each time instead of returning the field, so callers get it
     * even before onCreate has assigned courseTypeBean.
     */
    public CourseTypeBean getCourseType(){
        return (CourseTypeBean) getIntent().getSerializableExtra("coursesType");
    }


}
