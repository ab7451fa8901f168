/*
 * Binds the activity_test_details layout, exposing its RelativeLayout container and the
 * WaterfallsFlowRecyclerView named testResult under a LinearLayout root. Both inflate overloads
 * lead into bind, which checks that each required child exists before constructing the immutable
 * binding.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

public final class ActivityTestDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout testDetailsMain;

  @NonNull
  public final WaterfallsFlowRecyclerView testResult;

  private ActivityTestDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout testDetailsMain, @NonNull WaterfallsFlowRecyclerView testResult) {
    this.rootView = rootView;
    this.testDetailsMain = testDetailsMain;
    this.testResult = testResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached while still passing the parent keeps layout params suited to that parent,
    // whether or not the view is added afterwards.
    View root = inflater.inflate(R.layout.activity_test_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run testDetailsMain first, then testResult. Whichever fails first breaks here with
    // its id still in id, and the lines after the block turn that id into a resource name for the
    // NullPointerException.
    missingId: {
      id = R.id.testDetailsMain;
      RelativeLayout testDetailsMain = ViewBindings.findChildViewById(rootView, id);
      if (testDetailsMain == null) {
        break missingId;
      }

      id = R.id.testResult;
      WaterfallsFlowRecyclerView testResult = ViewBindings.findChildViewById(rootView, id);
      if (testResult == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout surfaces as a
      // ClassCastException only after both children were found.
      return new ActivityTestDetailsBinding((LinearLayout) rootView, testDetailsMain, testResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
