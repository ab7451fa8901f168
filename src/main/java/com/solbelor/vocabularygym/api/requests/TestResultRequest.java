/*
 * Describes a GET call to api/test/result under the inherited apiHost, carrying test_id as its
 * only field besides the token handed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class TestResultRequest extends BaseHttpRequest{
    public String test_id;

    public TestResultRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/test/result";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
