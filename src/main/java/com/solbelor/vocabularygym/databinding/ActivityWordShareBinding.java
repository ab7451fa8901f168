/*
 * Holds typed references to the views of the activity_word_share layout, whose root must be a
 * ScrollView. Both inflate overloads end in bind, which can also take a tree inflated elsewhere.
 * bind finds each required child by id and wraps the wordDetailsFragment child in a nested
 * FragmentWordDetailsBinding. It returns an instance only when every lookup succeeds, and
 * otherwise throws with the first missing id's resource name.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityWordShareBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentWordDetailsBinding wordDetailsFragment;

  @NonNull
  public final ImageView wordFoot;

  /**
   * Same object as rootView: bind takes it by casting the root, since the child lookups never
   * match the root itself.
   */
  @NonNull
  public final ScrollView wordShareActivity;

  @NonNull
  public final LinearLayout wordShareMain;

  private ActivityWordShareBinding(@NonNull ScrollView rootView,
      @NonNull FragmentWordDetailsBinding wordDetailsFragment, @NonNull ImageView wordFoot,
      @NonNull ScrollView wordShareActivity, @NonNull LinearLayout wordShareMain) {
    this.rootView = rootView;
    this.wordDetailsFragment = wordDetailsFragment;
    this.wordFoot = wordFoot;
    this.wordShareActivity = wordShareActivity;
    this.wordShareMain = wordShareMain;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // while still letting the parent supply layout params. A true attachToParent with a null
    // parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_word_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.wordDetailsFragment;
      View wordDetailsFragment = ViewBindings.findChildViewById(rootView, id);
      if (wordDetailsFragment == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding, so its descendants are reached
      // through wordDetailsFragment.
      FragmentWordDetailsBinding binding_wordDetailsFragment = FragmentWordDetailsBinding.bind(wordDetailsFragment);

      id = R.id.word_foot;
      ImageView wordFoot = ViewBindings.findChildViewById(rootView, id);
      if (wordFoot == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      ScrollView wordShareActivity = (ScrollView) rootView;

      id = R.id.word_share_main;
      LinearLayout wordShareMain = ViewBindings.findChildViewById(rootView, id);
      if (wordShareMain == null) {
        break missingId;
      }

      return new ActivityWordShareBinding((ScrollView) rootView, binding_wordDetailsFragment,
          wordFoot, wordShareActivity, wordShareMain);
    }
    // getResourceName turns the failed id into a name such as package:id/word_foot for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
