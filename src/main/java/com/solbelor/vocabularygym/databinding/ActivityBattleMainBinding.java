/*
 * Binds the battle main layout: a LinearLayout root with a RadioGroup, three RadioButtons and a
 * ViewPager. bind resolves each child by id in declaration order and stops at the first one it
 * cannot find, turning that id into a resource name for the exception. The private constructor is
 * called only when all five views resolve.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;

public final class ActivityBattleMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * radGrp, radL, radM and radR are separate fields; bind finds each one by its own id rather than
   * reading the buttons out of the group.
   */
  @NonNull public final RadioGroup radGrp;

  @NonNull public final RadioButton radL;

  @NonNull public final RadioButton radM;

  @NonNull public final RadioButton radR;

  @NonNull public final ViewPager vp;

  private ActivityBattleMainBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radGrp,
      @NonNull RadioButton radL, @NonNull RadioButton radM, @NonNull RadioButton radR,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.radGrp = radGrp;
    this.radL = radL;
    this.radM = radM;
    this.radR = radR;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBattleMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. Attaching happens through addView only when
    // requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_battle_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattleMainBinding bind(@NonNull View rootView) {
    // A missing required child view throws with its resource name.
    int id;
    // Breaking out of this labelled block with id set is the only path to the throw below; a
    // complete set of views returns from inside it. Example: if radL and vp are both absent,
    // radGrp resolves, radL fails first, and the message names radL only.
    missingId: {
      RadioGroup radGrp = ViewBindings.findChildViewById(rootView, R.id.radGrp);
      if (radGrp == null) {
        id = R.id.radGrp;
        break missingId;
      }
      RadioButton radL = ViewBindings.findChildViewById(rootView, R.id.radL);
      if (radL == null) {
        id = R.id.radL;
        break missingId;
      }
      RadioButton radM = ViewBindings.findChildViewById(rootView, R.id.radM);
      if (radM == null) {
        id = R.id.radM;
        break missingId;
      }
      RadioButton radR = ViewBindings.findChildViewById(rootView, R.id.radR);
      if (radR == null) {
        id = R.id.radR;
        break missingId;
      }
      ViewPager vp = ViewBindings.findChildViewById(rootView, R.id.vp);
      if (vp == null) {
        id = R.id.vp;
        break missingId;
      }
      return new ActivityBattleMainBinding((LinearLayout) rootView, radGrp, radL, radM, radR, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
