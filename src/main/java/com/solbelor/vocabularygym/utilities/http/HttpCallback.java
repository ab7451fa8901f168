/*
 * Callback carrying a success result or an error message string.
 */
package com.solbelor.vocabularygym.utilities.http;

public interface HttpCallback<T> {
    void onComplete(T result);
    void onError(String errorMessage);
}
