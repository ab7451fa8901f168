/*
 * Shows a web page in a WebView by loading the "url" string extra; toAc builds that intent and
 * starts the activity from any Context.
 */
package com.solbelor.vocabularygym.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.databinding.ActivityWebViewBinding;

//WEB视图活动
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {
    @Override
    public ActivityWebViewBinding initializeBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // UTF-8 is the fallback encoding for pages that do not declare one.
        binding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        binding.webView.loadUrl(url);

    }

    public static void toAc(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
