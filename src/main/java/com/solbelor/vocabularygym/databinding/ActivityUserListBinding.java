/*
 * Gives typed access to activity_user_list: a TabLayout for user types and a ViewPager2 for the
 * lists, under a root LinearLayout also exposed as main. inflate produces the view tree from the
 * layout, and bind resolves the two children by id before building the binding. A missing child
 * stops construction with a NullPointerException carrying its resource name.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;

public final class ActivityUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ViewPager2 userListViewPager;

  @NonNull
  public final TabLayout userTypeTabLayout;

  private ActivityUserListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull ViewPager2 userListViewPager, @NonNull TabLayout userTypeTabLayout) {
    this.rootView = rootView;
    this.main = main;
    this.userListViewPager = userListViewPager;
    this.userTypeTabLayout = userTypeTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument supplies layout params. The view is added to parent in the next step
    // only when attachToParent is true, and that case then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // main is taken directly from the root by cast, so it is identical to getRoot(). This cast
      // happens before any lookup.
      LinearLayout main = (LinearLayout) rootView;

      // userListViewPager is checked before userTypeTabLayout, so if both are missing the message
      // names userListViewPager.
      id = R.id.userListViewPager;
      ViewPager2 userListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (userListViewPager == null) {
        break missingId;
      }

      id = R.id.userTypeTabLayout;
      TabLayout userTypeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTypeTabLayout == null) {
        break missingId;
      }

      return new ActivityUserListBinding((LinearLayout) rootView, main, userListViewPager,
          userTypeTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
