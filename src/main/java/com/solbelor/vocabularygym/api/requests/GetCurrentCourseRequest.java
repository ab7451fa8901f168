/*
 * GET request for api/user/getCurrentCourse that carries no parameters beyond the token passed to
 * its constructor.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class GetCurrentCourseRequest extends BaseHttpRequest{
    public GetCurrentCourseRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/user/getCurrentCourse";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
