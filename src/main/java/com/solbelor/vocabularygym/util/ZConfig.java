package com.solbelor.vocabularygym.util;

/**
 * App-wide switches and server addresses, shared by both generations (Gen B's BaseHttpRequest,
 * UploadService and SocketManager, Gen A's ZNet and ZSocketMnger read the addresses here).
 */
public class ZConfig {
    /**
     * Debug switch: turns on test-only menu items, toasts and shortcuts. Off in the app.
     */
    public static boolean isDebug = false;

    /**
     * Makes ZFileMnger treat the app's external directory as unavailable (to test the fallback).
     */
    public static boolean mockAppEx_notAvail = false;

    /**
     * Backend host. Every request path is relative to it, so it keeps its trailing "/".
     */
    public static String apiHost = "https://api.wordtrainer.example/";

    /**
     * The outside dictionary's host (Gen A's word suggest lookup), with its trailing "/".
     */
    public static String dictHost = "http://dict-mobile.iciba.com/";

    /**
     * Socket.io server, without a trailing "/".
     */
    public static String socketUrl = "http://203.0.113.10:2120";

    private static final String Uid_173 = "1000010";
    private static final String Uid_135 = "1000005";

    /**
     * Debug PK opponent: the two test users are paired with each other; anyone else gets Uid_135.
     */
    public static String getPeerID() {
        return Uid_135.equals(ZStore.getMyUID()) ? Uid_173 : Uid_135;
    }
}
