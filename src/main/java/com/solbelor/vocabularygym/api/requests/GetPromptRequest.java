/*
 * GET request for api/user/getPrompt, parameterized only by the token handed to its constructor.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class GetPromptRequest extends BaseHttpRequest {

    public GetPromptRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/user/getPrompt";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
