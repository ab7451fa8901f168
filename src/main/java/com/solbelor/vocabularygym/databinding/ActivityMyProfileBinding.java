/*
 * Binds the views of the my-profile layout, whose root is a ScrollView, into one object with a
 * typed final field per view. Callers get an instance from inflate, which builds the layout and
 * hands it to bind, or they call bind directly on a view tree that is already inflated. bind looks
 * up each of sixteen child views by id in a fixed order and passes them, with the root, to the
 * private constructor, so a returned binding has every field set. If any lookup fails, bind throws
 * a NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed by getRoot as its concrete ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView imgAvater;

  @NonNull
  public final ImageView imgMyTitle;

  @NonNull
  public final LinearLayout loBirthday;

  @NonNull
  public final LinearLayout loCity;

  @NonNull
  public final LinearLayout loDesc;

  @NonNull
  public final LinearLayout loNickName;

  @NonNull
  public final TextView radBoy;

  @NonNull
  public final TextView radGirl;

  @NonNull
  public final LinearLayout radGrp;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTouXian;

  private ActivityMyProfileBinding(@NonNull ScrollView rootView, @NonNull ImageButton backButton,
      @NonNull ImageView imgAvater, @NonNull ImageView imgMyTitle, @NonNull LinearLayout loBirthday,
      @NonNull LinearLayout loCity, @NonNull LinearLayout loDesc, @NonNull LinearLayout loNickName,
      @NonNull TextView radBoy, @NonNull TextView radGirl, @NonNull LinearLayout radGrp,
      @NonNull TextView tvAddr, @NonNull TextView tvBirthday, @NonNull TextView tvDesc,
      @NonNull TextView tvID, @NonNull TextView tvName, @NonNull TextView tvTouXian) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imgAvater = imgAvater;
    this.imgMyTitle = imgMyTitle;
    this.loBirthday = loBirthday;
    this.loCity = loCity;
    this.loDesc = loDesc;
    this.loNickName = loNickName;
    this.radBoy = radBoy;
    this.radGirl = radGirl;
    this.radGrp = radGrp;
    this.tvAddr = tvAddr;
    this.tvBirthday = tvBirthday;
    this.tvDesc = tvDesc;
    this.tvID = tvID;
    this.tvName = tvName;
    this.tvTouXian = tvTouXian;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot in a window or
   * container itself.
   */
  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so a given parent only supplies layout parameters. The root
   * is then added by hand when attachToParent is true, which needs a non-null parent. Binding
   * happens only after that, so a missing view throws with the root already in the parent.
   */
  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ScrollView root of this layout: the cast on return throws
   * ClassCastException otherwise, though only after all lookups succeed.
   */
  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the first absent view decides the message: with tvDesc and
      // tvName both missing, the error names tvDesc.
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imgAvater;
      ImageView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
        break missingId;
      }

      id = R.id.imgMyTitle;
      ImageView imgMyTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgMyTitle == null) {
        break missingId;
      }

      id = R.id.loBirthday;
      LinearLayout loBirthday = ViewBindings.findChildViewById(rootView, id);
      if (loBirthday == null) {
        break missingId;
      }

      id = R.id.loCity;
      LinearLayout loCity = ViewBindings.findChildViewById(rootView, id);
      if (loCity == null) {
        break missingId;
      }

      id = R.id.loDesc;
      LinearLayout loDesc = ViewBindings.findChildViewById(rootView, id);
      if (loDesc == null) {
        break missingId;
      }

      id = R.id.loNickName;
      LinearLayout loNickName = ViewBindings.findChildViewById(rootView, id);
      if (loNickName == null) {
        break missingId;
      }

      id = R.id.radBoy;
      // radBoy and radGirl are typed TextView, so the generic lookup casts to TextView at this
      // assignment; a view under these ids that is not a TextView fails with ClassCastException
      // here, not with the missing-id message.
      TextView radBoy = ViewBindings.findChildViewById(rootView, id);
      if (radBoy == null) {
        break missingId;
      }

      id = R.id.radGirl;
      TextView radGirl = ViewBindings.findChildViewById(rootView, id);
      if (radGirl == null) {
        break missingId;
      }

      id = R.id.radGrp;
      LinearLayout radGrp = ViewBindings.findChildViewById(rootView, id);
      if (radGrp == null) {
        break missingId;
      }

      id = R.id.tvAddr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTouXian;
      TextView tvTouXian = ViewBindings.findChildViewById(rootView, id);
      if (tvTouXian == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the argument order must match the
      // constructor, since many arguments share a type and a swap would still compile.
      return new ActivityMyProfileBinding((ScrollView) rootView, backButton, imgAvater, imgMyTitle,
          loBirthday, loCity, loDesc, loNickName, radBoy, radGirl, radGrp, tvAddr, tvBirthday,
          tvDesc, tvID, tvName, tvTouXian);
    }
    // getResourceName gives the full name, e.g. "com.solbelor.vocabularygym:id/tvName", so the
    // message names the exact absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
