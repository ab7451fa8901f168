/*
 * Binds battle_rank_item, a LinearLayout root with one required button, btnMatch_rank. Both
 * inflate overloads end in bind. bind either returns the binding or throws NullPointerException
 * with the button's resource name.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class BattleRankItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMatchRank;

  private BattleRankItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnMatchRank) {
    this.rootView = rootView;
    this.btnMatchRank = btnMatchRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BattleRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BattleRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.battle_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BattleRankItemBinding bind(@NonNull View rootView) {
    // The labelled block lets the single failed lookup skip construction and fall through to the
    // throw, with id naming the absent view.
    int id;
    missingId: {
      id = R.id.btnMatch_rank;
      Button btnMatchRank = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchRank == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new BattleRankItemBinding((LinearLayout) rootView, btnMatchRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
