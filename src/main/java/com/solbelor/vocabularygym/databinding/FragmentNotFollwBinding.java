/*
 * Binds the fragment_not_follw layout to its LinearLayout root and one Button. The inflate
 * overloads build the tree and then call bind. bind looks up the button by id and throws a
 * NullPointerException naming that id when it is absent.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentNotFollwBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button goRecommend;

    private FragmentNotFollwBinding(@NonNull LinearLayout rootView, @NonNull Button goRecommend) {
        this.rootView = rootView;
        this.goRecommend = goRecommend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotFollwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotFollwBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root, not the parent.
        View root = inflater.inflate(R.layout.fragment_not_follw, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotFollwBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // With a single lookup, a null result here is the only way to reach the throw below.
            id = R.id.goRecommend;
            Button goRecommend = ViewBindings.findChildViewById(rootView, id);
            if (goRecommend == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout.
            return new FragmentNotFollwBinding((LinearLayout) rootView, goRecommend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
