/*
 * Describes a GET call to api/user/friend under the inherited apiHost; it declares no fields, so
 * the token given to BaseHttpRequest is its only input.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserFriendRequest extends BaseHttpRequest{

    public UserFriendRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/friend";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
