/*
 * Collects a platform, media, display list and listeners through chained setters that each return
 * the same object, then reports an outcome through the callback or shows a chooser built from the
 * display list.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Stand-in for the Umeng share SDK's share request. WeChat cannot be reached here, so {@link #share} sends
 * nothing: it reports onStart then onResult for the platform to the callback, on the main thread.
 * {@link #open} shows a plain board (a list dialog of the display list); the chosen entry goes to the board
 * callback, or is shared at once when there is none.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener cb = callback;
        final SHARE_MEDIA media = platform;
        // With no callback set, share does nothing at all, unlike the real SDK, which still opens
        // the platform.
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (media == null) {
                cb.onError(null, new IllegalStateException("No platform to share to"));
                return;
            }
            cb.onStart(media);
            cb.onResult(media);
        });
    }

    public void open(ShareBoardConfig config) {
        final SnsPlatform[] entries = new SnsPlatform[displayList.length];
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            entries[i] = new SnsPlatform(displayList[i], showWord(displayList[i]));
            names[i] = entries[i].showWord;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> {
                    SnsPlatform entry = entries[which];
                    if (boardListener != null) {
                        boardListener.onclick(entry, entry.platform);
                    } else {
                        setPlatform(entry.platform).share();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String showWord(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            default:
                return platform.name();
        }
    }
}
