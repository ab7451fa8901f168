/*
 * Describes a GET call to api/test/index under the inherited apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class TestIndexRequest extends BaseHttpRequest{
    public String course_id;
    public String test_type;
    /**
     * An int with no initializer, so it is 0 until the caller sets it; the other three fields are
     * Strings that start null.
     */
    public int num;
    public String part_id;

    public TestIndexRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/test/index";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
