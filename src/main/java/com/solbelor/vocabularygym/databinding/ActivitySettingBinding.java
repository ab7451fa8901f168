/*
 * Binds the settings layout, rooted at a ScrollView, to nineteen final typed fields: two Switches,
 * an ImageButton, two Buttons, an ImageView, ten LinearLayout rows and three TextViews. inflate
 * creates the layout and hands it to bind, which is the one path to the private constructor. bind
 * looks up each child by id in a fixed order and returns a binding only when all nineteen are
 * found, so no field of a returned instance is null. On the first failed lookup it stops and
 * throws a NullPointerException naming that id instead of returning a partial binding.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Switch autoDownloadSwitch;

  @NonNull
  public final Switch autoUploadSwitch;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button btnDestroy;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final LinearLayout changePassowrdLine;

  @NonNull
  public final ImageView img3rd;

  @NonNull
  public final LinearLayout loAboutUs;

  @NonNull
  public final LinearLayout loBind;

  @NonNull
  public final LinearLayout loBindPhone;

  @NonNull
  public final LinearLayout loCheckVer;

  @NonNull
  public final LinearLayout loFeedback;

  @NonNull
  public final LinearLayout loMngPkg;

  @NonNull
  public final LinearLayout loShare;

  @NonNull
  public final LinearLayout loXieYi;

  @NonNull
  public final TextView noBindPhoneText;

  @NonNull
  public final LinearLayout personalizedRecommend;

  @NonNull
  public final TextView personalizedRecommendText;

  @NonNull
  public final TextView tvVer;

  private ActivitySettingBinding(@NonNull ScrollView rootView, @NonNull Switch autoDownloadSwitch,
      @NonNull Switch autoUploadSwitch, @NonNull ImageButton backButton,
      @NonNull Button btnDestroy, @NonNull Button btnLogout,
      @NonNull LinearLayout changePassowrdLine, @NonNull ImageView img3rd,
      @NonNull LinearLayout loAboutUs, @NonNull LinearLayout loBind,
      @NonNull LinearLayout loBindPhone, @NonNull LinearLayout loCheckVer,
      @NonNull LinearLayout loFeedback, @NonNull LinearLayout loMngPkg,
      @NonNull LinearLayout loShare, @NonNull LinearLayout loXieYi,
      @NonNull TextView noBindPhoneText, @NonNull LinearLayout personalizedRecommend,
      @NonNull TextView personalizedRecommendText, @NonNull TextView tvVer) {
    this.rootView = rootView;
    this.autoDownloadSwitch = autoDownloadSwitch;
    this.autoUploadSwitch = autoUploadSwitch;
    this.backButton = backButton;
    this.btnDestroy = btnDestroy;
    this.btnLogout = btnLogout;
    this.changePassowrdLine = changePassowrdLine;
    this.img3rd = img3rd;
    this.loAboutUs = loAboutUs;
    this.loBind = loBind;
    this.loBindPhone = loBindPhone;
    this.loCheckVer = loCheckVer;
    this.loFeedback = loFeedback;
    this.loMngPkg = loMngPkg;
    this.loShare = loShare;
    this.loXieYi = loXieYi;
    this.noBindPhoneText = noBindPhoneText;
    this.personalizedRecommend = personalizedRecommend;
    this.personalizedRecommendText = personalizedRecommendText;
    this.tvVer = tvVer;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView through a covariant override.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, leaving the caller to place getRoot in a window or
   * container.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, the parent, when given, only supplies layout parameters. The root is
   * added below when attachToParent is true, which needs a non-null parent. Binding happens only
   * after that, so a missing view throws with the root already added.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ScrollView root of this layout; the cast on return throws
   * ClassCastException otherwise, though only after all nineteen lookups succeed.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so the first absent view decides the message: with loShare and
      // tvVer both missing, the error names loShare, since loShare is checked earlier.
      id = R.id.autoDownloadSwitch;
      Switch autoDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.autoUploadSwitch;
      Switch autoUploadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSwitch == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // btnDestroy and btnLogout are both Buttons, so the generic findChildViewById casts to
      // Button at the assignment; a view of another class under one of these ids fails with
      // ClassCastException here rather than with the missing-id message.
      id = R.id.btnDestroy;
      Button btnDestroy = ViewBindings.findChildViewById(rootView, id);
      if (btnDestroy == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.changePassowrdLine;
      LinearLayout changePassowrdLine = ViewBindings.findChildViewById(rootView, id);
      if (changePassowrdLine == null) {
        break missingId;
      }

      id = R.id.img3rd;
      ImageView img3rd = ViewBindings.findChildViewById(rootView, id);
      if (img3rd == null) {
        break missingId;
      }

      id = R.id.loAboutUs;
      LinearLayout loAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (loAboutUs == null) {
        break missingId;
      }

      id = R.id.loBind;
      LinearLayout loBind = ViewBindings.findChildViewById(rootView, id);
      if (loBind == null) {
        break missingId;
      }

      id = R.id.loBindPhone;
      LinearLayout loBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (loBindPhone == null) {
        break missingId;
      }

      id = R.id.loCheckVer;
      LinearLayout loCheckVer = ViewBindings.findChildViewById(rootView, id);
      if (loCheckVer == null) {
        break missingId;
      }

      id = R.id.loFeedback;
      LinearLayout loFeedback = ViewBindings.findChildViewById(rootView, id);
      if (loFeedback == null) {
        break missingId;
      }

      id = R.id.loMngPkg;
      LinearLayout loMngPkg = ViewBindings.findChildViewById(rootView, id);
      if (loMngPkg == null) {
        break missingId;
      }

      id = R.id.loShare;
      LinearLayout loShare = ViewBindings.findChildViewById(rootView, id);
      if (loShare == null) {
        break missingId;
      }

      id = R.id.loXieYi;
      LinearLayout loXieYi = ViewBindings.findChildViewById(rootView, id);
      if (loXieYi == null) {
        break missingId;
      }

      id = R.id.noBindPhoneText;
      TextView noBindPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (noBindPhoneText == null) {
        break missingId;
      }

      id = R.id.personalizedRecommend;
      LinearLayout personalizedRecommend = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRecommend == null) {
        break missingId;
      }

      id = R.id.personalizedRecommendText;
      TextView personalizedRecommendText = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRecommendText == null) {
        break missingId;
      }

      id = R.id.tvVer;
      TextView tvVer = ViewBindings.findChildViewById(rootView, id);
      if (tvVer == null) {
        break missingId;
      }

      // Reached only when every check above passed; the argument order must match the
      // constructor's parameters, since several share a type and a swap would still compile.
      return new ActivitySettingBinding((ScrollView) rootView, autoDownloadSwitch, autoUploadSwitch,
          backButton, btnDestroy, btnLogout, changePassowrdLine, img3rd, loAboutUs, loBind,
          loBindPhone, loCheckVer, loFeedback, loMngPkg, loShare, loXieYi, noBindPhoneText,
          personalizedRecommend, personalizedRecommendText, tvVer);
    }
    // id is the one from the failed lookup, e.g. tvVer gives
    // "com.solbelor.vocabularygym:id/tvVer" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers of inflate or bind get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
