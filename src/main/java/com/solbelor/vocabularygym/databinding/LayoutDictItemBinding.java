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
 * A view binding for the {@code R.layout.layout_dict_item} layout file.
 */
public final class LayoutDictItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because the root carries this id.
   */
  public final LinearLayout dictWord;

  public final TextView dictWordDesc;

  public final TextView dictWordName;

  private LayoutDictItemBinding(LinearLayout rootView, LinearLayout dictWord,
      TextView dictWordDesc, TextView dictWordName) {
    this.rootView = rootView;
    this.dictWord = dictWord;
    this.dictWordDesc = dictWordDesc;
    this.dictWordName = dictWordName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutDictItemBinding inflate(LayoutInflater inflater) {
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
  public static LayoutDictItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The inflater is told not to attach, so the returned view is the item root and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_dict_item, parent, false);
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
  public static LayoutDictItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A root of the wrong type therefore fails with
      // ClassCastException before any missing child can be reported.
      LinearLayout dictWord = (LinearLayout) rootView;

      // Only the two text views are looked up, and either one missing ends the block.
      id = R.id.dictWordDesc;
      TextView dictWordDesc = ViewBindings.findChildViewById(rootView, id);
      if (dictWordDesc == null) {
        break missingId;
      }

      id = R.id.dictWordName;
      TextView dictWordName = ViewBindings.findChildViewById(rootView, id);
      if (dictWordName == null) {
        break missingId;
      }

      return new LayoutDictItemBinding((LinearLayout) rootView, dictWord, dictWordDesc,
          dictWordName);
    }
    // id names whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
