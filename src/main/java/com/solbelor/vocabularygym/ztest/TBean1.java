/*
 * Test bean with an int and a link to another TBean1, so instances can nest.
 */
package com.solbelor.vocabularygym.ztest;

public class TBean1 {
    public int p1;
    public TBean1 p2;
}
