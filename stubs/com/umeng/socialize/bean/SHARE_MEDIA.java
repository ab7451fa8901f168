package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platforms: the two the app uses, WeChat chat and WeChat Moments.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
