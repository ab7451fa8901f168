package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_editword_voice_item} layout file.
 */
public final class LayoutEditwordVoiceItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because the root carries this id.
   */
  public final LinearLayout voiceLine;

  public final ImageView voicePlay;

  public final ImageView voiceRemove;

  public final TextView voiceTitle;

  private LayoutEditwordVoiceItemBinding(LinearLayout rootView,
      LinearLayout voiceLine, ImageView voicePlay, ImageView voiceRemove,
      TextView voiceTitle) {
    this.rootView = rootView;
    this.voiceLine = voiceLine;
    this.voicePlay = voicePlay;
    this.voiceRemove = voiceRemove;
    this.voiceTitle = voiceTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutEditwordVoiceItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. If {@code attachToRoot} is
   * {@code true}, adds the hierarchy as a child of {@code parent}.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   * @param parent The view group that should be used as the parent of the new view hierarchy, if
   *               {@code attachToRoot} is {@code true}.
   * @param attachToRoot A boolean indicating if the inflated hierarchy should be attached to the
   *                     {@code parent}.
   */
  public static LayoutEditwordVoiceItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // Attaching is split from inflating so that bind always sees the item root. With attachToRoot
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_editword_voice_item, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to a new view binding. Throw
   * {@link NullPointerException} if a required view is missing.
   * @param rootView The already-inflated view hierarchy.
   */
  public static LayoutEditwordVoiceItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is taken by cast, not by lookup. A root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout voiceLine = (LinearLayout) rootView;

      // The id voice_play maps to the field voicePlay. The other ids here follow the same pattern.
      id = R.id.voice_play;
      ImageView voicePlay = ViewBindings.findChildViewById(rootView, id);
      if (voicePlay == null) {
        break missingId;
      }

      id = R.id.voice_remove;
      ImageView voiceRemove = ViewBindings.findChildViewById(rootView, id);
      if (voiceRemove == null) {
        break missingId;
      }

      id = R.id.voice_title;
      TextView voiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceTitle == null) {
        break missingId;
      }

      // All three children were found. rootView and voiceLine are passed as the same object.
      return new LayoutEditwordVoiceItemBinding((LinearLayout) rootView, voiceLine, voicePlay,
          voiceRemove, voiceTitle);
    }
    // This is reached only through a break, and id holds the first missing view checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
