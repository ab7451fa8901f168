/*
 * Holds one pop-up menu entry: its icon's drawable resource id and its title text.
 */
package com.solbelor.vocabularygym.zpop;

public class ZPopBean {
    public int resIcon;
    public String title;

    public ZPopBean(int resIcon, String title) {
        this.resIcon = resIcon;
        this.title = title;
    }
}
