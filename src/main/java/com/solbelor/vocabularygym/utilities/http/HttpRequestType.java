/*
 * Request methods whose names ApiHttpClient passes straight to setRequestMethod.
 */
package com.solbelor.vocabularygym.utilities.http;

public enum HttpRequestType {
    GET,
    POST,
    PUT,
    DELETE;
}
