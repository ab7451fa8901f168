/*
 * Exposes the two buttons and three text views of battle_normal_item, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind finds the five children in the order
 * btnInvite, btnMatch_nm, selectLevel, selectTiKu, selectTiKuName. It either returns a fully
 * populated instance or throws NullPointerException naming the first id not found.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class BattleNormalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final Button btnMatchNm;

  @NonNull
  public final TextView selectLevel;

  @NonNull
  public final TextView selectTiKu;

  @NonNull
  public final TextView selectTiKuName;

  /**
   * Private, so every instance passes through bind's checks; it only stores the found views.
   */
  private BattleNormalItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnInvite,
      @NonNull Button btnMatchNm, @NonNull TextView selectLevel, @NonNull TextView selectTiKu,
      @NonNull TextView selectTiKuName) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.btnMatchNm = btnMatchNm;
    this.selectLevel = selectLevel;
    this.selectTiKu = selectTiKu;
    this.selectTiKuName = selectTiKuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BattleNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BattleNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the return value is the layout root. If attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.battle_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattleNormalItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnInvite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      // The layout id keeps its underscore while the field is btnMatchNm, so a search for the
      // layout id finds this line, not the field.
      id = R.id.btnMatch_nm;
      Button btnMatchNm = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchNm == null) {
        break missingId;
      }

      id = R.id.selectLevel;
      TextView selectLevel = ViewBindings.findChildViewById(rootView, id);
      if (selectLevel == null) {
        break missingId;
      }

      id = R.id.selectTiKu;
      TextView selectTiKu = ViewBindings.findChildViewById(rootView, id);
      if (selectTiKu == null) {
        break missingId;
      }

      id = R.id.selectTiKuName;
      TextView selectTiKuName = ViewBindings.findChildViewById(rootView, id);
      if (selectTiKuName == null) {
        break missingId;
      }

      // All five lookups succeeded; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new BattleNormalItemBinding((LinearLayout) rootView, btnInvite, btnMatchNm,
          selectLevel, selectTiKu, selectTiKuName);
    }
    // The message carries the resource name of the first missing id, such as
    // package:id/selectLevel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
