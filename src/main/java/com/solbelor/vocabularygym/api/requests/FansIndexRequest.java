/*
 * GET request for api/fans/index; with no fields of its own, the query string holds only the
 * token, or is empty without one.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class FansIndexRequest extends BaseHttpRequest {

    public FansIndexRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/fans/index";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
