/*
 * Binds the fragment_words layout, whose root FrameLayout is also exposed as
 * wordsRecyclerViewContainer, so the binding has no child lookups. Inflating through either
 * overload and passing an inflated root to bind both end in bind, and getRoot returns that root.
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

public final class FragmentWordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout wordsRecyclerViewContainer;

  private FragmentWordsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout wordsRecyclerViewContainer) {
    this.rootView = rootView;
    this.wordsRecyclerViewContainer = wordsRecyclerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params during inflation. The addView below attaches the
    // root, and a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordsBinding bind(@NonNull View rootView) {
    // No lookup runs here that would otherwise fail on a null root, so this check throws a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both fields get the root object, and a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout wordsRecyclerViewContainer = (FrameLayout) rootView;

    return new FragmentWordsBinding((FrameLayout) rootView, wordsRecyclerViewContainer);
  }
}
