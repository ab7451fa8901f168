/*
 * GET request for api/course/recommend with an optional with_words value set through its setter.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class CourseRecommendRequest extends BaseHttpRequest {

    /**
     * Package-private, yet still sent: the base class reads fields reflectively with
     * setAccessible, so a non-null value joins the query string.
     */
    String with_words;

    public CourseRecommendRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/course/recommend";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }

    public String getWith_words() {
        return with_words;
    }

    public void setWith_words(String with_words) {
        this.with_words = with_words;
    }
}
