/*
 * Binds the layout_selections_item layout: a LinearLayout root with a TextView and a nested
 * RecyclerView. inflate builds the tree from the layout resource and hands it to bind. bind finds
 * selectionName and then the RecyclerView, and throws on the first one that is missing. The
 * binding sets nothing on the views it finds; it only keeps the references to them.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding class for the layout resource layout/layout_selections_item.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutSelectionsItemBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final LinearLayout rootView;

    public final TextView selectionName;

    /**
     * This view is stored exactly as bind found it; this class sets no adapter or layout manager
     * on it.
     */
    public final RecyclerView wordOfSelectionsRecyclerView;

    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutSelectionsItemBinding(LinearLayout rootView, TextView selectionName,
            RecyclerView wordOfSelectionsRecyclerView) {
        // The constructor is private, so this binding can only be created through bind, with every
        // argument already checked for null.
        this.rootView = rootView;
        this.selectionName = selectionName;
        this.wordOfSelectionsRecyclerView = wordOfSelectionsRecyclerView;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutSelectionsItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the view is not attached, and its root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    public static LayoutSelectionsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view itself; attaching is left to the explicit addView
        // below, so both branches share one inflate call.
        View root = inflater.inflate(R.layout.layout_selections_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, because the view is added to
            // it here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSelectionsItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.selectionName;
            TextView selectionName = ViewBindings.findChildViewById(rootView, id);
            if (selectionName == null) {
                break missingId;
            }

            id = R.id.wordOfSelectionsRecyclerView;
            // The type RecyclerView is inferred from the assignment, so a view of another type
            // under this ID fails here with ClassCastException, not through the null check.
            RecyclerView wordOfSelectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (wordOfSelectionsRecyclerView == null) {
                break missingId;
            }

            return new LayoutSelectionsItemBinding((LinearLayout) rootView, selectionName,
                    wordOfSelectionsRecyclerView);
        }
        // On this path id is either R.id.selectionName or R.id.wordOfSelectionsRecyclerView,
        // whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
