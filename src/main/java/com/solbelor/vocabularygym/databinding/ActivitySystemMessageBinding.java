/*
 * Gives typed access to the views of the activity_system_message layout: a
 * WaterfallsFlowRecyclerView list, the SwipeRefreshLayout around it, an inner LinearLayout and a
 * title TextView. inflate turns the layout resource into a view tree and passes it to bind. bind
 * looks up each required view in a fixed order and either builds the binding or throws, naming the
 * first missing id. Callers reach the views through the final public fields, and getRoot() gives
 * the view to install as content.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WaterfallsFlowRecyclerView systemMessageList;

  @NonNull
  public final SwipeRefreshLayout systemMessageListRefresh;

  @NonNull
  public final LinearLayout systemMessageMain;

  @NonNull
  public final TextView windowTitle;

  private ActivitySystemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull WaterfallsFlowRecyclerView systemMessageList,
      @NonNull SwipeRefreshLayout systemMessageListRefresh,
      @NonNull LinearLayout systemMessageMain, @NonNull TextView windowTitle) {
    this.rootView = rootView;
    this.systemMessageList = systemMessageList;
    this.systemMessageListRefresh = systemMessageListRefresh;
    this.systemMessageMain = systemMessageMain;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can create layout params for
    // that parent type without adding the view. Adding happens next only when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a break out of this block lets the code after it
    // report exactly which view was missing. For example, if every lookup succeeds up to
    // windowTitle and that one is null, id is R.id.windowTitle and the message names that
    // resource.
    missingId: {
      id = R.id.systemMessageList;
      WaterfallsFlowRecyclerView systemMessageList = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageList == null) {
        break missingId;
      }

      id = R.id.systemMessageListRefresh;
      SwipeRefreshLayout systemMessageListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageListRefresh == null) {
        break missingId;
      }

      id = R.id.systemMessageMain;
      LinearLayout systemMessageMain = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageMain == null) {
        break missingId;
      }

      id = R.id.windowTitle;
      TextView windowTitle = ViewBindings.findChildViewById(rootView, id);
      if (windowTitle == null) {
        break missingId;
      }

      return new ActivitySystemMessageBinding((LinearLayout) rootView, systemMessageList,
          systemMessageListRefresh, systemMessageMain, windowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
