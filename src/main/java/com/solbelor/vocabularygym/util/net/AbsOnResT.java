package com.solbelor.vocabularygym.util.net;

import org.json.JSONObject;

/**
 * Typed callback. ZNet does not take it: ZNetImpl wraps a request in an AbsOnRes/AbsOnResArr,
 * parses the data into T, and passes results and errors on to this one.
 */
public abstract class AbsOnResT<T> {

    public abstract void onSuccess(T data);

    /**
     * Does nothing by default.
     */
    public void onFail() {
    }

    /**
     * Falls back to onFail(). ZNetImpl passes -1 when there is no current course.
     */
    public void onFail(int retCode) {
        onFail();
    }

    /**
     * Return true when the code is handled. ZNetImpl also calls it with its own codes (-100: course
     * not downloaded, 10: no words for the chapter offline) and a null response.
     */
    public boolean processErrCode(int errCode, JSONObject resp) {
        return false;
    }
}
