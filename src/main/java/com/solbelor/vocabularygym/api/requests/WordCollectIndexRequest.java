/*
 * Describes a GET call to api/wordsCollect/index under the inherited apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class WordCollectIndexRequest extends BaseHttpRequest{
    public String user_id;
    /**
     * page and page_size are ints with no initializer, so they are 0 until set, unlike
     * WordIndexRequest, which starts at 1 and 20.
     */
    public int page;
    public int page_size;
    public String userId;

    public WordCollectIndexRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/wordsCollect/index";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
