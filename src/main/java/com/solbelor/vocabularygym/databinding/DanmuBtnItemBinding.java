/*
 * Wraps danmu_btn_item, a layout whose root is itself a Button, so the binding has no child fields
 * and getRoot returns that Button. inflate creates the layout, and bind checks and casts the root.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelor.vocabularygym.R;

public final class DanmuBtnItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private DanmuBtnItemBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static DanmuBtnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanmuBtnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.danmu_btn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DanmuBtnItemBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException whose message is rootView; a non-null view that is
    // not a Button throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DanmuBtnItemBinding((Button) rootView);
  }
}
