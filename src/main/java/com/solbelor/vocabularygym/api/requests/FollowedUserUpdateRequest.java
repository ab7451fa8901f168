/*
 * GET request for api/words/followedUserUpdate with String paging fields page and page_size, each
 * sent only when set, since neither has a default.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class FollowedUserUpdateRequest extends BaseHttpRequest {
    public String page;
    public String page_size;

    public FollowedUserUpdateRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/words/followedUserUpdate";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
