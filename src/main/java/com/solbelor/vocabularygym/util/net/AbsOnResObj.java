package com.solbelor.vocabularygym.util.net;

/**
 * Callback for the requests whose data is not read (or of no fixed type: "", [], {}).
 */
public abstract class AbsOnResObj extends AbsOnResCm {

    /**
     * @param data the response data as parsed (JSONObject, JSONArray, String, Number...), or null
     */
    public abstract void onSuccess(Object data);
}
