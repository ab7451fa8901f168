/*
 * Describes a GET call to api/user/setIntrest under the inherited apiHost, carrying course_type as
 * its only field besides the token passed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserSetIntrestRequest extends BaseHttpRequest {
    public String course_type;

    public UserSetIntrestRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/setIntrest";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
