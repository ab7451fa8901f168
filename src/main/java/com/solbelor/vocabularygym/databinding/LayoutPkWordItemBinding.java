/*
 * Binds the layout_pk_word_item layout, whose root is a RelativeLayout that holds two TextViews.
 * inflate builds the tree from the layout resource, and bind finds tvMean and then tvWord by ID
 * and wraps them with the root. getRoot is declared to return RelativeLayout, so callers can use
 * that class's methods without casting.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding class for the layout resource layout/layout_pk_word_item.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutPkWordItemBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final RelativeLayout rootView;

    /**
     * 词汇意义
     */
    public final TextView tvMean;

    /**
     * 词汇名称
     */
    public final TextView tvWord;

    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutPkWordItemBinding(RelativeLayout rootView, TextView tvMean, TextView tvWord) {
        // The constructor is private and is called only from bind, after both TextViews have been
        // found.
        this.rootView = rootView;
        this.tvMean = tvMean;
        this.tvWord = tvWord;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public RelativeLayout getRoot() {
        // This returns the same RelativeLayout that bind cast from its argument, not a copy.
        return rootView;
    }

    public static LayoutPkWordItemBinding inflate(LayoutInflater inflater) {
        // This overload passes a null parent and false, so the new root is left detached and gets
        // no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static LayoutPkWordItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pk_word_item, parent, false);
        if (attachToParent) {
            // This needs a non-null parent; it runs only when the caller asks for the view to be
            // attached.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPkWordItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.tvMean;
            TextView tvMean = ViewBindings.findChildViewById(rootView, id);
            if (tvMean == null) {
                // The break skips the lookup of tvWord, so when both views are missing only tvMean
                // is named.
                break missingId;
            }

            id = R.id.tvWord;
            TextView tvWord = ViewBindings.findChildViewById(rootView, id);
            if (tvWord == null) {
                break missingId;
            }

            // If the root of the tree is not a RelativeLayout, this cast throws ClassCastException
            // even though both lookups succeeded.
            return new LayoutPkWordItemBinding((RelativeLayout) rootView, tvMean, tvWord);
        }
        // id holds whichever ID failed last, so the message shows either tvMean or tvWord, never
        // both.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
