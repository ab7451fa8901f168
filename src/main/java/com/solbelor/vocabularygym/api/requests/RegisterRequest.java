/*
 * Describes a POST to api/login/register under the inherited apiHost, carrying user_phone,
 * user_pwd and user_code as caller-set Strings.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class RegisterRequest extends BaseHttpRequest{
    public String user_phone;
    public String user_pwd;
    public String user_code;

    /**
     * Calls BaseHttpRequest's no-argument constructor, so no token is supplied; the second
     * constructor passes one through instead.
     */
    public RegisterRequest() {
        super();
    }

    public RegisterRequest(String token)
    {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/login/register";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
