package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: a fake token and the id of the stand-in user it belongs to.
 */
public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    String getToken() {
        return token;
    }

    String getUserId() {
        return userId;
    }
}
