/*
 * Describes a POST to api/user/info under the inherited apiHost; with no fields of its own, only
 * the token handed to BaseHttpRequest goes with it.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserInfoRequest extends BaseHttpRequest {

    public UserInfoRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/info";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
