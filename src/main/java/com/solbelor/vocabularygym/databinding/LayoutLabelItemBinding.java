package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_label_item} layout file.
 */
public final class LayoutLabelItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is the only bound child. The root has no id field of its own.
   */
  public final TextView typeName;

  private LayoutLabelItemBinding(LinearLayout rootView, TextView typeName) {
    this.rootView = rootView;
    this.typeName = typeName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutLabelItemBinding inflate(LayoutInflater inflater) {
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
  public static LayoutLabelItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The inflater is not asked to attach, so bind receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.layout_label_item, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to a new view binding. Throw
   * {@link NullPointerException} if a required view is missing.
   * @param rootView The already-inflated view hierarchy.
   */
  public static LayoutLabelItemBinding bind(View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure in this method names type_name.
      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutLabelItemBinding((LinearLayout) rootView, typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
