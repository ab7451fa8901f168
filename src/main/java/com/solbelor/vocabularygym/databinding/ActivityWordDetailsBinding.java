/*
 * Binds activity_word_details, whose root is a FrameLayout, exposing the backButton ImageButton,
 * the wordListFrame container and the root itself as main. inflate builds the tree, and bind
 * validates both required children, either returning a binding or throwing with the missing view's
 * resource name.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityWordDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final FrameLayout wordListFrame;

  private ActivityWordDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backButton, @NonNull FrameLayout main,
      @NonNull FrameLayout wordListFrame) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.main = main;
    this.wordListFrame = wordListFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with the parent passed gives the root layout params derived from that
    // parent before it is optionally added.
    View root = inflater.inflate(R.layout.activity_word_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id constant is R.id.back_button while the field is backButton, so the error message
      // shows back_button if this view is absent.
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout both here and at construction, so a root of another type
      // fails with ClassCastException only after backButton is found.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.wordListFrame;
      FrameLayout wordListFrame = ViewBindings.findChildViewById(rootView, id);
      if (wordListFrame == null) {
        break missingId;
      }

      return new ActivityWordDetailsBinding((FrameLayout) rootView, backButton, main,
          wordListFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
