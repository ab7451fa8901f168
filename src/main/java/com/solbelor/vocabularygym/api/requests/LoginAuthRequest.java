/*
 * POST request to api/login/auth carrying json and type values; it can be built with or without a
 * token, and without one the token parameter is omitted.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class LoginAuthRequest extends BaseHttpRequest {
    public String json;
    public String type;

    public LoginAuthRequest(String token) {
        super(token);
    }
    public LoginAuthRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return apiHost + "api/login/auth";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }


}
