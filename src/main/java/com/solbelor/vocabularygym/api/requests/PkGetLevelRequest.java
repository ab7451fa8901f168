/*
 * Describes a GET call to api/pk/getLevel under the inherited apiHost, carrying level_id as a
 * String together with the token passed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkGetLevelRequest extends BaseHttpRequest{
    public String level_id;

    public PkGetLevelRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/getLevel";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
