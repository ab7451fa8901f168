/*
 * Binds the nine child views of the activity_main layout under a LinearLayout root: the
 * FrameLayouts fragmentFrame and radioMessageLayout, a RadioGroup, five RadioButtons and one plain
 * View. inflate produces the view tree and passes it to bind. bind looks up every child by ID in a
 * fixed order, then either builds the binding or throws on the first absent child.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final RadioGroup mainTabRadioGroup;

  /**
   * Declared as a plain View, so bind accepts any widget type under the messageNoRead ID, and
   * callers get only View methods such as setVisibility.
   */
  @NonNull
  public final View messageNoRead;

  /**
   * Found by ID from rootView, not from mainTabRadioGroup, so bind does not check which parent the
   * radio buttons sit in.
   */
  @NonNull
  public final RadioButton radioAddEntry;

  @NonNull
  public final RadioButton radioEntry;

  @NonNull
  public final RadioButton radioGame;

  @NonNull
  public final RadioButton radioMessage;

  @NonNull
  public final FrameLayout radioMessageLayout;

  /**
   * Field and ID are both spelled radiodMe; renaming the ID in the layout means changing the
   * lookup in bind as well.
   */
  @NonNull
  public final RadioButton radiodMe;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentFrame,
      @NonNull RadioGroup mainTabRadioGroup, @NonNull View messageNoRead,
      @NonNull RadioButton radioAddEntry, @NonNull RadioButton radioEntry,
      @NonNull RadioButton radioGame, @NonNull RadioButton radioMessage,
      @NonNull FrameLayout radioMessageLayout, @NonNull RadioButton radiodMe) {
    this.rootView = rootView;
    this.fragmentFrame = fragmentFrame;
    this.mainTabRadioGroup = mainTabRadioGroup;
    this.messageNoRead = messageNoRead;
    this.radioAddEntry = radioAddEntry;
    this.radioEntry = radioEntry;
    this.radioGame = radioGame;
    this.radioMessage = radioMessage;
    this.radioMessageLayout = radioMessageLayout;
    this.radiodMe = radiodMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // fragmentFrame is checked first and radiodMe last, so a layout lacking both reports only
    // fragmentFrame.
    missingId: {
      id = R.id.fragmentFrame;
      FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.mainTabRadioGroup;
      RadioGroup mainTabRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainTabRadioGroup == null) {
        break missingId;
      }

      id = R.id.messageNoRead;
      View messageNoRead = ViewBindings.findChildViewById(rootView, id);
      if (messageNoRead == null) {
        break missingId;
      }

      id = R.id.radioAddEntry;
      RadioButton radioAddEntry = ViewBindings.findChildViewById(rootView, id);
      if (radioAddEntry == null) {
        break missingId;
      }

      id = R.id.radioEntry;
      RadioButton radioEntry = ViewBindings.findChildViewById(rootView, id);
      if (radioEntry == null) {
        break missingId;
      }

      id = R.id.radioGame;
      RadioButton radioGame = ViewBindings.findChildViewById(rootView, id);
      if (radioGame == null) {
        break missingId;
      }

      id = R.id.radioMessage;
      RadioButton radioMessage = ViewBindings.findChildViewById(rootView, id);
      if (radioMessage == null) {
        break missingId;
      }

      id = R.id.radioMessageLayout;
      FrameLayout radioMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioMessageLayout == null) {
        break missingId;
      }

      id = R.id.radiodMe;
      RadioButton radiodMe = ViewBindings.findChildViewById(rootView, id);
      if (radiodMe == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; the cast requires the root to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, fragmentFrame, mainTabRadioGroup,
          messageNoRead, radioAddEntry, radioEntry, radioGame, radioMessage, radioMessageLayout,
          radiodMe);
    }
    // Converts the int ID to its resource name so the exception text shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
