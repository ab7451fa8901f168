/*
 * Describes a POST to api/user/add under the inherited apiHost, carrying uid as its only field
 * besides the token handed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserAddRequest extends BaseHttpRequest {
    public String uid;

    public UserAddRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/add";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
