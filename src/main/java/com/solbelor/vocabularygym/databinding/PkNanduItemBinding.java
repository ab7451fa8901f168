/*
 * Wraps the pk_nandu_item layout, whose root is a single RadioButton with no child lookups, in a
 * binding that exposes only that root. inflate creates the button, optionally adds it to a parent,
 * and bind casts the view to RadioButton.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelor.vocabularygym.R;

public final class PkNanduItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private PkNanduItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PkNanduItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkNanduItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pk_nandu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkNanduItemBinding bind(@NonNull View rootView) {
    // A Java caller can still pass null despite the annotation; without this check the cast below
    // would accept null and store it as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PkNanduItemBinding((RadioButton) rootView);
  }
}
