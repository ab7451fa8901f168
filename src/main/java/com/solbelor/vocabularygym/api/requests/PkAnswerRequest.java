/*
 * Describes a GET call to api/pk/answer under the inherited apiHost; a caller builds it with a
 * token, then fills record_id and type before it is used.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkAnswerRequest extends BaseHttpRequest{
    public String record_id;
    public String type;

    public PkAnswerRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/answer";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
