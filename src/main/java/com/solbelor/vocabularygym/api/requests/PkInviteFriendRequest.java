/*
 * Describes a GET call to api/pk/inviteFriend under the inherited apiHost; course_id, level_id and
 * uid are Strings left null until the caller assigns them after construction.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkInviteFriendRequest extends BaseHttpRequest{
    public String course_id;
    public String level_id;
    public String uid;

    public PkInviteFriendRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/inviteFriend";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
