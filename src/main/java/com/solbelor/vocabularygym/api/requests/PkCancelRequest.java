/*
 * Describes a GET call to api/pk/cancel under the inherited apiHost, carrying only record_id
 * alongside the token handed to BaseHttpRequest at construction.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkCancelRequest extends BaseHttpRequest {
    public String record_id;

    public PkCancelRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/cancel";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
