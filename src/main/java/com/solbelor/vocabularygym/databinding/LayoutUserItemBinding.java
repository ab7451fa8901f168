/*
 * Binds the layout_user_item layout: a LinearLayout root with two TextViews and an ImageView. The
 * root is also exposed a second time as userItem. inflate builds the view tree from the layout
 * resource and passes it to bind. bind finds userButton, userHeader and userName by ID in that
 * order, and throws on the first one that is missing. The binding keeps the views in final fields
 * and sets nothing on them.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding class for the layout resource layout/layout_user_item.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutUserItemBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final LinearLayout rootView;

    public final TextView userButton;

    public final ImageView userHeader;

    /**
     * This refers to the same LinearLayout as getRoot, so a listener or style set through either
     * reference reaches the same view.
     */
    public final LinearLayout userItem;

    public final TextView userName;

    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutUserItemBinding(LinearLayout rootView, TextView userButton, ImageView userHeader,
            LinearLayout userItem, TextView userName) {
        // The root is stored here and again as userItem, so the two fields point to one object.
        this.rootView = rootView;
        this.userButton = userButton;
        this.userHeader = userHeader;
        this.userItem = userItem;
        this.userName = userName;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutUserItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutUserItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only for layout params; the view is attached only in the
        // branch below, where parent must not be null.
        View root = inflater.inflate(R.layout.layout_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutUserItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // userButton is checked first, so it is the view named in the error when more than one
            // child is missing.
            id = R.id.userButton;
            TextView userButton = ViewBindings.findChildViewById(rootView, id);
            if (userButton == null) {
                break missingId;
            }

            id = R.id.userHeader;
            ImageView userHeader = ViewBindings.findChildViewById(rootView, id);
            if (userHeader == null) {
                break missingId;
            }

            // userItem is not searched for, because findChildViewById skips the root; the root
            // itself is cast instead. The cast runs before userName is looked up, so a root that
            // is not a LinearLayout throws ClassCastException here.
            LinearLayout userItem = (LinearLayout) rootView;

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            return new LayoutUserItemBinding((LinearLayout) rootView, userButton, userHeader,
                    userItem, userName);
        }
        // id holds whichever of R.id.userButton, R.id.userHeader or R.id.userName failed, and
        // getResourceName turns it into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
