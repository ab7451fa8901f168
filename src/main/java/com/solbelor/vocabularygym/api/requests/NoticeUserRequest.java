/*
 * GET request whose endpoint path is supplied at construction and appended to the API host, with
 * page_size defaulting to "100" and an optional last_id.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class NoticeUserRequest extends BaseHttpRequest {
    public String page_size="100";
    public String last_id;
    /**
     * Excluded by name when the base class builds the query string, so the path is never sent as a
     * parameter.
     */
    String url;

    public NoticeUserRequest(String token, String url) {
        super(token);
        this.url=url;
    }

    @Override
    public String getUrl() {
        return apiHost + url;
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
