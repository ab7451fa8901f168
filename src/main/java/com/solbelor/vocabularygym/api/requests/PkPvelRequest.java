/*
 * Describes a GET call to api/pk/pve under the inherited apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkPvelRequest extends BaseHttpRequest{
    /**
     * Unlike the String level_id in PkGetLevelRequest this is an int, so it reads 0 until the
     * caller sets it.
     */
    public int level_id;

    public PkPvelRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/pve";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
