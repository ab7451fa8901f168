/*
 * Binds the register layout, a LinearLayout root with three EditTexts, a header TextView, a
 * send-code TextView and a Button, to final typed fields. inflate creates the layout and hands it
 * to bind, which looks up the six children by id in a fixed order. A binding is returned only when
 * all six are found; otherwise bind throws a NullPointerException naming the first missing id.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final TextView sendCode;

  /**
   * Assigns the views without checking them; the non-null promise on each field comes from bind.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
      @NonNull TextView headerTitle, @NonNull EditText password, @NonNull EditText phone,
      @NonNull Button registerBtn, @NonNull TextView sendCode) {
    this.rootView = rootView;
    this.code = code;
    this.headerTitle = headerTitle;
    this.password = password;
    this.phone = phone;
    this.registerBtn = registerBtn;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. The root is attached
    // separately below and bound afterwards, so a missing view still throws after addView has run.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order is code, header_title, password, phone, registerBtn, sendCode; if phone and
      // sendCode are both missing, the message names phone.
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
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

      id = R.id.registerBtn;
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.sendCode;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the LinearLayout cast throws
      // ClassCastException if bind was given a root of another type.
      return new ActivityRegisterBinding((LinearLayout) rootView, code, headerTitle, password,
          phone, registerBtn, sendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
