/*
 * Wraps the layout_part_of_speech layout, whose LinearLayout root must contain one GridView.
 * inflate builds the view tree from the layout resource and passes it to bind. bind finds the grid
 * by ID, checks that it exists and stores it with the root. Callers that already have an inflated
 * tree can call bind directly.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding class for the layout resource layout/layout_part_of_speech.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutPartOfSpeechBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final LinearLayout rootView;

    /**
     * 词类
     */
    public final GridView partOfSpeechGridView;

    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutPartOfSpeechBinding(LinearLayout rootView, GridView partOfSpeechGridView) {
        this.rootView = rootView;
        this.partOfSpeechGridView = partOfSpeechGridView;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public LinearLayout getRoot() {
        // The return type narrows ViewBinding's View to LinearLayout, which matches the cast made
        // in bind.
        return rootView;
    }

    public static LayoutPartOfSpeechBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent, so it gets no layout params from a container
        // until some caller adds it to one.
        return inflate(inflater, null, false);
    }

    public static LayoutPartOfSpeechBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_part_of_speech, parent, false);
        if (attachToParent) {
            // The view is attached here rather than by the inflater, so both cases share one
            // inflate call; parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPartOfSpeechBinding bind(View rootView) {
        int id;
        missingId:
        {
            // ViewBindings.findChildViewById searches the views below rootView but skips rootView
            // itself, so the grid has to be a descendant of the root.
            id = R.id.partOfSpeechGridView;
            GridView partOfSpeechGridView = ViewBindings.findChildViewById(rootView, id);
            if (partOfSpeechGridView == null) {
                break missingId;
            }

            return new LayoutPartOfSpeechBinding((LinearLayout) rootView, partOfSpeechGridView);
        }
        // This point is reached only through the break above, with id still equal to
        // R.id.partOfSpeechGridView, so the exception message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
