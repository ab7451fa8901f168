/*
 * Binds fragment_course_info, a LinearLayout holding two images and four text views. inflate
 * builds the tree, and bind resolves the six children by id one after another, constructing the
 * binding only once all are found. The id variable always holds the lookup in progress, so when
 * the labeled block is left early, the exception names the child that failed. Callers thus get
 * every view field non-null or an exception. Because the fields are final, one binding stays tied
 * to one view tree.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentCourseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView courseInfo;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView wordsCount;

  private FragmentCourseInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authorAvatar, @NonNull TextView authorName,
      @NonNull ImageView courseImage, @NonNull TextView courseInfo, @NonNull TextView courseName,
      @NonNull TextView wordsCount) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.authorName = authorName;
    this.courseImage = courseImage;
    this.courseInfo = courseInfo;
    this.courseName = courseName;
    this.wordsCount = wordsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_course_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseInfoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      // Lookups follow the order authorAvatar, authorName, courseImage, courseInfo, courseName,
      // wordsCount. If courseImage and wordsCount were both absent, the exception would name
      // courseImage.
      id = R.id.courseImage;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.courseInfo;
      TextView courseInfo = ViewBindings.findChildViewById(rootView, id);
      if (courseInfo == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.wordsCount;
      TextView wordsCount = ViewBindings.findChildViewById(rootView, id);
      if (wordsCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentCourseInfoBinding((LinearLayout) rootView, authorAvatar, authorName,
          courseImage, courseInfo, courseName, wordsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
