/*
 * Describes a GET call to api/pk/ready under the inherited apiHost, carrying only record_id
 * alongside the token passed up to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkReadyRequest extends BaseHttpRequest {
    public String record_id;

    public PkReadyRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/ready";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
