/*
 * GET request for api/words/listWithSections, sending course_id and current_study alongside the
 * token; any of them left null is omitted from the query string.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class ListWithSectionsRequest extends BaseHttpRequest {
    public String course_id;
    public String current_study;

    public ListWithSectionsRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/words/listWithSections";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
