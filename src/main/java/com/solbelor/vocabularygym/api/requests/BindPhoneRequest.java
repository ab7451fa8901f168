/*
 * Request carrying a phone number and code for binding; without a token constructor the inherited
 * token stays null and is left out of the parameters.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * POST to api/user/bindPhone.
 */
public class BindPhoneRequest extends BaseHttpRequest {
    public String phone;
    public String code;

    @Override
    public String getUrl() {
        return apiHost + "api/user/bindPhone";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
