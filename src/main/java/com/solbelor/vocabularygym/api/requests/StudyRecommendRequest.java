/*
 * Describes a GET call to api/course/studyRecommend under the inherited apiHost; page, page_size
 * and with_words are Strings rather than numbers and have no defaults, so each is null until set.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class StudyRecommendRequest extends BaseHttpRequest{
    public String page;
    public String page_size;
    public String with_words;

    public StudyRecommendRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/course/studyRecommend";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
