/*
 * GET request for api/courseCollect/add with course_id and the token; a null course_id is simply
 * omitted from the query string.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class CourseCollectAddRequest extends BaseHttpRequest {
    public String course_id;


    public CourseCollectAddRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/courseCollect/add";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
