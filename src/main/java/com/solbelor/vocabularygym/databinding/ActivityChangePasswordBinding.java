/*
 * Collects the activity_change_password views, meaning the confirm button and the two password
 * inputs, into one final holder after finding each under the root by id. The inflate overloads
 * build the tree and delegate to bind, which is the only caller of the private constructor. A
 * lookup that comes back null stops binding with a NullPointerException naming that id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Handles to the activity_change_password form. The old-password field keeps the layout id
 * passowrd.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText newPassword;

  /**
   * The field name follows the layout id exactly, so renaming it means renaming the id in the
   * layout as well.
   */
  @NonNull
  public final EditText passowrd;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText newPassword, @NonNull EditText passowrd) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.newPassword = newPassword;
    this.passowrd = passowrd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root comes back. Attachment, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The checks run btnOk, newPassword, passowrd, and the first missing one ends the block.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.passowrd;
      EditText passowrd = ViewBindings.findChildViewById(rootView, id);
      if (passowrd == null) {
        break missingId;
      }

      // This cast succeeds only if the layout's top element is a LinearLayout.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, btnOk, newPassword, passowrd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
