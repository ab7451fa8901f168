/*
 * Binds the fragment_comment_dialog layout: a LinearLayout root holding a container, a text input,
 * a list, a send button and a head image. inflate creates the tree, and bind resolves all five
 * children by id in a fixed order before building the binding. The first absent child stops the
 * search, and its resource name goes into a NullPointerException. Callers get either a binding
 * whose five view fields are all non-null or an exception, never a partial result.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentCommentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final Button commentSendButton;

  @NonNull
  public final ImageView commentUserHead;

  private FragmentCommentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentContainer, @NonNull EditText commentEditText,
      @NonNull RecyclerView commentRecyclerView, @NonNull Button commentSendButton,
      @NonNull ImageView commentUserHead) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.commentEditText = commentEditText;
    this.commentRecyclerView = commentRecyclerView;
    this.commentSendButton = commentSendButton;
    this.commentUserHead = commentUserHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.commentContainer;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      // If several children are missing, the one reported is the earliest in this sequence. For
      // example, with both the edit text and the send button absent, the message names
      // commentEditText.
      id = R.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentRecyclerView;
      // The list is returned as found. Nothing here sets an adapter or layout manager, so callers
      // must supply both before it can show rows.
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.commentSendButton;
      Button commentSendButton = ViewBindings.findChildViewById(rootView, id);
      if (commentSendButton == null) {
        break missingId;
      }

      id = R.id.commentUserHead;
      ImageView commentUserHead = ViewBindings.findChildViewById(rootView, id);
      if (commentUserHead == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is of another
      // type.
      return new FragmentCommentDialogBinding((LinearLayout) rootView, commentContainer,
          commentEditText, commentRecyclerView, commentSendButton, commentUserHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
