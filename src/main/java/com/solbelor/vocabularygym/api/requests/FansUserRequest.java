/*
 * GET request for api/fans/user whose only parameter is the constructor's token; a null token
 * yields an empty query string.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class FansUserRequest extends BaseHttpRequest {

    public FansUserRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/fans/user";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
