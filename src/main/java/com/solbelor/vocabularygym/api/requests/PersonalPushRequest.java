/*
 * POST request to api/user/personalPush carrying the is_personal_push setting, which is sent with
 * the token only when it has been set.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PersonalPushRequest extends BaseHttpRequest {
    public String is_personal_push;
    public PersonalPushRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/user/personalPush";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
