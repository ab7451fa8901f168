/*
 * Plain holder pairing a face name, kept without brackets, with its drawable resource id.
 */
package com.solbelor.vocabularygym.msg;

public class ChatFaceBean {
    public int id;
    public String text;
}
