/*
 * Binds the fragment_main_message layout to two fields, a WaterfallsFlowRecyclerView and a
 * SwipeRefreshLayout, found under a LinearLayout root. Both inflate overloads end in bind, which
 * looks up the two views in order and builds the binding only when both exist. A missing view
 * makes bind throw a NullPointerException carrying that view's resource name, so callers never get
 * a binding with a null field.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

public final class FragmentMainMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id under the root and typed as WaterfallsFlowRecyclerView rather than a plain
     * RecyclerView.
     */
    @NonNull
    public final WaterfallsFlowRecyclerView friendList;

    @NonNull
    public final SwipeRefreshLayout messageRefreshLayout;

    private FragmentMainMessageBinding(@NonNull LinearLayout rootView,
            @NonNull WaterfallsFlowRecyclerView friendList,
            @NonNull SwipeRefreshLayout messageRefreshLayout) {
        this.rootView = rootView;
        this.friendList = friendList;
        this.messageRefreshLayout = messageRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so bind receives the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.fragment_main_message, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainMessageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.friendList;
            WaterfallsFlowRecyclerView friendList = ViewBindings.findChildViewById(rootView, id);
            if (friendList == null) {
                break missingId;
            }

            id = R.id.messageRefreshLayout;
            // If friendList was found but this lookup fails, id holds R.id.messageRefreshLayout at
            // the break, so that name is reported.
            SwipeRefreshLayout messageRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageRefreshLayout == null) {
                break missingId;
            }

            return new FragmentMainMessageBinding((LinearLayout) rootView, friendList,
                    messageRefreshLayout);
        }
        // Reached only through a break, where id is the id of the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
