/*
 * GET request for api/course/index carrying optional filter, sort and paging fields; every field
 * is a String, so each is sent only when set, except page_size, which defaults to "20".
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class CourseIndexRequest extends BaseHttpRequest {
    public String my;
    public String sort;
    public String keyword;
    public String user_id;
    public String course_status;
    public String page;
    public String page_size="20";
    public String course_type;
    public String with_words;

    public CourseIndexRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/course/index";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
