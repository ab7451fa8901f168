/*
 * POST request to api/login/repwd carrying phone, code and old and new password fields; user_type
 * defaults to "2" and is always sent, while the token stays null.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class ChangePasswordRequest extends BaseHttpRequest{
    public String user_phone;
    public String user_code;
    public String old_pwd;
    public String user_pwd;
    public String user_type="2";
    @Override
    public String getUrl() {
        return apiHost + "api/login/repwd";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
