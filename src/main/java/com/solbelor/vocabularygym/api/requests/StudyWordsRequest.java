/*
 * Describes a GET call to api/course/studyWords under the inherited apiHost, carrying course_id
 * and words_id as Strings alongside the token passed to BaseHttpRequest.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class StudyWordsRequest extends BaseHttpRequest{
    public String course_id;
    public String words_id;
    public StudyWordsRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/course/studyWords";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
