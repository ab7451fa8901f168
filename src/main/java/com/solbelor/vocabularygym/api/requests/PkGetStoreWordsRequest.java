/*
 * Describes a GET call to api/pk/getStoreWords under the inherited apiHost, with record_id as its
 * only field besides the token given to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkGetStoreWordsRequest extends BaseHttpRequest{
    public String record_id;

    public PkGetStoreWordsRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/getStoreWords";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
