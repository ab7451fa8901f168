/*
 * Turns the activity_bind_phone layout into one holder of its four form views, each found by id
 * under the root. inflate builds the view tree and then calls bind. bind checks each lookup in
 * turn and constructs the holder only when all four are present; otherwise it throws a
 * NullPointerException that names the missing id. The fields are final and non-null, so callers
 * can use them without checks.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Handles to the activity_bind_phone form: phone and code inputs, the getCode text and the bindBtn
 * button.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bindBtn;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText phone;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button bindBtn,
      @NonNull EditText code, @NonNull TextView getCode, @NonNull EditText phone) {
    this.rootView = rootView;
    this.bindBtn = bindBtn;
    this.code = code;
    this.getCode = getCode;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, not parent; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The checks run bindBtn, code, getCode, phone, and the message names the first of these that
    // is absent.
    missingId: {
      id = R.id.bindBtn;
      Button bindBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindBtn == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new ActivityBindPhoneBinding((LinearLayout) rootView, bindBtn, code, getCode, phone);
    }
    // id keeps the value of the failed lookup, which is turned into its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
