package com.solbelor.vocabularygym.util.net;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.solbelor.vocabularygym.core.ZApp;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Talks to the backend at ZConfig.apiHost. Every answer is the envelope {code, msg, data}; code 0
 * is success. What onSuccess receives depends on the callback: AbsOnRes the data object,
 * AbsOnResArr the data array, AbsOnResObj the data as parsed, AbsOnRes_FullData the whole
 * envelope. All callbacks run on the main thread.
 * <p>
 * Session: the *_storeCookie calls (login, register, 3rd-party login, bind phone) keep the
 * server's Set-Cookie and the token of their data; while logged in, every call sends that cookie,
 * and the stored token (when set) as the param "token".
 */
public class ZNet {
    private static final String TAG = ZNet.class.getSimpleName();

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainH = new Handler(Looper.getMainLooper());

    public static void doGet(String path, Map<String, ?> map, AbsOnResCm cb) {
        doGet(path, map, cb, true);
    }

    /**
     * @param autoToast false: neither the error msg nor the network error is toasted (the callers
     *                  pass false for their background reads, true when the user asked)
     */
    public static void doGet(String path, Map<String, ?> map, AbsOnResCm cb, boolean autoToast) {
        req(newGet(path, map), cb, !autoToast, false);
    }

    public static void doPost(String path, Map<String, ?> map, AbsOnResCm cb) {
        req(newPost(path, map), cb, false, false);
    }

    public static void doGet_storeCookie(String path, Map<String, ?> map, AbsOnResCm cb) {
        req(newGet(path, map), cb, false, true);
    }

    public static void doPost_storeCookie(String path, Map<String, ?> map, AbsOnResCm cb) {
        req(newPost(path, map), cb, false, true);
    }

    /**
     * Multipart upload: the form field "file_data" holds the file (plus "token" when set).
     */
    public static void upFile(String path, File file, AbsOnResCm cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String token = ZStore.getThis().getToken();
        if (!TextUtils.isEmpty(token)) {
            body.addFormDataPart("token", token);
        }
        body.addFormDataPart("file_data", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        req(newReq(getUrl(path)).post(body.build()).build(), cb, false, false);
    }

    //--------------------

    /**
     * ZConfig.apiHost keeps its trailing "/" and the paths start with "/": join them with one.
     */
    private static String getUrl(String path) {
        return ZConfig.apiHost + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static Request newGet(String path, Map<String, ?> map) {
        HttpUrl.Builder url = HttpUrl.get(getUrl(path)).newBuilder();
        for (Map.Entry<String, String> e : withToken(map).entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        return newReq(url.build().toString()).get().build();
    }

    private static Request newPost(String path, Map<String, ?> map) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : withToken(map).entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return newReq(getUrl(path)).post(body.build()).build();
    }

    /**
     * Params as strings (null sends ""), plus the stored token unless the caller gives one.
     */
    private static Map<String, String> withToken(Map<String, ?> map) {
        Map<String, String> res = new LinkedHashMap<>();
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                res.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        }
        String token = ZStore.getThis().getToken();
        if (!TextUtils.isEmpty(token) && !res.containsKey("token")) {
            res.put("token", token);
        }
        return res;
    }

    private static Request.Builder newReq(String url) {
        Request.Builder b = new Request.Builder().url(url);
        String cookie = getSp().getString("cookie", "");
        // The cookie belongs to the logged-in user: after ZStore.doLogout it is no longer sent.
        if (!TextUtils.isEmpty(cookie) && ZStore.isLogin()) {
            b.header("Cookie", cookie);
        }
        return b;
    }

    private static SharedPreferences getSp() {
        // The same private file as ZStore ("mydata").
        return ZApp.main.getSharedPreferences("mydata", 0);
    }

    /**
     * Keeps the name=value part of every Set-Cookie, joined as one Cookie header. An answer
     * without Set-Cookie leaves the stored one.
     */
    private static void storeCookie(Response response) {
        List<String> setCookies = response.headers("Set-Cookie");
        if (setCookies.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        for (String c : setCookies) {
            if (sb.length() > 0) sb.append("; ");
            int i = c.indexOf(';');
            sb.append(i < 0 ? c : c.substring(0, i));
        }
        getSp().edit().putString("cookie", sb.toString()).commit();
    }

    private static void req(Request request, AbsOnResCm cb, boolean silent, boolean toStoreCookie) {
        Log.d(TAG, "debug>>req:" + request.method() + " " + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "debug>>fail:" + request.url() + " " + e);
                mainH.post(() -> onNetErr(cb, silent));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject root = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        root = new JSONObject(response.body().string());
                        if (toStoreCookie && root.optInt("code") == 0) {
                            storeCookie(response);
                            JSONObject data = root.optJSONObject("data");
                            String token = data == null ? "" : data.optString("token");
                            if (!TextUtils.isEmpty(token)) {
                                ZStore.getThis().setToken(token);
                            }
                        }
                    } else {
                        Log.d(TAG, "debug>>http " + response.code() + ":" + request.url());
                    }
                } catch (Exception e) {
                    // Not JSON: handled like a network failure.
                    Log.d(TAG, "debug>>bad response:" + request.url() + " " + e);
                    root = null;
                } finally {
                    response.close();
                }
                final JSONObject rootF = root;
                mainH.post(() -> {
                    if (rootF == null) {
                        onNetErr(cb, silent);
                    } else {
                        onRes(rootF, cb, silent);
                    }
                });
            }
        });
    }

    private static void onNetErr(AbsOnResCm cb, boolean silent) {
        if (!silent) {
            ZToast.showNetErr();
        }
        cb.onFail();
    }

    private static void onRes(JSONObject root, AbsOnResCm cb, boolean silent) {
        int code = root.optInt("code");
        if (code == 0) {
            if (cb instanceof AbsOnRes) {
                JSONObject data = root.optJSONObject("data");
                ((AbsOnRes) cb).onSuccess(data == null ? new JSONObject() : data);
            } else if (cb instanceof AbsOnResArr) {
                JSONArray data = root.optJSONArray("data");
                ((AbsOnResArr) cb).onSuccess(data == null ? new JSONArray() : data);
            } else if (cb instanceof AbsOnResObj) {
                Object data = root.opt("data");
                ((AbsOnResObj) cb).onSuccess(data == JSONObject.NULL ? null : data);
            } else if (cb instanceof AbsOnRes_FullData) {
                ((AbsOnRes_FullData) cb).onSuccess(root);
            }
            return;
        }
        if (cb.processErrCode(code, root)) {
            return;
        }
        String msg = root.optString("msg");
        // The session has expired: back to the login page (only once, while still logged in).
        if (msg.contains("重新登录") && ZStore.isLogin()) {
            ZToast.show(msg);
            cb.onFail(code);
            ZStore.doLogout();
            return;
        }
        if (!silent && !TextUtils.isEmpty(msg)) {
            ZToast.show(msg);
        }
        cb.onFail(code);
    }
}
