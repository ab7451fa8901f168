/*
 * Declares no members; all behaviour comes from the inherited WXCallbackActivity.
 */
package com.solbelor.vocabularygym.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
