package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Fast Android Networking's entry point, over OkHttp 3: {@link #get} starts a GET request whose
 * JSON answer is delivered on the main thread.
 */
public class AndroidNetworking {
    private static OkHttpClient client;

    /** Prepares the shared HTTP client; requests also work without it. */
    public static void initialize(Context context) {
        client();
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
