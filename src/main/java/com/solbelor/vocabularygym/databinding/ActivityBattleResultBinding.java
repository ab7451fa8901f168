/*
 * Inflates or wraps activity_battle_result and looks up each of its nine child views by id,
 * keeping them as final fields of one holder that does not change. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor, so an instance exists only once
 * every view has been found. If any view is absent, bind throws a NullPointerException that names
 * the first id it could not find.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Views of activity_battle_result: the win/lose texts and pictures and the three action buttons.
 */
public final class ActivityBattleResultBinding implements ViewBinding {
  /**
   * The inflated layout root, handed out only through getRoot. bind fills it by casting the view
   * it receives to LinearLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final Button btnGaoBie;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView imgNormalWin;

  @NonNull
  public final ImageView imgRankHua;

  @NonNull
  public final LinearLayout loRankWin;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvFen;

  @NonNull
  public final TextView tvWinType;

  private ActivityBattleResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnDetail,
      @NonNull Button btnGaoBie, @NonNull Button btnShare, @NonNull ImageView imgNormalWin,
      @NonNull ImageView imgRankHua, @NonNull LinearLayout loRankWin, @NonNull TextView tvDetail,
      @NonNull TextView tvFen, @NonNull TextView tvWinType) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnGaoBie = btnGaoBie;
    this.btnShare = btnShare;
    this.imgNormalWin = imgNormalWin;
    this.imgRankHua = imgRankHua;
    this.loRankWin = loRankWin;
    this.tvDetail = tvDetail;
    this.tvFen = tvFen;
    this.tvWinType = tvWinType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBattleResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes have no container to resolve against, so
    // they are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which is what bind
    // must receive. A non-null parent still supplies layout params, and attaching is done by hand
    // on the next lines.
    View root = inflater.inflate(R.layout.activity_battle_result, parent, false);
    // A true flag with a null parent reaches addView on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattleResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null. If both btnShare and tvFen were
    // absent, the message would name only btnShare.
    missingId: {
      id = R.id.btnDetail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btnGaoBie;
      Button btnGaoBie = ViewBindings.findChildViewById(rootView, id);
      if (btnGaoBie == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.imgNormalWin;
      ImageView imgNormalWin = ViewBindings.findChildViewById(rootView, id);
      if (imgNormalWin == null) {
        break missingId;
      }

      id = R.id.imgRankHua;
      ImageView imgRankHua = ViewBindings.findChildViewById(rootView, id);
      if (imgRankHua == null) {
        break missingId;
      }

      id = R.id.loRankWin;
      LinearLayout loRankWin = ViewBindings.findChildViewById(rootView, id);
      if (loRankWin == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvFen;
      TextView tvFen = ViewBindings.findChildViewById(rootView, id);
      if (tvFen == null) {
        break missingId;
      }

      id = R.id.tvWinType;
      TextView tvWinType = ViewBindings.findChildViewById(rootView, id);
      if (tvWinType == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivityBattleResultBinding((LinearLayout) rootView, btnDetail, btnGaoBie,
          btnShare, imgNormalWin, imgRankHua, loRankWin, tvDetail, tvFen, tvWinType);
    }
    // id still holds the value from the failed lookup. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
