package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for Fast Android Networking's request: a GET sent with OkHttp on its background threads; the answer,
 * parsed as a JSON object, or the error goes to the listener on the main thread.
 */
public class ANRequest {
    private final String url;
    private final Map<String, String> queryParameters;

    private ANRequest(String url, Map<String, String> queryParameters) {
        this.url = url;
        this.queryParameters = queryParameters;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            deliverError(listener, new ANError("Bad URL: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        AndroidNetworking.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // The status code and body end up only in this message text, whereas the
                        // library's ANError carries them separately as an error code and an error
                        // body.
                        deliverError(listener, new ANError("HTTP " + response.code() + ": " + text));
                        return;
                    }
                    final JSONObject json = new JSONObject(text);
                    new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(json));
                } catch (IOException | JSONException e) {
                    deliverError(listener, new ANError(e));
                }
            }
        });
    }

    private static void deliverError(final JSONObjectRequestListener listener, final ANError error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();

        GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameters) {
            if (queryParameters != null) {
                this.queryParameters.putAll(queryParameters);
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, new LinkedHashMap<>(queryParameters));
        }
    }
}
