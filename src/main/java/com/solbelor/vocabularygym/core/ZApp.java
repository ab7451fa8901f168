package com.solbelor.vocabularygym.core;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Gen A's application: the context that the Z helpers reach through {@link #main}, and the set-up of the
 * image loader that every Gen A screen displays pictures with and of the networking that ZNetImpl's dictionary look-up uses.
 */
public class ZApp extends Application {
    public static ZApp main;

    @Override
    public void onCreate() {
        main = this;
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AndroidNetworking.initialize(this);
    }
}
