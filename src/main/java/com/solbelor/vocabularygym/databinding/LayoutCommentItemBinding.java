package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_comment_item} layout file.
 */
public final class LayoutCommentItemBinding implements ViewBinding {
  /**
   * Root of the item. None of the bound fields below is the root; all eight are required children.
   */
  private final LinearLayout rootView;

  public final TextView commentAuthor;

  public final ImageView commentAuthorHead;

  public final TextView commentContent;

  public final TextView commentReply;

  public final RecyclerView commentReplyRecyclerView;

  public final TextView commentTime;

  public final TextView commentZan;

  public final ImageView commentZanImg;

  private LayoutCommentItemBinding(LinearLayout rootView,
      TextView commentAuthor, ImageView commentAuthorHead,
      TextView commentContent, TextView commentReply,
      RecyclerView commentReplyRecyclerView, TextView commentTime,
      TextView commentZan, ImageView commentZanImg) {
    this.rootView = rootView;
    this.commentAuthor = commentAuthor;
    this.commentAuthorHead = commentAuthorHead;
    this.commentContent = commentContent;
    this.commentReply = commentReply;
    this.commentReplyRecyclerView = commentReplyRecyclerView;
    this.commentTime = commentTime;
    this.commentZan = commentZan;
    this.commentZanImg = commentZanImg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutCommentItemBinding inflate(LayoutInflater inflater) {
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
  public static LayoutCommentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The inflater gets the parent only for layout params. Attaching is done separately so that
    // bind receives the new root and not the parent.
    View root = inflater.inflate(R.layout.layout_comment_item, parent, false);
    if (attachToRoot) {
      // This throws NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to a new view binding. Throw
   * {@link NullPointerException} if a required view is missing.
   * @param rootView The already-inflated view hierarchy.
   */
  public static LayoutCommentItemBinding bind(View rootView) {
    int id;
    // Each check sets id before the lookup, so the exception names the first missing view in this
    // order.
    missingId: {
      id = R.id.commentAuthor;
      TextView commentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthor == null) {
        break missingId;
      }

      id = R.id.commentAuthorHead;
      ImageView commentAuthorHead = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorHead == null) {
        break missingId;
      }

      id = R.id.commentContent;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentReply;
      TextView commentReply = ViewBindings.findChildViewById(rootView, id);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id.commentReplyRecyclerView;
      // The lookup is generic, so a view with this id that is not a RecyclerView throws
      // ClassCastException at this assignment instead of breaking out.
      RecyclerView commentReplyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyRecyclerView == null) {
        break missingId;
      }

      id = R.id.commentTime;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.commentZan;
      TextView commentZan = ViewBindings.findChildViewById(rootView, id);
      if (commentZan == null) {
        break missingId;
      }

      id = R.id.commentZanImg;
      ImageView commentZanImg = ViewBindings.findChildViewById(rootView, id);
      if (commentZanImg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after all children
      // were found.
      return new LayoutCommentItemBinding((LinearLayout) rootView, commentAuthor, commentAuthorHead,
          commentContent, commentReply, commentReplyRecyclerView, commentTime, commentZan,
          commentZanImg);
    }
    // This is reached only when a lookup returned null. id is then the failing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
