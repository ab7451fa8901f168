/*
 * Wraps activity_draft_box, whose one required child is a FrameLayout found by id under the
 * LinearLayout root. inflate builds the tree and hands it to bind. bind returns the holder when
 * the frame exists and otherwise throws a NullPointerException naming its id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Binding for activity_draft_box, whose draftFrame holds the draft list fragment or the empty view.
 */
public final class ActivityDraftBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout draftFrame;

  private ActivityDraftBoxBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout draftFrame) {
    this.rootView = rootView;
    this.draftFrame = draftFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root. Attaching
    // afterwards needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_draft_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftBoxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.draftFrame;
      // A generic lookup: a view of another type at this id gives a ClassCastException, not null.
      FrameLayout draftFrame = ViewBindings.findChildViewById(rootView, id);
      if (draftFrame == null) {
        break missingId;
      }

      // The cast means the layout's top element must be a LinearLayout.
      return new ActivityDraftBoxBinding((LinearLayout) rootView, draftFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
