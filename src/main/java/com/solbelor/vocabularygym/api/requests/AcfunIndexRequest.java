/*
 * GET request for api/acfun/index that sends only the token, which the base class turns into the
 * query string.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class AcfunIndexRequest extends BaseHttpRequest {

    public AcfunIndexRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/acfun/index";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
