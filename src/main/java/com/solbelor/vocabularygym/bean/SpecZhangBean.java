/*
 * Pairs a year label with a list of timestamps; getYearStr_N appends the 年 suffix for display.
 */
package com.solbelor.vocabularygym.bean;

import java.util.List;

public class SpecZhangBean {
    public String year;
    public List<Long> dates;

    public String getYearStr_N() {
        return year + "年";
    }
}
