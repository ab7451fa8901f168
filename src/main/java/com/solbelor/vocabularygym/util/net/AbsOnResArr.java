package com.solbelor.vocabularygym.util.net;

import org.json.JSONArray;

/**
 * Callback for the requests whose data is a list.
 */
public abstract class AbsOnResArr extends AbsOnResCm {

    /**
     * @param data the response data ([] when the server sends no array)
     */
    public abstract void onSuccess(JSONArray data);
}
