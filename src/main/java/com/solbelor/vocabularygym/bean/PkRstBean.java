/*
 * Holds a match result; isWin is true only when the stored current-user id equals winner.
 */
package com.solbelor.vocabularygym.bean;

import android.text.TextUtils;

import com.solbelor.vocabularygym.util.ZStore;

import java.io.Serializable;

public class PkRstBean implements Serializable {
    public int user_score, peer_score, time;//pk时间
    public String winner;
    public long ms;

    public boolean isWin() {
        final String my_id = ZStore.getMyUID();
        return TextUtils.equals(my_id, winner);
    }
}
