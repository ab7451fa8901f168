/*
 * GET request for api/fans/edit sending uid and to_follow with the token; fields left null are
 * left out of the query string.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class FansEditRequest extends BaseHttpRequest {
    public String uid;
    public String to_follow;

    public FansEditRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/fans/edit";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
