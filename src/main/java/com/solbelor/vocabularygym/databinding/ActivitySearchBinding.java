/*
 * Binds the search layout, a LinearLayout root with a back ImageButton, a keyword EditText, a
 * TabLayout and a ViewPager2, to final typed fields. inflate creates the layout and passes it to
 * bind, which finds each child by id. It returns a binding only when all are present and otherwise
 * throws a NullPointerException that names the first missing id. The main field is the root
 * itself, so main and getRoot return the same view.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TabLayout searchTabLayout;

  @NonNull
  public final ViewPager2 searchViewPager;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull EditText keyword, @NonNull LinearLayout main, @NonNull TabLayout searchTabLayout,
      @NonNull ViewPager2 searchViewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.keyword = keyword;
    this.main = main;
    this.searchTabLayout = searchTabLayout;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only sets layout parameters; the root is added
    // below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      // The root itself is main, and findChildViewById searches only below rootView, so main is
      // taken by casting rather than by a lookup and has no null check.
      LinearLayout main = (LinearLayout) rootView;

      // Lookups go back_button, keyword, searchTabLayout, searchViewPager; with both the tab
      // layout and the pager missing, the message names searchTabLayout.
      id = R.id.searchTabLayout;
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.searchViewPager;
      ViewPager2 searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, backButton, keyword, main,
          searchTabLayout, searchViewPager);
    }
    // id holds the failed lookup, e.g. "com.solbelor.vocabularygym:id/keyword" when the input is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
