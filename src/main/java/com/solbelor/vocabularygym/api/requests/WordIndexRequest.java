/*
 * Describes a GET call to api/words/index under the inherited apiHost, with paging and filter
 * fields preset.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class WordIndexRequest extends BaseHttpRequest{
    public String user_id;
    public String course_id;
    /**
     * Preset to page 1 with 20 per page, plus sort "2", my "0" and audit "2"; a caller overrides
     * only what it needs, while user_id, course_id, status and keyword stay null unless set.
     */
    public int page=1;
    public int page_size=20;
    public String sort="2";
    public String my="0";
    public String audit="2";
    public String status;
    public String keyword;

    public WordIndexRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/words/index";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
