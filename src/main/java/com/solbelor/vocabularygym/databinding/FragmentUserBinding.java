/*
 * Holds the views of the fragment_user layout, whose root LinearLayout is also exposed as
 * userRecyclerViewContainer. Both inflate overloads end in bind, or a caller can pass an already
 * inflated root to bind directly, and getRoot then returns that same root.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelor.vocabularygym.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userRecyclerViewContainer;

  private FragmentUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userRecyclerViewContainer) {
    this.rootView = rootView;
    this.userRecyclerViewContainer = userRecyclerViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies the root's layout params; the addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No lookup is needed because the container is the root itself, so both fields hold one
    // object; a root that is not a LinearLayout throws ClassCastException here.
    LinearLayout userRecyclerViewContainer = (LinearLayout) rootView;

    return new FragmentUserBinding((LinearLayout) rootView, userRecyclerViewContainer);
  }
}
