/*
 * Describes a GET call to api/pk/theEnd under the inherited apiHost, carrying only record_id
 * together with the token passed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkTheEndRequest extends BaseHttpRequest{
    public String record_id;

    public PkTheEndRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/theEnd";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
