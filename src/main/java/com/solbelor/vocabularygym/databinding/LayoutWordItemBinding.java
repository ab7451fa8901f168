/*
 * Binds the views of the layout_word_item layout, whose root is a LinearLayout, to typed fields.
 * The inflate overloads build the tree and pass its root to bind, which looks up ten child views
 * by id and reuses the root itself for wordContainer. It then hands all eleven views to the
 * private constructor. If any lookup returns null, bind throws a NullPointerException naming the
 * first id not found, so no binding is built with a missing view.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class LayoutWordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView auditStatus;

  @NonNull
  public final LinearLayout draftLayout;

  @NonNull
  public final TextView gif;

  @NonNull
  public final ImageView userHeader;

  @NonNull
  public final LinearLayout userLine;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView waitingForRelease;

  /**
   * Refers to the same object as rootView and getRoot, not to a separate child view.
   */
  @NonNull
  public final LinearLayout wordContainer;

  @NonNull
  public final ImageView wordImageOfWaterflow;

  @NonNull
  public final TextView wordNameOfWaterflow;

  @NonNull
  public final CheckBox wordsPraises;

  /**
   * Only bind calls this, after all lookups succeed; arguments are positional, so the order here
   * and in bind must stay aligned.
   */
  private LayoutWordItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView auditStatus,
      @NonNull LinearLayout draftLayout, @NonNull TextView gif, @NonNull ImageView userHeader,
      @NonNull LinearLayout userLine, @NonNull TextView userName,
      @NonNull TextView waitingForRelease, @NonNull LinearLayout wordContainer,
      @NonNull ImageView wordImageOfWaterflow, @NonNull TextView wordNameOfWaterflow,
      @NonNull CheckBox wordsPraises) {
    this.rootView = rootView;
    this.auditStatus = auditStatus;
    this.draftLayout = draftLayout;
    this.gif = gif;
    this.userHeader = userHeader;
    this.userLine = userLine;
    this.userName = userName;
    this.waitingForRelease = waitingForRelease;
    this.wordContainer = wordContainer;
    this.wordImageOfWaterflow = wordImageOfWaterflow;
    this.wordNameOfWaterflow = wordNameOfWaterflow;
    this.wordsPraises = wordsPraises;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; it must be non-null if
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWordItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out with id left at the failing id, which the code after the block
    // turns into the exception message.
    missingId: {
      id = R.id.auditStatus;
      ImageView auditStatus = ViewBindings.findChildViewById(rootView, id);
      if (auditStatus == null) {
        break missingId;
      }

      id = R.id.draftLayout;
      LinearLayout draftLayout = ViewBindings.findChildViewById(rootView, id);
      if (draftLayout == null) {
        break missingId;
      }

      id = R.id.gif;
      TextView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.userHeader;
      ImageView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.userLine;
      LinearLayout userLine = ViewBindings.findChildViewById(rootView, id);
      if (userLine == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.waitingForRelease;
      TextView waitingForRelease = ViewBindings.findChildViewById(rootView, id);
      if (waitingForRelease == null) {
        break missingId;
      }

      // The wordContainer id sits on the root, and findChildViewById searches only beneath the
      // root, so a lookup would find nothing. The root is therefore cast and used directly,
      // leaving id unchanged from the previous step.
      LinearLayout wordContainer = (LinearLayout) rootView;

      id = R.id.wordImageOfWaterflow;
      ImageView wordImageOfWaterflow = ViewBindings.findChildViewById(rootView, id);
      if (wordImageOfWaterflow == null) {
        break missingId;
      }

      id = R.id.wordNameOfWaterflow;
      TextView wordNameOfWaterflow = ViewBindings.findChildViewById(rootView, id);
      if (wordNameOfWaterflow == null) {
        break missingId;
      }

      id = R.id.wordsPraises;
      CheckBox wordsPraises = ViewBindings.findChildViewById(rootView, id);
      if (wordsPraises == null) {
        break missingId;
      }

      // The root was already cast for wordContainer, so a root that is not a LinearLayout fails
      // there with a ClassCastException before reaching this call.
      return new LayoutWordItemBinding((LinearLayout) rootView, auditStatus, draftLayout, gif,
          userHeader, userLine, userName, waitingForRelease, wordContainer, wordImageOfWaterflow,
          wordNameOfWaterflow, wordsPraises);
    }
    // For example, if waitingForRelease is absent, id holds R.id.waitingForRelease and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
