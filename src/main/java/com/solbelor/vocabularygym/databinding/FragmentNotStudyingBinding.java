/*
 * Binds the fragment_not_studying layout to two TextViews and a WaterfallsFlowRecyclerView under a
 * LinearLayout root. bind looks the three views up in the order recommendChange, recommendList,
 * recommendTitle. It stops at the first one that is missing and throws a NullPointerException with
 * that id's resource name. Both inflate overloads only build the view tree and defer to bind, so a
 * returned binding holds all three views.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

public final class FragmentNotStudyingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView recommendChange;

    @NonNull
    public final WaterfallsFlowRecyclerView recommendList;

    @NonNull
    public final TextView recommendTitle;

    private FragmentNotStudyingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView recommendChange, @NonNull WaterfallsFlowRecyclerView recommendList,
            @NonNull TextView recommendTitle) {
        this.rootView = rootView;
        this.recommendChange = recommendChange;
        this.recommendList = recommendList;
        this.recommendTitle = recommendTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotStudyingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotStudyingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root comes back; a non-null parent still shapes its
        // layout parameters.
        View root = inflater.inflate(R.layout.fragment_not_studying, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotStudyingBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.recommendChange;
            TextView recommendChange = ViewBindings.findChildViewById(rootView, id);
            if (recommendChange == null) {
                break missingId;
            }

            id = R.id.recommendList;
            // Example: if recommendChange is found and recommendList is absent, id is
            // R.id.recommendList at the break and recommendTitle is never looked up.
            WaterfallsFlowRecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.recommendTitle;
            TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (recommendTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new FragmentNotStudyingBinding((LinearLayout) rootView, recommendChange,
                    recommendList, recommendTitle);
        }
        // Only reachable through a break, so id names exactly one missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
