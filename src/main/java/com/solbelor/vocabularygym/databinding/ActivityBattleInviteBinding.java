/*
 * Binds the battle invite layout, whose root is a FrameLayout holding a RecyclerView. inflate
 * builds the view tree and hands it to bind. bind looks up the RecyclerView and throws when it is
 * absent, so an instance only ever exists with both views non-null.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/** 约战列表 */
public final class ActivityBattleInviteBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * The same object as rootView: bind casts the root itself rather than searching for a child.
   */
  @NonNull public final FrameLayout loRefLvMain;

  @NonNull public final RecyclerView lv;

  private ActivityBattleInviteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loRefLvMain, @NonNull RecyclerView lv) {
    this.rootView = rootView;
    this.loRefLvMain = loRefLvMain;
    this.lv = lv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBattleInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps layout params from parent and leaves attaching to the addView below;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_battle_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattleInviteBinding bind(@NonNull View rootView) {
    // A missing required child view throws with its resource name.
    FrameLayout loRefLvMain = (FrameLayout) rootView;

    int id;
    missingId: {
      RecyclerView lv = ViewBindings.findChildViewById(rootView, R.id.lv);
      if (lv == null) {
        id = R.id.lv;
        break missingId;
      }

      return new ActivityBattleInviteBinding((FrameLayout) rootView, loRefLvMain, lv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
