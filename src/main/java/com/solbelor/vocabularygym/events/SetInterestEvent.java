package com.solbelor.vocabularygym.events;

/**
 * 设置兴趣结束
 */
public class SetInterestEvent {
}
