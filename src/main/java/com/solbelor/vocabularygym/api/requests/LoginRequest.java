/*
 * POST request to api/login/login with phone, password, code and user type fields, each sent only
 * when set. Both constructors declare throws Exception, so callers must catch or declare it.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class LoginRequest extends BaseHttpRequest {
    public String user_phone;
    public String user_pwd;
    public String user_code;
    public String user_type;

    public LoginRequest(String token) throws Exception {
        super(token);
    }

    public LoginRequest() throws Exception {
        super();
    }

    @Override
    public String getUrl() {
        return apiHost + "api/login/login";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
