/*
 * Holds updated user info and, separately, a new avatar icon.
 */
package com.solbelor.vocabularygym.events;

import com.solbelor.vocabularygym.api.responses.UserInfo;

public class UserUpdatedEvent {
    public UserInfo userInfo;
    /**
     * 用户头像更新
     */
    public String userIcon;
}
