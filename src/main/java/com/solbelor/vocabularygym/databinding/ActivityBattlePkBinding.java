/*
 * Binds the battle pk layout: a RelativeLayout root holding a TagFlowLayout, an option RadioGroup,
 * two ProgressBars, paired image views and several text views. inflate builds the tree and
 * delegates to bind. bind resolves nineteen children by id in declaration order and throws on the
 * first one that is absent. The root is exposed twice, as rootView and as main, and both refer to
 * the same RelativeLayout.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/** 斗词 */
public final class ActivityBattlePkBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * A TagFlowLayout from the com.zhy flowlayout library. The view with id flow must be of this
   * type, or the assignment in bind throws ClassCastException.
   */
  @NonNull public final TagFlowLayout flow;

  @NonNull public final ImageView imgAvaterL;

  @NonNull public final ImageView imgAvaterR;

  /**
   * imgKillL and imgKillR use ids without an underscore suffix, unlike the _l and _r ids of the
   * other paired views.
   */
  @NonNull public final ImageView imgKillL;

  @NonNull public final ImageView imgKillR;

  @NonNull public final ImageView imgSexL;

  @NonNull public final ImageView imgSexR;

  @NonNull public final FrameLayout loDanMu;

  @NonNull public final RadioGroup loOpts;

  @NonNull public final FrameLayout loPanel;

  /**
   * The same object as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull public final RelativeLayout main;

  /**
   * pgMe and pgPeer come from ids pgMe and pgPeer, while tvFenMe and tvFenPeer come from tvFen_me
   * and tvFen_peer.
   */
  @NonNull public final ProgressBar pgMe;

  @NonNull public final ProgressBar pgPeer;

  /**
   * Typed as ImageView; bind throws ClassCastException if the showDanMu id marks another view
   * type.
   */
  @NonNull public final ImageView showDanMu;

  @NonNull public final TextView tvFenMe;

  @NonNull public final TextView tvFenPeer;

  @NonNull public final TextView tvNameL;

  @NonNull public final TextView tvNameR;

  @NonNull public final TextView tvTime;

  @NonNull public final TextView tvWord;

  /**
   * Private; bind is its only caller and passes the root for both rootView and main.
   */
  private ActivityBattlePkBinding(@NonNull RelativeLayout rootView, @NonNull TagFlowLayout flow,
      @NonNull ImageView imgAvaterL, @NonNull ImageView imgAvaterR, @NonNull ImageView imgKillL,
      @NonNull ImageView imgKillR, @NonNull ImageView imgSexL, @NonNull ImageView imgSexR,
      @NonNull FrameLayout loDanMu, @NonNull RadioGroup loOpts, @NonNull FrameLayout loPanel,
      @NonNull RelativeLayout main, @NonNull ProgressBar pgMe, @NonNull ProgressBar pgPeer,
      @NonNull ImageView showDanMu, @NonNull TextView tvFenMe, @NonNull TextView tvFenPeer,
      @NonNull TextView tvNameL, @NonNull TextView tvNameR, @NonNull TextView tvTime,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.flow = flow;
    this.imgAvaterL = imgAvaterL;
    this.imgAvaterR = imgAvaterR;
    this.imgKillL = imgKillL;
    this.imgKillR = imgKillR;
    this.imgSexL = imgSexL;
    this.imgSexR = imgSexR;
    this.loDanMu = loDanMu;
    this.loOpts = loOpts;
    this.loPanel = loPanel;
    this.main = main;
    this.pgMe = pgMe;
    this.pgPeer = pgPeer;
    this.showDanMu = showDanMu;
    this.tvFenMe = tvFenMe;
    this.tvFenPeer = tvFenPeer;
    this.tvNameL = tvNameL;
    this.tvNameR = tvNameR;
    this.tvTime = tvTime;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBattlePkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattlePkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_battle_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattlePkBinding bind(@NonNull View rootView) {
    // A missing required child view throws with its resource name.
    int id;
    // The labelled block is left either by returning a binding or by breaking with id set to the
    // first absent child. Example: if loPanel and tvTime are missing, the checks pass flow through
    // loOpts, stop at loPanel, and the message names loPanel only.
    missingId: {
      TagFlowLayout flow = ViewBindings.findChildViewById(rootView, R.id.flow);
      if (flow == null) {
        id = R.id.flow;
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
      ImageView imgKillL = ViewBindings.findChildViewById(rootView, R.id.imgKillL);
      if (imgKillL == null) {
        id = R.id.imgKillL;
        break missingId;
      }
      ImageView imgKillR = ViewBindings.findChildViewById(rootView, R.id.imgKillR);
      if (imgKillR == null) {
        id = R.id.imgKillR;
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
      FrameLayout loDanMu = ViewBindings.findChildViewById(rootView, R.id.loDanMu);
      if (loDanMu == null) {
        id = R.id.loDanMu;
        break missingId;
      }
      RadioGroup loOpts = ViewBindings.findChildViewById(rootView, R.id.loOpts);
      if (loOpts == null) {
        id = R.id.loOpts;
        break missingId;
      }
      FrameLayout loPanel = ViewBindings.findChildViewById(rootView, R.id.loPanel);
      if (loPanel == null) {
        id = R.id.loPanel;
        break missingId;
      }
      // Needs no null check because this is the root itself. Only a ClassCastException can occur
      // here, when the root is not a RelativeLayout, and it happens before the later lookups run.
      RelativeLayout main = (RelativeLayout) rootView;
      ProgressBar pgMe = ViewBindings.findChildViewById(rootView, R.id.pgMe);
      if (pgMe == null) {
        id = R.id.pgMe;
        break missingId;
      }
      ProgressBar pgPeer = ViewBindings.findChildViewById(rootView, R.id.pgPeer);
      if (pgPeer == null) {
        id = R.id.pgPeer;
        break missingId;
      }
      ImageView showDanMu = ViewBindings.findChildViewById(rootView, R.id.showDanMu);
      if (showDanMu == null) {
        id = R.id.showDanMu;
        break missingId;
      }
      TextView tvFenMe = ViewBindings.findChildViewById(rootView, R.id.tvFen_me);
      if (tvFenMe == null) {
        id = R.id.tvFen_me;
        break missingId;
      }
      TextView tvFenPeer = ViewBindings.findChildViewById(rootView, R.id.tvFen_peer);
      if (tvFenPeer == null) {
        id = R.id.tvFen_peer;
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
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (tvTime == null) {
        id = R.id.tvTime;
        break missingId;
      }
      TextView tvWord = ViewBindings.findChildViewById(rootView, R.id.tvWord);
      if (tvWord == null) {
        id = R.id.tvWord;
        break missingId;
      }
      // Arguments follow the constructor's parameter order. Many neighbours share the ImageView or
      // TextView type, so a swap would compile yet bind the wrong view.
      return new ActivityBattlePkBinding((RelativeLayout) rootView, flow, imgAvaterL, imgAvaterR,
          imgKillL, imgKillR, imgSexL, imgSexR, loDanMu, loOpts, loPanel, main, pgMe, pgPeer,
          showDanMu, tvFenMe, tvFenPeer, tvNameL, tvNameR, tvTime, tvWord);
    }
    // Reached only after a break; getResourceName converts the saved id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
