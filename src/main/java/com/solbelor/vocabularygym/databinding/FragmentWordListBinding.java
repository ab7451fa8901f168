/*
 * Binds the fragment_word_list layout, whose root is a DrawerLayout held privately as rootView and
 * publicly as leftDrawerLayout. The other fields are a TabLayout, a ViewPager2, a TextView, a
 * NavigationView, an ImageView, a FrameLayout, a ViewPager2Wrapper and a SwipeRefreshLayout. Both
 * inflate overloads feed bind, which looks up eight child ids in order. It returns a binding only
 * when all eight are found, and otherwise throws with the name of the first missing id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.fragments.ViewPager2Wrapper;

public final class FragmentWordListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TabLayout courseInfoTabLayout;

  @NonNull
  public final ViewPager2 courseInfoViewPager;

  @NonNull
  public final TextView courseName;

  /**
   * Holds the same object as rootView, so drawer calls made through it act on the root.
   */
  @NonNull
  public final DrawerLayout leftDrawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageView search;

  @NonNull
  public final FrameLayout wordViewNothing;

  /**
   * bind casts the found view to ViewPager2Wrapper, so the view under this id must be of that
   * class or a subclass of it.
   */
  @NonNull
  public final ViewPager2Wrapper wordViewPager;

  @NonNull
  public final SwipeRefreshLayout wordViewPagerSwipeRefreshLayout;

  private FragmentWordListBinding(@NonNull DrawerLayout rootView,
      @NonNull TabLayout courseInfoTabLayout, @NonNull ViewPager2 courseInfoViewPager,
      @NonNull TextView courseName, @NonNull DrawerLayout leftDrawerLayout,
      @NonNull NavigationView navigationView, @NonNull ImageView search,
      @NonNull FrameLayout wordViewNothing, @NonNull ViewPager2Wrapper wordViewPager,
      @NonNull SwipeRefreshLayout wordViewPagerSwipeRefreshLayout) {
    this.rootView = rootView;
    this.courseInfoTabLayout = courseInfoTabLayout;
    this.courseInfoViewPager = courseInfoViewPager;
    this.courseName = courseName;
    this.leftDrawerLayout = leftDrawerLayout;
    this.navigationView = navigationView;
    this.search = search;
    this.wordViewNothing = wordViewNothing;
    this.wordViewPager = wordViewPager;
    this.wordViewPagerSwipeRefreshLayout = wordViewPagerSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other overload path: parent only supplies layout
    // params here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order. The first null result breaks out with id still set to that
      // lookup, and the message below reports it.
      id = R.id.courseInfoTabLayout;
      TabLayout courseInfoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoTabLayout == null) {
        break missingId;
      }

      id = R.id.courseInfoViewPager;
      ViewPager2 courseInfoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoViewPager == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      // The drawer needs no lookup and sets no id because it is the root itself. The cast runs
      // mid-block, so with a root that is not a DrawerLayout and the first three views present,
      // bind throws ClassCastException here before navigation_view is searched.
      DrawerLayout leftDrawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.wordViewNothing;
      FrameLayout wordViewNothing = ViewBindings.findChildViewById(rootView, id);
      if (wordViewNothing == null) {
        break missingId;
      }

      id = R.id.wordViewPager;
      // The generic result is cast to ViewPager2Wrapper on assignment, so a view of any other
      // class under this id throws ClassCastException rather than being reported as missing.
      ViewPager2Wrapper wordViewPager = ViewBindings.findChildViewById(rootView, id);
      if (wordViewPager == null) {
        break missingId;
      }

      id = R.id.wordViewPagerSwipeRefreshLayout;
      SwipeRefreshLayout wordViewPagerSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordViewPagerSwipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentWordListBinding((DrawerLayout) rootView, courseInfoTabLayout,
          courseInfoViewPager, courseName, leftDrawerLayout, navigationView, search,
          wordViewNothing, wordViewPager, wordViewPagerSwipeRefreshLayout);
    }
    // If only search is missing, for example, id is R.id.search at the break and the message ends
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
