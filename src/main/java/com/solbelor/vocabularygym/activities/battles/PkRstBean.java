/*
 * Serializable battle result holding the winner's user ID, both scores and timing, where isWin
 * compares the winner with the currently signed-in user.
 */
package com.solbelor.vocabularygym.activities.battles;

import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.services.UserService;

import java.io.Serializable;

public class PkRstBean implements Serializable {
    public String winner;
    public int peer_score;
    public int user_score;
    public int time;
    public long ms;

    public boolean isWin() {
        UserInfo user = UserService.getCurrentUser();
        if (user != null) {
            return user.user_id.equals(winner);
        }
        // With no signed-in user the result always counts as a loss.
        return false;
    }
}
