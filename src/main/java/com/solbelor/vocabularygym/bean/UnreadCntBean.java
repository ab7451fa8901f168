package com.solbelor.vocabularygym.bean;

/**
 * Keeps the unread counts of four notice kinds in the shared static field b. hasUnread treats a
 * missing instance as having nothing unread, and getB_noNull creates that instance on first use so
 * callers can write counts into it.
 */
public class UnreadCntBean {
    public static UnreadCntBean b;

    public int sys_notice;
    public int friend_notice;
    public int zan_notice;
    public int reply_notice;

    public static boolean hasUnread() {
        UnreadCntBean b = UnreadCntBean.b;
        if (b == null) return false;
        return b.sys_notice > 0 || b.friend_notice > 0
                || b.zan_notice > 0 || b.reply_notice > 0;
    }

    public static UnreadCntBean getB_noNull() {
        if (b == null) {
            b = new UnreadCntBean();
        }
        return b;
    }
}
