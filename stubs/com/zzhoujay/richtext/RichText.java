package com.zzhoujay.richtext;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

/**
 * Stand-in for RichText (com.zzhoujay.richtext): only the members this app calls.
 * <p>
 * Renders HTML with android.text.Html into a TextView with clickable links. Each tapped link goes
 * to the urlClick listener first. Images in the HTML are not loaded (Html shows its placeholder).
 */
public class RichText {

    private static final String TAG = "RichText";

    private final String source;
    private OnUrlClickListener urlClickListener;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    /** No effect: this stand-in loads no images, so there is nothing to share between loads. */
    public RichText singleLoad(boolean singleLoad) {
        return this;
    }

    public void into(TextView textView) {
        String html = source == null ? "" : source;
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL()), start, end, flags);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class LinkSpan extends URLSpan {
        LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            if (urlClickListener != null && urlClickListener.urlClicked(getURL())) {
                return;
            }
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "No app opens " + getURL());
            }
        }
    }
}
