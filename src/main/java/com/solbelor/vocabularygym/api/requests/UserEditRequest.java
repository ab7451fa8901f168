/*
 * Describes a GET call to api/user/edit under the inherited apiHost with seven profile fields; all
 * are Strings without defaults, so any the caller leaves unset stays null.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class UserEditRequest extends BaseHttpRequest{
    public String user_sex;
    public String user_icon;
    public String user_name;
    public String user_birthdate;
    public String user_province;
    public String user_city;
    public String user_intro;

    public UserEditRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/user/edit";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
