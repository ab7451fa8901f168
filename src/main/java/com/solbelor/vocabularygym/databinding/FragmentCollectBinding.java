/*
 * Binds fragment_collect, whose FrameLayout root holds one child with id meCollect. bind finds
 * that child and wraps it in a FragmentMeBaseBinding, so its nested views are reached through the
 * meCollect field rather than looked up here.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentMeBaseBinding meCollect;

  private FragmentCollectBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentMeBaseBinding meCollect) {
    this.rootView = rootView;
    this.meCollect = meCollect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.meCollect;
      // The child is found as a plain View, because only its subtree matters here; its own
      // children are resolved by the nested binding.
      View meCollect = ViewBindings.findChildViewById(rootView, id);
      if (meCollect == null) {
        break missingId;
      }
      // The nested binding is built from the found child, not from this root, so its lookups start
      // from that child.
      FragmentMeBaseBinding binding_meCollect = FragmentMeBaseBinding.bind(meCollect);

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentCollectBinding((FrameLayout) rootView, binding_meCollect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
