/*
 * Binds the three children of the activity_input_word layout under a LinearLayout root: an
 * ImageButton, an EditText and a TextView, exposed as final fields. inflate inflates the layout
 * and hands the result to bind, which looks up each child by ID and throws on the first one that
 * is missing. The private constructor runs only once all three are found.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityInputWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText inputWord;

  @NonNull
  public final TextView sbWord;

  private ActivityInputWordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull EditText inputWord, @NonNull TextView sbWord) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.inputWord = inputWord;
    this.sbWord = sbWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater and attaching is done below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_input_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputWordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The lookup order is back_button, inputWord, sbWord; if the last two are both missing, the
    // message names only inputWord.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.inputWord;
      EditText inputWord = ViewBindings.findChildViewById(rootView, id);
      if (inputWord == null) {
        break missingId;
      }

      id = R.id.sbWord;
      TextView sbWord = ViewBindings.findChildViewById(rootView, id);
      if (sbWord == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if rootView is not a LinearLayout.
      return new ActivityInputWordBinding((LinearLayout) rootView, backButton, inputWord, sbWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
