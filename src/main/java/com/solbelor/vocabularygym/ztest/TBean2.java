/*
 * Test bean holding a single public int.
 */
package com.solbelor.vocabularygym.ztest;

public class TBean2 {
    public int p1;
}
