/*
 * Binds fragment_dict and exposes the root FrameLayout itself as dictRecyclerViewContainer. No
 * child lookup takes place, so bind fails only on a null root or a root that is not a FrameLayout.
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

public final class FragmentDictBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dictRecyclerViewContainer;

  private FragmentDictBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dictRecyclerViewContainer) {
    this.rootView = rootView;
    this.dictRecyclerViewContainer = dictRecyclerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDictBinding bind(@NonNull View rootView) {
    // The manual check reports a null root as a NullPointerException labelled "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the same FrameLayout as the root, so changes made through either field
    // affect one view.
    FrameLayout id = (FrameLayout) rootView;

    return new FragmentDictBinding((FrameLayout) rootView, id);
  }
}
