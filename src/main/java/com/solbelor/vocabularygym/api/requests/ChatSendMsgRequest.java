/*
 * Request that sends a chat message through api/chat/send as a GET, so type, content, to_user_id
 * and words_id all travel URL-encoded in the query string when non-null.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class ChatSendMsgRequest extends BaseHttpRequest{
    public String type;
    public String content;
    public String to_user_id;
    public String words_id;

    public ChatSendMsgRequest( String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/chat/send";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
