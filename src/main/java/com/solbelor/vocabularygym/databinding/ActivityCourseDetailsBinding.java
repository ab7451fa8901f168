/*
 * Gathers the eight views of activity_course_details into one holder that does not change: the
 * course header texts and image, two study buttons, the tab strip and the pager. inflate creates
 * the tree and calls bind. bind looks each view up by id in a fixed order and builds the holder
 * only after all succeed; otherwise it throws a NullPointerException naming the first missing id.
 * The typed lookups also require each id to point to a view of the declared type.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.solbelor.vocabularygym.R;

/**
 * Views of activity_course_details: the course header, the two study buttons and the tab pager.
 */
public final class ActivityCourseDetailsBinding implements ViewBinding {
  /**
   * The root returned by getRoot, filled by casting the view that bind receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseAuthor;

  @NonNull
  public final TextView courseCount;

  @NonNull
  public final Button courseGoStudy;

  /**
   * A second button with its own id, courseGoStudy1. bind requires both it and courseGoStudy to
   * exist.
   */
  @NonNull
  public final Button courseGoStudy1;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView courseName;

  /**
   * Held as a Material TabLayout. If the view at this id had another type, the typed lookup in
   * bind would fail with a ClassCastException rather than a null.
   */
  @NonNull
  public final TabLayout courseTabLayout;

  /**
   * A ViewPager2 from AndroidX, not the older ViewPager; the layout must declare this exact class
   * at the id.
   */
  @NonNull
  public final ViewPager2 courseViewPager;

  private ActivityCourseDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView courseAuthor, @NonNull TextView courseCount, @NonNull Button courseGoStudy,
      @NonNull Button courseGoStudy1, @NonNull ImageView courseImage, @NonNull TextView courseName,
      @NonNull TabLayout courseTabLayout, @NonNull ViewPager2 courseViewPager) {
    this.rootView = rootView;
    this.courseAuthor = courseAuthor;
    this.courseCount = courseCount;
    this.courseGoStudy = courseGoStudy;
    this.courseGoStudy1 = courseGoStudy1;
    this.courseImage = courseImage;
    this.courseName = courseName;
    this.courseTabLayout = courseTabLayout;
    this.courseViewPager = courseViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. A supplied parent only contributes layout
    // params until it is attached below.
    View root = inflater.inflate(R.layout.activity_course_details, parent, false);
    // parent must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // A null from any lookup breaks out here and the later lookups are skipped, so only the first
    // missing id is reported.
    missingId: {
      id = R.id.courseAuthor;
      TextView courseAuthor = ViewBindings.findChildViewById(rootView, id);
      if (courseAuthor == null) {
        break missingId;
      }

      id = R.id.courseCount;
      TextView courseCount = ViewBindings.findChildViewById(rootView, id);
      if (courseCount == null) {
        break missingId;
      }

      id = R.id.courseGoStudy;
      Button courseGoStudy = ViewBindings.findChildViewById(rootView, id);
      if (courseGoStudy == null) {
        break missingId;
      }

      id = R.id.courseGoStudy1;
      Button courseGoStudy1 = ViewBindings.findChildViewById(rootView, id);
      if (courseGoStudy1 == null) {
        break missingId;
      }

      id = R.id.courseImage;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.courseTabLayout;
      TabLayout courseTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (courseTabLayout == null) {
        break missingId;
      }

      id = R.id.courseViewPager;
      ViewPager2 courseViewPager = ViewBindings.findChildViewById(rootView, id);
      if (courseViewPager == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new ActivityCourseDetailsBinding((LinearLayout) rootView, courseAuthor, courseCount,
          courseGoStudy, courseGoStudy1, courseImage, courseName, courseTabLayout, courseViewPager);
    }
    // id still holds the failed lookup's value, which is turned into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
