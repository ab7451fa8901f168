package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_interest_list} layout file.
 */
public final class LayoutInterestListBinding implements ViewBinding {
  /**
   * Root of the layout. All four fields are required children, and none of them is the root.
   */
  private final LinearLayout rootView;

  public final RecyclerView interestList;

  public final TextView interestSubTitle;

  public final TextView interestTitle;

  public final Button setInterest;

  private LayoutInterestListBinding(LinearLayout rootView,
      RecyclerView interestList, TextView interestSubTitle,
      TextView interestTitle, Button setInterest) {
    this.rootView = rootView;
    this.interestList = interestList;
    this.interestSubTitle = interestSubTitle;
    this.interestTitle = interestTitle;
    this.setInterest = setInterest;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutInterestListBinding inflate(LayoutInflater inflater) {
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
  public static LayoutInterestListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // This inflates without attaching so the returned view is the layout root. attachToRoot true
    // with a null parent throws NullPointerException below.
    View root = inflater.inflate(R.layout.layout_interest_list, parent, false);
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
  public static LayoutInterestListBinding bind(View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup, so the first missing child is the one reported.
      id = R.id.interest_list;
      RecyclerView interestList = ViewBindings.findChildViewById(rootView, id);
      if (interestList == null) {
        break missingId;
      }

      id = R.id.interest_sub_title;
      TextView interestSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestSubTitle == null) {
        break missingId;
      }

      id = R.id.interest_title;
      TextView interestTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestTitle == null) {
        break missingId;
      }

      // The field keeps the id name setInterest as it stands.
      id = R.id.setInterest;
      Button setInterest = ViewBindings.findChildViewById(rootView, id);
      if (setInterest == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A non-LinearLayout root throws
      // ClassCastException here.
      return new LayoutInterestListBinding((LinearLayout) rootView, interestList, interestSubTitle,
          interestTitle, setInterest);
    }
    // This is reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
