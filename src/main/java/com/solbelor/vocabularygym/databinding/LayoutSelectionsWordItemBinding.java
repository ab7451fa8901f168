/*
 * Binds the layout_selections_word_item layout: a LinearLayout root holding three TextViews.
 * Besides the root, the binding exposes it a second time as wordLine. inflate builds the view tree
 * from the layout resource and passes it to bind. bind finds studying, wordDefinition and wordName
 * in that order, and throws on the first one that is missing.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding class for the layout resource layout/layout_selections_word_item.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutSelectionsWordItemBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final LinearLayout rootView;

    public final TextView studying;

    public final TextView wordDefinition;

    /**
     * This is the same object that getRoot returns, not a separate child, so changes made through
     * either reference reach the same view.
     */
    public final LinearLayout wordLine;

    public final TextView wordName;

    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutSelectionsWordItemBinding(LinearLayout rootView, TextView studying,
            TextView wordDefinition, LinearLayout wordLine, TextView wordName) {
        this.rootView = rootView;
        this.studying = studying;
        this.wordDefinition = wordDefinition;
        this.wordLine = wordLine;
        this.wordName = wordName;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public LinearLayout getRoot() {
        // This returns the root that bind received, which is also the object stored in wordLine.
        return rootView;
    }

    public static LayoutSelectionsWordItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSelectionsWordItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated without attaching it, so any attach happens only through the
        // addView call below; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_selections_word_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSelectionsWordItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // studying is looked up first, so it is the view named in the error when several
            // children are missing.
            id = R.id.studying;
            TextView studying = ViewBindings.findChildViewById(rootView, id);
            if (studying == null) {
                break missingId;
            }

            id = R.id.wordDefinition;
            TextView wordDefinition = ViewBindings.findChildViewById(rootView, id);
            if (wordDefinition == null) {
                break missingId;
            }

            // wordLine is not looked up, because findChildViewById skips the root; it is the root
            // itself cast to LinearLayout. The cast runs before wordName is searched, so a root of
            // another type throws ClassCastException here.
            LinearLayout wordLine = (LinearLayout) rootView;

            id = R.id.wordName;
            TextView wordName = ViewBindings.findChildViewById(rootView, id);
            if (wordName == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as wordLine.
            return new LayoutSelectionsWordItemBinding((LinearLayout) rootView, studying,
                    wordDefinition, wordLine, wordName);
        }
        // id still holds R.id.studying, R.id.wordDefinition or R.id.wordName, whichever lookup
        // failed, and getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
