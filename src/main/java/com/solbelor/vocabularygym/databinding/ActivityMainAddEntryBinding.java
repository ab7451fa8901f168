/*
 * Wraps the activity_main_add_entry layout, whose root is a RelativeLayout, and binds no child
 * views. bind only checks rootView for null and casts it, so it cannot fail on a missing child.
 * inflate inflates the layout and passes the result on to bind.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelor.vocabularygym.R;

public final class ActivityMainAddEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMainAddEntryBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainAddEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainAddEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_add_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainAddEntryBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, because casting null never
    // throws; no child lookups run that would reject it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMainAddEntryBinding((RelativeLayout) rootView);
  }
}
