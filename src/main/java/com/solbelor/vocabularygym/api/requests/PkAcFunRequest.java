/*
 * GET request for api/pk/acFun that sends record_id and acfun_content with the token;
 * acfun_content is URL-encoded in the query string like every other value.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkAcFunRequest extends BaseHttpRequest {
    public String record_id;
    public String acfun_content;


    public PkAcFunRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/pk/acFun";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
