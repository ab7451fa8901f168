/*
 * Binds battle_renji_item: a LinearLayout root holding three buttons, an inner LinearLayout and a
 * TextView. Either inflate overload creates the layout and passes its root to bind. bind looks the
 * five children up in order and returns an instance only when all are present. Otherwise it throws
 * NullPointerException naming the first missing id.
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

public final class BattleRenjiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCJ;

  @NonNull
  public final Button btnGJ;

  @NonNull
  public final Button btnZJ;

  /**
   * Found from the root like tvTiKuRj, so this binding does not rely on the text view being nested
   * inside this layout.
   */
  @NonNull
  public final LinearLayout loTiKuRj;

  @NonNull
  public final TextView tvTiKuRj;

  private BattleRenjiItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnCJ,
      @NonNull Button btnGJ, @NonNull Button btnZJ, @NonNull LinearLayout loTiKuRj,
      @NonNull TextView tvTiKuRj) {
    this.rootView = rootView;
    this.btnCJ = btnCJ;
    this.btnGJ = btnGJ;
    this.btnZJ = btnZJ;
    this.loTiKuRj = loTiKuRj;
    this.tvTiKuRj = tvTiKuRj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BattleRenjiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BattleRenjiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout root is returned; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.battle_renji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattleRenjiItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if several buttons are missing the message names btnCJ.
      id = R.id.btnCJ;
      Button btnCJ = ViewBindings.findChildViewById(rootView, id);
      if (btnCJ == null) {
        break missingId;
      }

      id = R.id.btnGJ;
      Button btnGJ = ViewBindings.findChildViewById(rootView, id);
      if (btnGJ == null) {
        break missingId;
      }

      id = R.id.btnZJ;
      Button btnZJ = ViewBindings.findChildViewById(rootView, id);
      if (btnZJ == null) {
        break missingId;
      }

      id = R.id.loTiKu_rj;
      LinearLayout loTiKuRj = ViewBindings.findChildViewById(rootView, id);
      if (loTiKuRj == null) {
        break missingId;
      }

      id = R.id.tvTiKu_rj;
      TextView tvTiKuRj = ViewBindings.findChildViewById(rootView, id);
      if (tvTiKuRj == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException even when all five views were
      // found.
      return new BattleRenjiItemBinding((LinearLayout) rootView, btnCJ, btnGJ, btnZJ, loTiKuRj,
          tvTiKuRj);
    }
    // Builds the message from the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
