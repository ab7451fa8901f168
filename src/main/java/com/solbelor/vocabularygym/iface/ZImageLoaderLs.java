/*
 * Gives image-loading callers a listener that needs code only for completion. Start, failure and
 * cancel land in empty methods, so a subclass hears nothing about them.
 */
package com.solbelor.vocabularygym.iface;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Stubs the other callbacks so subclasses only implement onLoadingComplete.
 */
public abstract class ZImageLoaderLs implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * A subclass that has to react to a failed load must override this as well.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
