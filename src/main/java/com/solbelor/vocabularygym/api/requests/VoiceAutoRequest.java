/*
 * Describes a GET call to api/voice/auto under the inherited apiHost, carrying content as its only
 * field besides the token passed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class VoiceAutoRequest extends BaseHttpRequest{
    public String content;
    public VoiceAutoRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/voice/auto";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
