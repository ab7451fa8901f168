/*
 * Binds fragment_course_words and exposes the root LinearLayout itself as wordsContainer. No child
 * is searched for, so bind fails only on a null root or one that is not a LinearLayout.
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

public final class FragmentCourseWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout wordsContainer;

  private FragmentCourseWordsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout wordsContainer) {
    this.rootView = rootView;
    this.wordsContainer = wordsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseWordsBinding bind(@NonNull View rootView) {
    // The manual check gives a NullPointerException labelled "rootView" even if a caller passes
    // null despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // wordsContainer and getRoot() return the same object, so views added through one appear under
    // the other.
    LinearLayout id = (LinearLayout) rootView;

    return new FragmentCourseWordsBinding((LinearLayout) rootView, id);
  }
}
