/*
 * GET request listing course collections from api/courseCollect/index, sending both user_id and
 * userId whenever non-null.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class CourseCollectIndexRequest extends BaseHttpRequest {
    public String user_id;
    public String userId;
    /**
     * page and page_size are primitives, so they are never null and always sent, as 0 unless set.
     */
    public int page;
    public int page_size;

    public CourseCollectIndexRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/courseCollect/index";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
