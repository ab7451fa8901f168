/*
 * Wraps the inflated activity_share_wen_to_app layout so callers get typed references to its root
 * LinearLayout and the friendList FrameLayout without repeated lookups. The inflate overloads
 * build the view tree from the layout resource and hand it to bind. bind looks up the required
 * child, throws if it is absent, and otherwise constructs the binding. The fields are final, so
 * one binding describes one view tree for its whole lifetime.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityShareWenToAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout friendList;

  @NonNull
  public final LinearLayout main;

  private ActivityShareWenToAppBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout friendList, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.friendList = friendList;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareWenToAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareWenToAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_wen_to_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareWenToAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.friendList;
      FrameLayout friendList = ViewBindings.findChildViewById(rootView, id);
      if (friendList == null) {
        break missingId;
      }

      // The root is cast rather than searched for because findChildViewById only looks below the
      // root, so main is the same object that getRoot() returns.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityShareWenToAppBinding((LinearLayout) rootView, friendList, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
