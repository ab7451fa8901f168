package com.solbelor.vocabularygym.iface;

/**
 * Callback run once the chapters of a course have been set.
 */
public interface IOnSetChp {
    void onSetChp();
}
