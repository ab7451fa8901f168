/*
 * Typed view holder for activity_test_index: a ViewPager2 for the test pages plus previous, next
 * and position TextViews, all beneath the root LinearLayout. Callers inflate, or pass an existing
 * tree to bind, and then work through the public final fields. bind never returns a partial
 * binding; it throws on the first required view it cannot find.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelor.vocabularygym.R;

public final class ActivityTestIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView previous;

  @NonNull
  public final ViewPager2 testViewPager;

  private ActivityTestIndexBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull TextView next, @NonNull TextView position, @NonNull TextView previous,
      @NonNull ViewPager2 testViewPager) {
    this.rootView = rootView;
    this.main = main;
    this.next = next;
    this.position = position;
    this.previous = previous;
    this.testViewPager = testViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_index, parent, false);
    // Passing true for attachToParent with a null parent would fail on this call, so that
    // combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // main is the root itself, cast up front. Because this cast comes before any lookup, a root
      // of another type fails with ClassCastException before any missing-id error can be reported.
      LinearLayout main = (LinearLayout) rootView;

      // The remaining views are checked in the order next, position, previous, testViewPager,
      // which decides which id is named when several are absent.
      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.previous;
      TextView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.testViewPager;
      ViewPager2 testViewPager = ViewBindings.findChildViewById(rootView, id);
      if (testViewPager == null) {
        break missingId;
      }

      return new ActivityTestIndexBinding((LinearLayout) rootView, main, next, position, previous,
          testViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
