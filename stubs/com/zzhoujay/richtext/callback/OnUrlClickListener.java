package com.zzhoujay.richtext.callback;

/**
 * Stand-in for RichText (com.zzhoujay.richtext): only the members this app calls.
 * Called when a link is tapped; returning true means the click was handled, false lets the link open
 * as usual (ACTION_VIEW).
 */
public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
