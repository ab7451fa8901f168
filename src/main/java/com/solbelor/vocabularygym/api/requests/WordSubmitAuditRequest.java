/*
 * Describes a POST call that submits one word, by words_id, for audit. The constructor takes the
 * token and the id together, and getUrl appends the submitAudit path to the inherited apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 词汇提交审核
 */

public class WordSubmitAuditRequest extends BaseHttpRequest {

    /**
     * 选修课码词id
     */
    public String words_id;

    public WordSubmitAuditRequest(String token, String words_id) {
        super(token);
        this.words_id = words_id;
    }

    @Override
    public String getUrl() {
        return apiHost + "api/words/submitAudit";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.POST;
    }

}
