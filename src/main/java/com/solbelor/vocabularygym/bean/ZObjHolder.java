/*
 * Mutable holder for a single string that starts empty rather than null.
 */
package com.solbelor.vocabularygym.bean;

public class ZObjHolder {
    public String str="";
}
