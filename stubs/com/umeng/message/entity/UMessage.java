package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK's message: its text and ticker.
 */
public class UMessage {
    public String text;
    public String ticker;
}
