/*
 * Describes a GET call to api/user/getInfoByUserId under the inherited apiHost, carrying uid as
 * its only field besides the token handed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserGetInfoByUserIdRequest extends BaseHttpRequest{
    public String uid;

    public UserGetInfoByUserIdRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/getInfoByUserId";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
