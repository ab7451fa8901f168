/*
 * Plain data holder that pairs an integer id with a text string.
 */
package com.solbelor.vocabularygym.bean;

public class ChatFaceBean {
    public int id;
    public String text;
}
