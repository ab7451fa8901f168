/*
 * Binds the sel_nandu_dlg layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up eight child views by id and stores them along with the root
 * LinearLayout. Instances are only created through bind, so every public field is non-null once a
 * binding exists. If any id is missing, bind stops with a NullPointerException naming that id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class SelNanduDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelDlg;

  @NonNull
  public final Button btnOkDlg;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final ImageView imgCloseJx;

  @NonNull
  public final LinearLayout loSys;

  @NonNull
  public final RadioButton radSys;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitleDlg;

  private SelNanduDlgBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelDlg,
      @NonNull Button btnOkDlg, @NonNull GridLayout grid, @NonNull ImageView imgCloseJx,
      @NonNull LinearLayout loSys, @NonNull RadioButton radSys, @NonNull TextView tvTip,
      @NonNull TextView tvTitleDlg) {
    this.rootView = rootView;
    this.btnCancelDlg = btnCancelDlg;
    this.btnOkDlg = btnOkDlg;
    this.grid = grid;
    this.imgCloseJx = imgCloseJx;
    this.loSys = loSys;
    this.radSys = radSys;
    this.tvTip = tvTip;
    this.tvTitleDlg = tvTitleDlg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelNanduDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelNanduDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // the view is added explicitly below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sel_nandu_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelNanduDlgBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id in id before checking the lookup, so the first null
    // jumps past the constructor with id still naming the missing view; lookups run in this fixed
    // order and stop at the first miss.
    missingId: {
      id = R.id.btnCancel_dlg;
      Button btnCancelDlg = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDlg == null) {
        break missingId;
      }

      id = R.id.btnOk_dlg;
      Button btnOkDlg = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDlg == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.imgClose_jx;
      ImageView imgCloseJx = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseJx == null) {
        break missingId;
      }

      id = R.id.loSys;
      LinearLayout loSys = ViewBindings.findChildViewById(rootView, id);
      if (loSys == null) {
        break missingId;
      }

      id = R.id.radSys;
      RadioButton radSys = ViewBindings.findChildViewById(rootView, id);
      if (radSys == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle_dlg;
      TextView tvTitleDlg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDlg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new SelNanduDlgBinding((LinearLayout) rootView, btnCancelDlg, btnOkDlg, grid,
          imgCloseJx, loSys, radSys, tvTip, tvTitleDlg);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
