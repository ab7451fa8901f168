/*
 * Describes a GET call to api/pk/chooseFriend under the inherited apiHost; the token goes to
 * BaseHttpRequest and the caller fills the two public fields afterwards.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkChooseFriendRequest extends BaseHttpRequest{
    //peer是选择的好友账号，pk_type是pk方式
    public String peer;
    public String pk_type;

    public PkChooseFriendRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/chooseFriend";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
