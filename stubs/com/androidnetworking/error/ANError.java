package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's error: why a request failed (no connection, an HTTP error status,
 * an answer that is not a JSON object).
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
