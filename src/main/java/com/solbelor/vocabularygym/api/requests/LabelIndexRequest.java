/*
 * GET request for api/label/index with no fields of its own, so its query string is built from the
 * token alone.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class LabelIndexRequest extends BaseHttpRequest {

    public LabelIndexRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/label/index";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
