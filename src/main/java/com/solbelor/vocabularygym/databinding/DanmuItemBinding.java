/*
 * Wraps one inflated danmu_item layout. inflate builds the view tree and hands its root to bind,
 * which finds the image and text children once and keeps them in final fields, so callers reach
 * them without repeated searches. bind throws if either child is absent, so a returned instance
 * always holds non-null views.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class DanmuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvaterDm;

  @NonNull
  public final TextView tvCtDm;

  private DanmuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvaterDm,
      @NonNull TextView tvCtDm) {
    this.rootView = rootView;
    this.imgAvaterDm = imgAvaterDm;
    this.tvCtDm = tvCtDm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DanmuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanmuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root while
    // leaving attachment to the next step. When attachToParent is true, parent must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.danmu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DanmuItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.imgAvater_dm;
      ImageView imgAvaterDm = ViewBindings.findChildViewById(rootView, id);
      if (imgAvaterDm == null) {
        break missingId;
      }

      id = R.id.tvCt_dm;
      TextView tvCtDm = ViewBindings.findChildViewById(rootView, id);
      if (tvCtDm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DanmuItemBinding((LinearLayout) rootView, imgAvaterDm, tvCtDm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
