/*
 * Binds the battle match layout: a RelativeLayout root holding views paired by L and R suffixes,
 * plus start and cancel controls, a matching image and a waiting text. inflate produces the view
 * tree and delegates to bind. bind resolves all sixteen children by id in a fixed order and builds
 * the binding only when every one is found. Callers read the public fields after binding, and the
 * class holds no other state.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityBattleMatchBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the inflated root itself, cast to RelativeLayout in bind.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final Button btnCancel;

  @NonNull public final Button btnStart;

  /**
   * Filled from id imgAvater_l. Each L or R field comes from an id ending in _l or _r, and only
   * the R.id used in bind decides which view a field receives.
   */
  @NonNull public final ImageView imgAvaterL;

  @NonNull public final ImageView imgAvaterR;

  @NonNull public final ImageView imgMatching;

  @NonNull public final ImageView imgReadyL;

  @NonNull public final ImageView imgReadyR;

  @NonNull public final ImageView imgSexL;

  @NonNull public final ImageView imgSexR;

  /**
   * A LinearLayout separate from btnCancel; both must exist for bind to succeed.
   */
  @NonNull public final LinearLayout loCancel;

  /**
   * If the view with id loPeer_r is not a ConstraintLayout, bind throws ClassCastException instead
   * of the missing-view exception; the same holds for every typed lookup here.
   */
  @NonNull public final ConstraintLayout loPeerR;

  @NonNull public final TextView tvChengHaoL;

  @NonNull public final TextView tvChengHaoR;

  @NonNull public final TextView tvNameL;

  @NonNull public final TextView tvNameR;

  @NonNull public final TextView tvWaitPeer;

  /**
   * Private: only bind creates instances, after every argument has passed its null check.
   */
  private ActivityBattleMatchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnStart, @NonNull ImageView imgAvaterL, @NonNull ImageView imgAvaterR,
      @NonNull ImageView imgMatching, @NonNull ImageView imgReadyL, @NonNull ImageView imgReadyR,
      @NonNull ImageView imgSexL, @NonNull ImageView imgSexR, @NonNull LinearLayout loCancel,
      @NonNull ConstraintLayout loPeerR, @NonNull TextView tvChengHaoL,
      @NonNull TextView tvChengHaoR, @NonNull TextView tvNameL, @NonNull TextView tvNameR,
      @NonNull TextView tvWaitPeer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.imgAvaterL = imgAvaterL;
    this.imgAvaterR = imgAvaterR;
    this.imgMatching = imgMatching;
    this.imgReadyL = imgReadyL;
    this.imgReadyR = imgReadyR;
    this.imgSexL = imgSexL;
    this.imgSexR = imgSexR;
    this.loCancel = loCancel;
    this.loPeerR = loPeerR;
    this.tvChengHaoL = tvChengHaoL;
    this.tvChengHaoR = tvChengHaoR;
    this.tvNameL = tvNameL;
    this.tvNameR = tvNameR;
    this.tvWaitPeer = tvWaitPeer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBattleMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattleMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. The addView below does
    // the attaching, and calling with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_battle_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattleMatchBinding bind(@NonNull View rootView) {
    // A missing required child view throws with its resource name.
    int id;
    // Each lookup either yields a non-null view or sets id and leaves the block, so the first
    // failure in field order decides the message. Example: with imgReady_r and tvWaitPeer both
    // absent, the checks pass through imgReadyL, stop at imgReady_r, and the exception names
    // imgReady_r only.
    missingId: {
      Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
      if (btnCancel == null) {
        id = R.id.btnCancel;
        break missingId;
      }
      Button btnStart = ViewBindings.findChildViewById(rootView, R.id.btnStart);
      if (btnStart == null) {
        id = R.id.btnStart;
        break missingId;
      }
      ImageView imgAvaterL = ViewBindings.findChildViewById(rootView, R.id.imgAvater_l);
      if (imgAvaterL == null) {
        id = R.id.imgAvater_l;
        break missingId;
      }
      ImageView imgAvaterR = ViewBindings.findChildViewById(rootView, R.id.imgAvater_r);
      if (imgAvaterR == null) {
        id = R.id.imgAvater_r;
        break missingId;
      }
      ImageView imgMatching = ViewBindings.findChildViewById(rootView, R.id.imgMatching);
      if (imgMatching == null) {
        id = R.id.imgMatching;
        break missingId;
      }
      ImageView imgReadyL = ViewBindings.findChildViewById(rootView, R.id.imgReady_l);
      if (imgReadyL == null) {
        id = R.id.imgReady_l;
        break missingId;
      }
      ImageView imgReadyR = ViewBindings.findChildViewById(rootView, R.id.imgReady_r);
      if (imgReadyR == null) {
        id = R.id.imgReady_r;
        break missingId;
      }
      ImageView imgSexL = ViewBindings.findChildViewById(rootView, R.id.imgSex_l);
      if (imgSexL == null) {
        id = R.id.imgSex_l;
        break missingId;
      }
      ImageView imgSexR = ViewBindings.findChildViewById(rootView, R.id.imgSex_r);
      if (imgSexR == null) {
        id = R.id.imgSex_r;
        break missingId;
      }
      LinearLayout loCancel = ViewBindings.findChildViewById(rootView, R.id.loCancel);
      if (loCancel == null) {
        id = R.id.loCancel;
        break missingId;
      }
      ConstraintLayout loPeerR = ViewBindings.findChildViewById(rootView, R.id.loPeer_r);
      if (loPeerR == null) {
        id = R.id.loPeer_r;
        break missingId;
      }
      TextView tvChengHaoL = ViewBindings.findChildViewById(rootView, R.id.tvChengHao_l);
      if (tvChengHaoL == null) {
        id = R.id.tvChengHao_l;
        break missingId;
      }
      TextView tvChengHaoR = ViewBindings.findChildViewById(rootView, R.id.tvChengHao_r);
      if (tvChengHaoR == null) {
        id = R.id.tvChengHao_r;
        break missingId;
      }
      TextView tvNameL = ViewBindings.findChildViewById(rootView, R.id.tvName_l);
      if (tvNameL == null) {
        id = R.id.tvName_l;
        break missingId;
      }
      TextView tvNameR = ViewBindings.findChildViewById(rootView, R.id.tvName_r);
      if (tvNameR == null) {
        id = R.id.tvName_r;
        break missingId;
      }
      TextView tvWaitPeer = ViewBindings.findChildViewById(rootView, R.id.tvWaitPeer);
      if (tvWaitPeer == null) {
        id = R.id.tvWaitPeer;
        break missingId;
      }
      // Arguments must follow the constructor's parameter order. Many neighbours share a type, so
      // a swap would still compile and bind the wrong view.
      return new ActivityBattleMatchBinding((RelativeLayout) rootView, btnCancel, btnStart,
          imgAvaterL, imgAvaterR, imgMatching, imgReadyL, imgReadyR, imgSexL, imgSexR, loCancel,
          loPeerR, tvChengHaoL, tvChengHaoR, tvNameL, tvNameR, tvWaitPeer);
    }
    // getResourceName turns the saved int id into its package:type/name string, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
