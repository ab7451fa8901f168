package com.solbelor.vocabularygym.util.net;

import org.json.JSONObject;

/**
 * Callback for the requests whose data is one object.
 */
public abstract class AbsOnRes extends AbsOnResCm {

    /**
     * @param data the response data ({} when the server sends no object)
     */
    public abstract void onSuccess(JSONObject data);
}
