package com.solbelor.vocabularygym.ac.duizhan;

/**
 * 选题库
 */
public class SelectKeCheng {
}
