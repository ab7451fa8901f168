package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's share board entry: a platform and the name shown for it.
 */
public class SnsPlatform {
    public final SHARE_MEDIA platform;
    public final String showWord;

    public SnsPlatform(SHARE_MEDIA platform, String showWord) {
        this.platform = platform;
        this.showWord = showWord;
    }
}
