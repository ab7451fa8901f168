/*
 * GET request for api/course/getPart that passes course_id and the token as query parameters when
 * they are non-null.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class CourseGetPartRequest extends BaseHttpRequest {
    public String course_id;

    public CourseGetPartRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/course/getPart";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
