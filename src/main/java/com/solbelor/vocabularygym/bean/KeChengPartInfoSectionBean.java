package com.solbelor.vocabularygym.bean;

import java.io.Serializable;

/**
 * One chapter: words_total words, counted from number start.
 */
public class KeChengPartInfoSectionBean implements Serializable
{
    public int cs_id;//小段id
    public int course_id;//大课程id
    public String section_name;//第一章、第二章
    public int section_sort;//第几章
    public int start;//开始编号,第*个开始
    public int words_total;//章下单词总数
    public int is_default;//是否默认
}
