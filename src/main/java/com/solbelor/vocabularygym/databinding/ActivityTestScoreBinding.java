/*
 * Exposes the views of activity_test_score: the correctTips and testNum TextViews, the score
 * LinearLayout and the testDetails Button, with main standing for the root LinearLayout. inflate
 * creates the tree from the layout, and bind resolves each view by id. bind either returns a
 * complete binding or throws with the resource name of the first view it could not find.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityTestScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView correctTips;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout score;

  @NonNull
  public final Button testDetails;

  @NonNull
  public final TextView testNum;

  private ActivityTestScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView correctTips,
      @NonNull LinearLayout main, @NonNull LinearLayout score, @NonNull Button testDetails,
      @NonNull TextView testNum) {
    this.rootView = rootView;
    this.correctTips = correctTips;
    this.main = main;
    this.score = score;
    this.testDetails = testDetails;
    this.testNum = testNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater give the root layout params suited
    // to that parent.
    View root = inflater.inflate(R.layout.activity_test_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestScoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores its id in id before searching, so on failure the break leaves the
      // offending id there. If correctTips is present but score is not, the error names the score
      // resource.
      id = R.id.correctTips;
      TextView correctTips = ViewBindings.findChildViewById(rootView, id);
      if (correctTips == null) {
        break missingId;
      }

      // This cast needs no lookup because the root is the LinearLayout itself, so main and
      // rootView end up as one object.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.score;
      LinearLayout score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.testDetails;
      Button testDetails = ViewBindings.findChildViewById(rootView, id);
      if (testDetails == null) {
        break missingId;
      }

      id = R.id.testNum;
      TextView testNum = ViewBindings.findChildViewById(rootView, id);
      if (testNum == null) {
        break missingId;
      }

      return new ActivityTestScoreBinding((LinearLayout) rootView, correctTips, main, score,
          testDetails, testNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
