package com.solbelor.vocabularygym.iface;

/**
 * Callback handing one value back to the caller.
 */
public interface IOnCb<T> {
    void onCb(T t);
}
