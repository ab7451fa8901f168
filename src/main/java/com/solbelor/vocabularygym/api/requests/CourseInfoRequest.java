/*
 * GET request for api/course/info, sending course_id and the token as query parameters whenever
 * they are non-null.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class CourseInfoRequest extends BaseHttpRequest {
    public String course_id;

    public CourseInfoRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/course/info";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
