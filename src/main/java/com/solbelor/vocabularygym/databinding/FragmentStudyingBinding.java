/*
 * Wraps the fragment_studying layout's FrameLayout root with no bound child views; inflate builds
 * the tree and bind only checks and casts the root.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelor.vocabularygym.R;

public final class FragmentStudyingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentStudyingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStudyingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStudyingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout root comes back rather than the parent.
        View root = inflater.inflate(R.layout.fragment_studying, parent, false);
        // Setting attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStudyingBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at run time, so null is rejected here; there are
        // no child lookups that could fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new FragmentStudyingBinding((FrameLayout) rootView);
    }
}
