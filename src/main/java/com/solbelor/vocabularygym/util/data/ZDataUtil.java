/*
 * Declares a public class in the data utility package that has no members.
 */
package com.solbelor.vocabularygym.util.data;

public class ZDataUtil {
}
