/*
 * Binds the personalized-recommendations setting layout, a LinearLayout root holding one Switch,
 * to a typed field. inflate creates the layout and defers to bind, which returns a binding only
 * when the switch is found and otherwise throws a NullPointerException naming its id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityPersonalizedRecommendationsSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch openSwitch;

  /**
   * Private, so bind is the only path to an instance.
   */
  private ActivityPersonalizedRecommendationsSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Switch openSwitch) {
    this.rootView = rootView;
    this.openSwitch = openSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizedRecommendationsSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizedRecommendationsSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if any, only supplies layout parameters; addView then
    // attaches the root when asked, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_personalized_recommendations_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizedRecommendationsSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.openSwitch;
      Switch openSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openSwitch == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root, or this cast throws ClassCastException
      // after the switch has been found.
      return new ActivityPersonalizedRecommendationsSettingBinding((LinearLayout) rootView,
          openSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
