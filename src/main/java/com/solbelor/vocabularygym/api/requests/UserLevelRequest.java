/*
 * Describes a GET call to api/user/getLevel under the inherited apiHost; it has no fields, so the
 * token given to BaseHttpRequest is its only input.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserLevelRequest extends BaseHttpRequest{
    public UserLevelRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/getLevel";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
