package com.solbelor.vocabularygym;

import com.google.gson.Gson;
import com.solbelor.vocabularygym.core.ZApp;

/**
 * The application of both generations: Gen B reaches it through {@link #getInstances()}, Gen A through
 * {@link ZApp#main}.
 */
public class PengcierApplication extends ZApp {
    private static PengcierApplication instances;

    public Gson GSON = new Gson();

    public static PengcierApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        instances = this;
        super.onCreate();
    }
}
