/*
 * Describes a GET call to api/user/getIntrest under the inherited apiHost; it declares no fields,
 * leaving the token given to BaseHttpRequest as its only input.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserGetIntrestRequest extends BaseHttpRequest {

    public UserGetIntrestRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/getIntrest";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
