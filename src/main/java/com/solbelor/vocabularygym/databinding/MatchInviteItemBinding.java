/*
 * Binds the match_invite_item layout, which has a RelativeLayout root, to typed fields. bind looks
 * up five child views by id, reuses the root itself for loItem, and passes everything to the
 * private constructor. The first id not found stops the search with a NullPointerException naming
 * it. The inflate overloads only create the tree, optionally attach it to a parent, and delegate
 * to bind.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class MatchInviteItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAvater;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView imgSex;

  /**
   * Same object as the root returned by getRoot, not a child view.
   */
  @NonNull
  public final RelativeLayout loItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout userItem;

  private MatchInviteItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAvater,
      @NonNull ImageView imgRight, @NonNull ImageView imgSex, @NonNull RelativeLayout loItem,
      @NonNull TextView tvName, @NonNull LinearLayout userItem) {
    this.rootView = rootView;
    this.imgAvater = imgAvater;
    this.imgRight = imgRight;
    this.imgSex = imgSex;
    this.loItem = loItem;
    this.tvName = tvName;
    this.userItem = userItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root even when parent
    // is given; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.match_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchInviteItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgAvater;
      ImageView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.imgSex;
      ImageView imgSex = ViewBindings.findChildViewById(rootView, id);
      if (imgSex == null) {
        break missingId;
      }

      // loItem names the root itself, which findChildViewById does not search, so the root is cast
      // and reused. A root that is not a RelativeLayout throws a ClassCastException here.
      RelativeLayout loItem = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_item;
      LinearLayout userItem = ViewBindings.findChildViewById(rootView, id);
      if (userItem == null) {
        break missingId;
      }

      return new MatchInviteItemBinding((RelativeLayout) rootView, imgAvater, imgRight, imgSex,
          loItem, tvName, userItem);
    }
    // id still holds whichever lookup failed, for instance R.id.user_item when only that view is
    // missing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
