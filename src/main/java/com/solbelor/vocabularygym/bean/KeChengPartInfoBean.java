package com.solbelor.vocabularygym.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Chapter layout of a course: one entry in sections per chapter.
 */
public class KeChengPartInfoBean implements Serializable
{
    public int user_part;
    public int part_num;
    public int course_num;
    public List<KeChengPartInfoSectionBean> sections;
}
