/*
 * Binds the layout_part_of_speech_item layout: a LinearLayout root that holds an ImageView, an
 * EditText and a TextView. inflate creates the view tree from the layout resource, and bind finds
 * the three children in that order. bind fails on the first child it cannot find, so a binding
 * exists only when all three are present. The views are kept in final fields, and the binding
 * itself holds no text or listeners.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding class for the layout resource layout/layout_part_of_speech_item.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutPartOfSpeechItemBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final LinearLayout rootView;

    /**
     * This view is looked up first in bind, so if it is absent the error names it even when the
     * other children are missing as well.
     */
    public final ImageView delPartOfSpeech;

    /**
     * Only the reference to the EditText is stored; its text lives in the view, so reading it
     * through this field always gives the current input.
     */
    public final EditText partOfSpeechEditText;

    /**
     * 词类名称
     */
    public final TextView partOfSpeechName;

    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutPartOfSpeechItemBinding(LinearLayout rootView, ImageView delPartOfSpeech,
            EditText partOfSpeechEditText, TextView partOfSpeechName) {
        // Each field is assigned once here and never changed, so a binding stays tied to one view
        // tree for its whole life.
        this.rootView = rootView;
        this.delPartOfSpeech = delPartOfSpeech;
        this.partOfSpeechEditText = partOfSpeechEditText;
        this.partOfSpeechName = partOfSpeechName;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPartOfSpeechItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPartOfSpeechItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, the layout params come from it, but the inflater never attaches
        // the view; that step is handled by the check below.
        View root = inflater.inflate(R.layout.layout_part_of_speech_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree that contains these IDs below a LinearLayout root. Each ID is searched
     * in turn, and the first one that is not found stops the search.
     */
    public static LayoutPartOfSpeechItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.delPartOfSpeech;
            ImageView delPartOfSpeech = ViewBindings.findChildViewById(rootView, id);
            if (delPartOfSpeech == null) {
                break missingId;
            }

            id = R.id.partOfSpeechEditText;
            EditText partOfSpeechEditText = ViewBindings.findChildViewById(rootView, id);
            if (partOfSpeechEditText == null) {
                break missingId;
            }

            id = R.id.partOfSpeechName;
            TextView partOfSpeechName = ViewBindings.findChildViewById(rootView, id);
            if (partOfSpeechName == null) {
                break missingId;
            }

            // The root is cast, not looked up, so rootView must itself be a LinearLayout or a
            // ClassCastException is thrown after all three lookups have succeeded.
            return new LayoutPartOfSpeechItemBinding((LinearLayout) rootView, delPartOfSpeech,
                    partOfSpeechEditText, partOfSpeechName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, with the resource name added
        // through concat; for example, the message for a missing partOfSpeechName ends in
        // id/partOfSpeechName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
