/*
 * Binds the share_dlg_x layout, whose root is a RelativeLayout, to typed fields for four TextView
 * buttons and a bottom LinearLayout. inflate creates the tree and passes its root to bind. bind
 * resolves the children by id and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ShareDlgXBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancelDlg;

  @NonNull
  public final TextView btnFriends;

  @NonNull
  public final TextView btnWx;

  @NonNull
  public final TextView btnWxQuan;

  @NonNull
  public final LinearLayout loBot;

  /**
   * Not a looked-up child: bind stores the root view here as well, so loDlg and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout loDlg;

  private ShareDlgXBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancelDlg,
      @NonNull TextView btnFriends, @NonNull TextView btnWx, @NonNull TextView btnWxQuan,
      @NonNull LinearLayout loBot, @NonNull RelativeLayout loDlg) {
    this.rootView = rootView;
    this.btnCancelDlg = btnCancelDlg;
    this.btnFriends = btnFriends;
    this.btnWx = btnWx;
    this.btnWxQuan = btnWxQuan;
    this.loBot = loBot;
    this.loDlg = loDlg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDlgXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDlgXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.share_dlg_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDlgXBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still holding that view's id,
    // skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.btnCancel_dlg;
      TextView btnCancelDlg = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDlg == null) {
        break missingId;
      }

      id = R.id.btnFriends;
      TextView btnFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnFriends == null) {
        break missingId;
      }

      id = R.id.btnWx;
      TextView btnWx = ViewBindings.findChildViewById(rootView, id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.btnWxQuan;
      TextView btnWxQuan = ViewBindings.findChildViewById(rootView, id);
      if (btnWxQuan == null) {
        break missingId;
      }

      id = R.id.loBot;
      LinearLayout loBot = ViewBindings.findChildViewById(rootView, id);
      if (loBot == null) {
        break missingId;
      }

      // loDlg needs no lookup because it is the root view cast to RelativeLayout; a root of any
      // other type throws ClassCastException here.
      RelativeLayout loDlg = (RelativeLayout) rootView;

      return new ShareDlgXBinding((RelativeLayout) rootView, btnCancelDlg, btnFriends, btnWx,
          btnWxQuan, loBot, loDlg);
    }
    // Converts the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
