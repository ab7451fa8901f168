/*
 * Binds fragment_course, whose root FrameLayout is also exposed as courseRecyclerViewContainer. No
 * child is looked up, so binding cannot fail for a missing view, only for a null root or a root of
 * another type.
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

public final class FragmentCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout courseRecyclerViewContainer;

  private FragmentCourseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout courseRecyclerViewContainer) {
    this.rootView = rootView;
    this.courseRecyclerViewContainer = courseRecyclerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException labelled "rootView" even when a caller
    // ignores the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, so both fields reference one FrameLayout object; a
    // root that is not a FrameLayout throws ClassCastException here.
    FrameLayout id = (FrameLayout) rootView;

    return new FragmentCourseBinding((FrameLayout) rootView, id);
  }
}
