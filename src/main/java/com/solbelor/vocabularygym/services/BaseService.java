/*
 * Base for the HTTP service classes. Each subclass builds a request carrying the stored login
 * token and hands it, with the expected response type, to requestApiAsync. That method runs the
 * one shared client on this instance's single background thread and returns a future. Requests
 * made through one service instance therefore run one at a time in submission order, while all
 * instances share the same client.
 */
package com.solbelor.vocabularygym.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solbelor.vocabularygym.PengcierApplication;
import com.solbelor.vocabularygym.api.requests.BaseHttpRequest;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;
import com.solbelor.vocabularygym.utilities.http.ApiHttpClient;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BaseService {
    static final ApiHttpClient apiHttpClient = new ApiHttpClient();
    protected final Context CONTEXT;
    /**
     * One thread per service instance, so a slow request delays every later request from the same
     * service object.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    protected final Handler handler = new Handler(Looper.getMainLooper()); // 在主线程执行
    protected static boolean gotoLogin = false;

    public BaseService() {

        CONTEXT = PengcierApplication.getInstances().getBaseContext();
    }

    /**
     * 异步发送HTTP请求
     *
     * @param request Api请求
     */
    public <T> CompletableFuture<T> requestApiAsync(BaseHttpRequest request, Type type) {
        // An IOException makes the future complete exceptionally. Any other exception is
        // swallowed, and the future completes with null. If the message contains either of the
        // first two markers, the token is removed and a re-login toast is shown. Otherwise the raw
        // message is toasted, unless it contains the first or third marker. Callers must therefore
        // expect a null result.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return apiHttpClient.sendHttpRequest(request, type);
            } catch (final IOException e) {
                // 处理请求异常
                throw new RuntimeException(e);
            } catch (final Exception e) {
                if (e.getMessage() != null && (e.getMessage().contains("重新登录") || e.getMessage().contains("用户id错误"))) {
                    SharedPreferencesUtils.removeData("token");
                    UIUtils.showToast("您的登录信息已失效，请重新登录！");
                    return null;
                } else if (e.getMessage() != null && !e.getMessage().contains("重新登录") && !e.getMessage().contains("未搜索到用户信息")) {
                    UIUtils.showToast(e.getMessage());
                }
                // 处理请求错误
                e.printStackTrace();
            }
            return null;
        }, executor);
    }

    protected String tryGetToken() {
        String token = SharedPreferencesUtils.getStringData("token");
        if (token.isEmpty())
            token = "";
        return token;
    }
}
