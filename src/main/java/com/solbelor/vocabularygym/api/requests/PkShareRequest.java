/*
 * Describes a GET call to api/share/pk under the inherited apiHost, so unlike the api/pk requests
 * it sits under the share path; the caller sets record_id, share_content and group_id.
 */
package com.solbelor.vocabularygym.api.requests;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class PkShareRequest extends BaseHttpRequest
{
    public String record_id;
    public String share_content;
    public String group_id;

    public PkShareRequest(String token) {
        super(token);
    }

    @NonNull
    @Override
    public String getUrl() {
        return apiHost + "api/share/pk";
    }

    @NonNull
    @Override
    public HttpRequestType getRequestType() {
        return HttpRequestType.GET;
    }
}
