/*
 * Binds the layout_test_result_item layout: a LinearLayout root that holds two TextViews. inflate
 * builds the tree from the layout resource and passes it to bind. bind finds wordDesc and then
 * wordName, and stores them with the root. bind throws on the first view it cannot find, so the
 * fields of a finished binding are never null.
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
 * A view binding class for the layout resource layout/layout_test_result_item.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutTestResultItemBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final LinearLayout rootView;

    /**
     * 词汇意义
     */
    public final TextView wordDesc;

    /**
     * 词汇名称
     */
    public final TextView wordName;


    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutTestResultItemBinding(LinearLayout rootView, TextView wordDesc,
            TextView wordName) {
        // The fields are final and are set only here, so one binding always refers to the same
        // three views.
        this.rootView = rootView;
        this.wordDesc = wordDesc;
        this.wordName = wordName;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutTestResultItemBinding inflate(LayoutInflater inflater) {
        // This gives a detached view with no layout params from a container; use the
        // three-argument form to size the view for a given parent.
        return inflate(inflater, null, false);
    }

    public static LayoutTestResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens in the check below.
        View root = inflater.inflate(R.layout.layout_test_result_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, because this call is made on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTestResultItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // wordDesc is looked up before wordName, so when both are missing the message names
            // wordDesc.
            id = R.id.wordDesc;
            TextView wordDesc = ViewBindings.findChildViewById(rootView, id);
            if (wordDesc == null) {
                break missingId;
            }

            id = R.id.wordName;
            TextView wordName = ViewBindings.findChildViewById(rootView, id);
            if (wordName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the given tree is not a
            // LinearLayout.
            return new LayoutTestResultItemBinding((LinearLayout) rootView, wordDesc, wordName);
        }
        // getResourceName expands the failed ID into its full name, so a missing wordName gives a
        // message ending in id/wordName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
