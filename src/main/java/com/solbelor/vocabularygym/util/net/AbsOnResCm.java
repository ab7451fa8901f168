package com.solbelor.vocabularygym.util.net;

import org.json.JSONObject;

/**
 * Common base of the callbacks that ZNet accepts. ZNet picks what onSuccess receives from the
 * subclass (AbsOnRes, AbsOnResArr, AbsOnResObj, AbsOnRes_FullData). Every callback runs on the
 * main thread.
 */
public abstract class AbsOnResCm {

    /**
     * The request failed: no answer from the server, or an error code not handled by
     * processErrCode. Does nothing by default.
     */
    public void onFail() {
    }

    /**
     * The server answered with a non-zero code (or the caller reports its own code). Falls back to
     * onFail(), so subclasses overriding only onFail() still hear about it.
     */
    public void onFail(int errCode) {
        onFail();
    }

    /**
     * Lets the caller take over an error code before ZNet toasts the message. Return true when
     * handled: ZNet then neither toasts nor calls onFail.
     *
     * @param resp the whole response (null when the code comes from the client itself)
     */
    public boolean processErrCode(int errCode, JSONObject resp) {
        return false;
    }
}
