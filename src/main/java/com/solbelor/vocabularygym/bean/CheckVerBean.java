/*
 * Holds version-check fields, and each int flag has a same-named method that is true only when the
 * flag equals 1.
 */
package com.solbelor.vocabularygym.bean;

public class CheckVerBean {
    public int has_up;
    public int tip_up;
    public int force_up;
    public String url;
    public String new_ver;
    public String up_info;

    public boolean has_up() {
        return has_up == 1;
    }

    public boolean tip_up() {
        return tip_up == 1;
    }

    public boolean force_up() {
        return force_up == 1;
    }
}
