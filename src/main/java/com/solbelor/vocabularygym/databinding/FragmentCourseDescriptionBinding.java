/*
 * Binds fragment_course_description. inflate builds the tree, and bind finds the courseGoStudy
 * button and the courseIntro text view under the LinearLayout root, keeping them in final fields.
 * If either child is missing, bind throws with that child's resource name, so a returned binding
 * always holds both views.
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

public final class FragmentCourseDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button courseGoStudy;

  @NonNull
  public final TextView courseIntro;

  private FragmentCourseDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button courseGoStudy, @NonNull TextView courseIntro) {
    this.rootView = rootView;
    this.courseGoStudy = courseGoStudy;
    this.courseIntro = courseIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters from it.
    // addView then attaches only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.courseGoStudy;
      Button courseGoStudy = ViewBindings.findChildViewById(rootView, id);
      if (courseGoStudy == null) {
        break missingId;
      }

      // This line is reached only after the button was found, so a null here reports courseIntro.
      id = R.id.courseIntro;
      TextView courseIntro = ViewBindings.findChildViewById(rootView, id);
      if (courseIntro == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentCourseDescriptionBinding((LinearLayout) rootView, courseGoStudy,
          courseIntro);
    }
    // getResourceName yields the package:type/entry form, so a missing intro gives a message
    // ending in "id/courseIntro".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
