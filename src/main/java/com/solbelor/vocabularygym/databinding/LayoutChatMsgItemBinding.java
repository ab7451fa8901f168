package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_chat_msg_item} layout file.
 */
public final class LayoutChatMsgItemBinding implements ViewBinding {
  /**
   * Root of the inflated item. It is the same object exposed as msgMain, because the root view
   * itself carries that id.
   */
  private final RelativeLayout rootView;

  public final ImageView msgAvater;

  public final TextView msgContent;

  public final LinearLayout msgContentLayout;

  public final ImageView msgImage;

  public final TextView msgLink;

  /**
   * Same instance as rootView, not a separate child view.
   */
  public final RelativeLayout msgMain;

  public final LinearLayout pkBtn;

  public final Button pkBtnAccent;

  public final Button pkBtnReject;

  private LayoutChatMsgItemBinding(RelativeLayout rootView, ImageView msgAvater,
      TextView msgContent, LinearLayout msgContentLayout,
      ImageView msgImage, TextView msgLink, RelativeLayout msgMain,
      LinearLayout pkBtn, Button pkBtnAccent, Button pkBtnReject) {
    this.rootView = rootView;
    this.msgAvater = msgAvater;
    this.msgContent = msgContent;
    this.msgContentLayout = msgContentLayout;
    this.msgImage = msgImage;
    this.msgLink = msgLink;
    this.msgMain = msgMain;
    this.pkBtn = pkBtn;
    this.pkBtnAccent = pkBtnAccent;
    this.pkBtnReject = pkBtnReject;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutChatMsgItemBinding inflate(LayoutInflater inflater) {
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
  public static LayoutChatMsgItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // This always inflates with attachToRoot false, because LayoutInflater returns the parent
    // rather than the new root when it attaches, and bind needs the new root. Passing parent still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.layout_chat_msg_item, parent, false);
    if (attachToRoot) {
      // If attachToRoot is true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to a new view binding. Throw
   * {@link NullPointerException} if a required view is missing.
   * @param rootView The already-inflated view hierarchy.
   */
  public static LayoutChatMsgItemBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so a break reports the first view that is missing, in the
    // order checked here.
    missingId: {
      id = R.id.msgAvater;
      ImageView msgAvater = ViewBindings.findChildViewById(rootView, id);
      if (msgAvater == null) {
        break missingId;
      }

      id = R.id.msgContent;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msgContentLayout;
      LinearLayout msgContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgContentLayout == null) {
        break missingId;
      }

      id = R.id.msgImage;
      ImageView msgImage = ViewBindings.findChildViewById(rootView, id);
      if (msgImage == null) {
        break missingId;
      }

      id = R.id.msgLink;
      TextView msgLink = ViewBindings.findChildViewById(rootView, id);
      if (msgLink == null) {
        break missingId;
      }

      // The root holds this id itself, so it is taken by a cast instead of a lookup. A root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout msgMain = (RelativeLayout) rootView;

      id = R.id.pkBtn;
      LinearLayout pkBtn = ViewBindings.findChildViewById(rootView, id);
      if (pkBtn == null) {
        break missingId;
      }

      // The id pkBtn_accent maps to the field pkBtnAccent. Underscore ids become camel-case
      // fields.
      id = R.id.pkBtn_accent;
      Button pkBtnAccent = ViewBindings.findChildViewById(rootView, id);
      if (pkBtnAccent == null) {
        break missingId;
      }

      id = R.id.pkBtn_reject;
      Button pkBtnReject = ViewBindings.findChildViewById(rootView, id);
      if (pkBtnReject == null) {
        break missingId;
      }

      return new LayoutChatMsgItemBinding((RelativeLayout) rootView, msgAvater, msgContent,
          msgContentLayout, msgImage, msgLink, msgMain, pkBtn, pkBtnAccent, pkBtnReject);
    }
    // This is reached only through a break. getResourceName gives the full "package:type/entry"
    // name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
