/*
 * GET request for api/chat/friend whose only parameter is the token given to its constructor.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class ChatFriendRequest extends BaseHttpRequest{

    public ChatFriendRequest(String token) {
        super(token);
    }

    @Override
    public String getUrl() {
        return apiHost + "api/chat/friend";
    }

    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
