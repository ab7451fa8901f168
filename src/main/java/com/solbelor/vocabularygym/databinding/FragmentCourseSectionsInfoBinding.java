/*
 * Binds fragment_course_sections_info by resolving its single RecyclerView under the LinearLayout
 * root. inflate creates the tree, and bind either returns a binding holding that list or throws,
 * naming the missing id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentCourseSectionsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectionsRecyclerView;

  private FragmentCourseSectionsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView selectionsRecyclerView) {
    this.rootView = rootView;
    this.selectionsRecyclerView = selectionsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseSectionsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseSectionsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attachment is done by addView when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_course_sections_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseSectionsInfoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.selectionsRecyclerView;
      // The list comes back as declared in the layout; nothing here sets its adapter or layout
      // manager.
      RecyclerView selectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectionsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentCourseSectionsInfoBinding((LinearLayout) rootView, selectionsRecyclerView);
    }
    // There is only one lookup, so any exception here names selectionsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
