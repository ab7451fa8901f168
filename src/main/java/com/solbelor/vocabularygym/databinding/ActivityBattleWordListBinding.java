/*
 * Wraps activity_battle_word_list, exposing its single RecyclerView once bind has found it under
 * the root. Both inflate overloads lead into bind, which either builds the holder or throws a
 * NullPointerException naming the missing id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Binding for activity_battle_word_list, a single list of the words of one battle.
 */
public final class ActivityBattleWordListBinding implements ViewBinding {
  /**
   * Held privately and handed out only through getRoot; it is the same view object that bind was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lv;

  private ActivityBattleWordListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lv) {
    this.rootView = rootView;
    this.lv = lv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBattleWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattleWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the layout root itself comes back. When
    // attachToParent is true it is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_battle_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattleWordListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lv;
      RecyclerView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityBattleWordListBinding((LinearLayout) rootView, lv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
