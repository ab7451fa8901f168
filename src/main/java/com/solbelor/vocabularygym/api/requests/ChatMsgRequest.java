/*
 * GET request for api/chat/msg; page_size defaults to "200" and is always sent, while user_id,
 * last_id and the token are sent only when set.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class ChatMsgRequest extends BaseHttpRequest{
    public String user_id;
    public String last_id;

    public String page_size="200";

    public ChatMsgRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/chat/msg";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
