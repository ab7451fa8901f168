package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_course_item} layout file.
 */
public final class LayoutCourseItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView courseDescription;

  public final ImageView courseImage;

  public final LinearLayout courseItemMain;

  public final TextView courseName;

  /**
   * The praise count is bound as a RadioButton, so the layout must declare that type for this id.
   */
  public final RadioButton coursePraiseCount;

  private LayoutCourseItemBinding(LinearLayout rootView,
      TextView courseDescription, ImageView courseImage,
      LinearLayout courseItemMain, TextView courseName,
      RadioButton coursePraiseCount) {
    this.rootView = rootView;
    this.courseDescription = courseDescription;
    this.courseImage = courseImage;
    this.courseItemMain = courseItemMain;
    this.courseName = courseName;
    this.coursePraiseCount = coursePraiseCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutCourseItemBinding inflate(LayoutInflater inflater) {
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
  public static LayoutCourseItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The inflater attaches nothing itself, so bind always gets the item root. Attaching, if asked
    // for, happens below.
    View root = inflater.inflate(R.layout.layout_course_item, parent, false);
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
  public static LayoutCourseItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Checks run in field order, and the first null ends the block with id still naming that
      // view.
      id = R.id.courseDescription;
      TextView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      id = R.id.courseImage;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      // courseItemMain is the root itself, so no lookup is done. A non-LinearLayout root throws
      // ClassCastException here, after the first two lookups succeed.
      LinearLayout courseItemMain = (LinearLayout) rootView;

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.coursePraiseCount;
      RadioButton coursePraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (coursePraiseCount == null) {
        break missingId;
      }

      return new LayoutCourseItemBinding((LinearLayout) rootView, courseDescription, courseImage,
          courseItemMain, courseName, coursePraiseCount);
    }
    // This is reached only through a break. The message gives the resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
