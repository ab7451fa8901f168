/*
 * Gives typed access to the four child views of the layout_notice_item layout and to its
 * LinearLayout root. Either inflate overload builds the view tree from the layout resource and
 * passes it to bind. bind looks up each required child by ID and creates the instance through the
 * private constructor. bind can also wrap a tree that was inflated elsewhere. A missing child
 * makes bind throw instead of returning a binding with a null field, so every public field is set
 * once construction succeeds.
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
 * A view binding class for the layout resource layout/layout_notice_item.xml.
 */
@SuppressWarnings("PMD")
public final class LayoutNoticeItemBinding implements ViewBinding {
    /**********************************************************************************************/
    /* 成员                                                                                       */
    /**********************************************************************************************/
    private final LinearLayout rootView;

    /**
     * Filled from R.id.lastTime in bind; like the other public view fields it is final and is not
     * null once bind has returned.
     */
    public final TextView lastTime;

    public final TextView noticeContent;

    public final TextView noticeTitle;

    public final ImageView userIcon;

    /**********************************************************************************************/
    /* 构造函数                                                                                   */
    /**********************************************************************************************/
    private LayoutNoticeItemBinding(LinearLayout rootView, TextView lastTime,
            TextView noticeContent, TextView noticeTitle, ImageView userIcon) {
        // The constructor is private, so bind is the only way in, and its lookups are what keep
        // every argument non-null.
        this.rootView = rootView;
        this.lastTime = lastTime;
        this.noticeContent = noticeContent;
        this.noticeTitle = noticeTitle;
        this.userIcon = userIcon;
    }

    /**********************************************************************************************/
    /* 方法                                                                                       */
    /**********************************************************************************************/
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutNoticeItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the inflater gives the new root no layout params taken
        // from a container; use the three-argument form when the target container is known.
        return inflate(inflater, null, false);
    }

    public static LayoutNoticeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater still builds layout params
        // suited to the parent while leaving the attach step to the check below.
        View root = inflater.inflate(R.layout.layout_notice_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutNoticeItemBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks straight out of this labeled block. id is set before each
        // search, so after a break it still holds the ID of the first view that was not found,
        // checked in the order lastTime, noticeContent, noticeTitle, userIcon.
        missingId:
        {
            id = R.id.lastTime;
            TextView lastTime = ViewBindings.findChildViewById(rootView, id);
            if (lastTime == null) {
                break missingId;
            }

            id = R.id.noticeContent;
            TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
            if (noticeContent == null) {
                break missingId;
            }

            id = R.id.noticeTitle;
            TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (noticeTitle == null) {
                break missingId;
            }

            id = R.id.userIcon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the given tree is not a
            // LinearLayout.
            return new LayoutNoticeItemBinding((LinearLayout) rootView, lastTime, noticeContent,
                    noticeTitle, userIcon);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; for
        // example, a missing noticeTitle is reported with a name ending in id/noticeTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
