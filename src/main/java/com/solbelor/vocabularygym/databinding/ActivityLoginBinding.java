/*
 * Keeps the fifteen child views of the activity_login layout, rooted in a LinearLayout, as final
 * fields so callers can reach them without repeated lookups. inflate builds the view tree and
 * passes it to bind, and bind also works on a tree inflated elsewhere. bind looks up the children
 * one by one in a fixed order. It either builds the binding through the private constructor, with
 * all fifteen present, or throws a NullPointerException that names the first absent ID.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText code;

  /**
   * Typed as CheckBox, so its checked state can be read with isChecked; this class only stores the
   * reference.
   */
  @NonNull
  public final CheckBox consentAgreement;

  @NonNull
  public final TextView forgetPassword;

  /**
   * getCode is a field of type TextView, not a method; it comes from the getCode ID and should not
   * be mistaken for a getter.
   */
  @NonNull
  public final TextView getCode;

  @NonNull
  public final ImageView imgFb;

  @NonNull
  public final ImageView imgWx;

  /**
   * loginByCode and loginByPassword are both RelativeLayouts, unlike the LinearLayout root; bind
   * finds them whatever their visibility, because the lookup goes by ID.
   */
  @NonNull
  public final RelativeLayout loginByCode;

  @NonNull
  public final RelativeLayout loginByPassword;

  @NonNull
  public final TextView loginSwitch;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView registerTextView;

  /**
   * tvXieYiFw and tvYinSi are plain TextViews taken from the IDs of the same names.
   */
  @NonNull
  public final TextView tvXieYiFw;

  @NonNull
  public final TextView tvYinSi;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText code, @NonNull CheckBox consentAgreement, @NonNull TextView forgetPassword,
      @NonNull TextView getCode, @NonNull ImageView imgFb, @NonNull ImageView imgWx,
      @NonNull RelativeLayout loginByCode, @NonNull RelativeLayout loginByPassword,
      @NonNull TextView loginSwitch, @NonNull EditText password, @NonNull EditText phone,
      @NonNull TextView registerTextView, @NonNull TextView tvXieYiFw, @NonNull TextView tvYinSi) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.code = code;
    this.consentAgreement = consentAgreement;
    this.forgetPassword = forgetPassword;
    this.getCode = getCode;
    this.imgFb = imgFb;
    this.imgWx = imgWx;
    this.loginByCode = loginByCode;
    this.loginByPassword = loginByPassword;
    this.loginSwitch = loginSwitch;
    this.password = password;
    this.phone = phone;
    this.registerTextView = registerTextView;
    this.tvXieYiFw = tvXieYiFw;
    this.tvYinSi = tvYinSi;
  }

  /**
   * Returns the LinearLayout given to bind, typed more narrowly than ViewBinding's View so no cast
   * is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView itself when attachToParent is true; a null
    // parent together with true would fail at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Checks run in field order, btnLogin first and tvYinSi last, so when several views are absent
    // the error names only the earliest one.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.consentAgreement;
      CheckBox consentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (consentAgreement == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.imgFb;
      ImageView imgFb = ViewBindings.findChildViewById(rootView, id);
      if (imgFb == null) {
        break missingId;
      }

      id = R.id.imgWx;
      ImageView imgWx = ViewBindings.findChildViewById(rootView, id);
      if (imgWx == null) {
        break missingId;
      }

      id = R.id.loginByCode;
      RelativeLayout loginByCode = ViewBindings.findChildViewById(rootView, id);
      if (loginByCode == null) {
        break missingId;
      }

      id = R.id.loginByPassword;
      RelativeLayout loginByPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginByPassword == null) {
        break missingId;
      }

      id = R.id.loginSwitch;
      TextView loginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (loginSwitch == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.registerTextView;
      TextView registerTextView = ViewBindings.findChildViewById(rootView, id);
      if (registerTextView == null) {
        break missingId;
      }

      id = R.id.tvXieYiFw;
      TextView tvXieYiFw = ViewBindings.findChildViewById(rootView, id);
      if (tvXieYiFw == null) {
        break missingId;
      }

      id = R.id.tvYinSi;
      TextView tvYinSi = ViewBindings.findChildViewById(rootView, id);
      if (tvYinSi == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups returned views; the cast requires the root to be a
      // LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, code, consentAgreement,
          forgetPassword, getCode, imgFb, imgWx, loginByCode, loginByPassword, loginSwitch, password,
          phone, registerTextView, tvXieYiFw, tvYinSi);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
