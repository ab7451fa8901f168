/*
 * Serializable plain record of a word card: its name, main image URL, click and view counts, and
 * author details.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import java.io.Serializable;

public class WordsItem implements Serializable {
    public String name; // 词语的名字
    public String imageURL; // 词语对应的主图
    public int clickCount; // 点击次数
    public int viewCount; // 浏览量
    public String userName;
    public String userHeader;
    public int userId;
    public int userSex;
}
