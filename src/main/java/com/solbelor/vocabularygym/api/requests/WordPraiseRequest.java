/*
 * Describes a POST to api/words/praise under the inherited apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class WordPraiseRequest extends BaseHttpRequest{
    public String words_id;

    /**
     * Unlike the other requests here, the constructor takes words_id directly, so the request is
     * complete once built and needs no field set afterwards.
     */
    public WordPraiseRequest(String token, String words_id) {
        super(token);
        this.words_id=words_id;
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/words/praise";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }
}
