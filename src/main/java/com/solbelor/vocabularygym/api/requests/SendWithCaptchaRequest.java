/*
 * Describes a POST to api/login/sendWithCaptcha under the inherited apiHost; ticket and randstr
 * are caller-filled Strings, while user_type is an int that stays 0 unless assigned.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class SendWithCaptchaRequest extends BaseHttpRequest {
    public String user_phone;
    public int user_type;
    public String ticket;
    public String randstr;
    public SendWithCaptchaRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/login/sendWithCaptcha";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
