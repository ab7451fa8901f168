package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_nothing} layout file.
 */
public final class LayoutNothingBinding implements ViewBinding {
  /**
   * This layout binds no child views, so the binding holds only its root.
   */
  private final LinearLayout rootView;

  private LayoutNothingBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutNothingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. If {@code attachToRoot} is
   * {@code true}, adds the hierarchy as a child of {@code parent}.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   * @param parent The view group that should be used as the parent of the new view hierarchy, if
   *               {@code attachToRoot} is {@code true}.
   * @param attachToRoot A boolean indicating if the inflated hierarchy should be attached to the
   *                     {@code parent}.
   */
  public static LayoutNothingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // With attachToRoot true and a null parent, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_nothing, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to a new view binding.
   * @param rootView The already-inflated view hierarchy.
   */
  public static LayoutNothingBinding bind(View rootView) {
    // The cast below lets null through. Without this check, a binding whose getRoot returns null
    // would be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new LayoutNothingBinding((LinearLayout) rootView);
  }
}
