/*
 * GET request for api/words/immersion_pull, sending words_id and the token as query parameters
 * when each is non-null.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class ImmersionPullRequest extends BaseHttpRequest {
    public String words_id;

    public ImmersionPullRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/words/immersion_pull";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
