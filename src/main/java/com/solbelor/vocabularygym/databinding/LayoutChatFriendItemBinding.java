/*
 * Binds layout_chat_friend_item: a LinearLayout root, also exposed as chatUser, plus two
 * ImageViews and three TextViews found by id beneath it. Both inflate overloads end in bind, which
 * casts the root first and then checks five ids in a fixed order. It returns a binding only when
 * all five are present. Otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class LayoutChatFriendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout chatUser;

  @NonNull
  public final ImageView haveNewMsg;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final TextView lastTime;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private LayoutChatFriendItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatUser, @NonNull ImageView haveNewMsg, @NonNull TextView lastMsg,
      @NonNull TextView lastTime, @NonNull ImageView userIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.chatUser = chatUser;
    this.haveNewMsg = haveNewMsg;
    this.lastMsg = lastMsg;
    this.lastTime = lastTime;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatFriendItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any id is set, so a root that is not a LinearLayout throws
      // ClassCastException here. Every break below comes after id has been assigned, which the
      // message line relies on.
      LinearLayout chatUser = (LinearLayout) rootView;

      // Order matters for reporting: with both lastTime and userName missing, the break happens at
      // lastTime and only that name appears in the message.
      id = R.id.haveNewMsg;
      ImageView haveNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (haveNewMsg == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.lastTime;
      TextView lastTime = ViewBindings.findChildViewById(rootView, id);
      if (lastTime == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The second argument is the same cast root as the first, so chatUser and getRoot return one
      // object.
      return new LayoutChatFriendItemBinding((LinearLayout) rootView, chatUser, haveNewMsg, lastMsg,
          lastTime, userIcon, userName);
    }
    // id holds the failed lookup, and getResourceName turns it into a readable package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
