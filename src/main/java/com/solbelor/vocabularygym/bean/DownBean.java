/*
 * Tracks a current count against a total for one course id.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;

/**
 * 下载听听状态
 */
public class DownBean implements Serializable {
    public String courseID;
    public int chp;
    public int totalChp;

    public DownBean(String courseID, int chp, int totalChp) {
        this.courseID = courseID;
        this.chp = chp;
        this.totalChp = totalChp;
    }

    public String getProgStr() {
        return chp + " / " + totalChp;
    }

    public boolean isOk() {
        // Uses >=, so a total of 0 counts as done at once, while 3 of 10 is not done.
        return chp >= totalChp;
    }
}
