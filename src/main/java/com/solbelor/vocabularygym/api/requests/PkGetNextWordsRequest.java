/*
 * Describes a GET call to api/pk/getNextWords under the inherited apiHost; record_id, pw_id and
 * choose_num are all Strings that stay null until the caller sets them.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkGetNextWordsRequest extends BaseHttpRequest{
    public String record_id;
    public String pw_id;
    public String choose_num;

    public PkGetNextWordsRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/pk/getNextWords";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
