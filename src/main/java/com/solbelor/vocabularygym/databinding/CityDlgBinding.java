/*
 * Binds city_dlg: a LinearLayout root with one button and two WheelPicker widgets from the
 * wheelpicker library. inflate creates the layout and hands its root to bind. bind finds
 * btnOk_dlg, wpCity and wpSheng in that order. It either returns a complete binding or throws
 * NullPointerException with the first missing id's name. Nothing here fills the pickers; callers
 * do that through the fields.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solbelor.vocabularygym.R;

public final class CityDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOkDlg;

  @NonNull
  public final WheelPicker wpCity;

  @NonNull
  public final WheelPicker wpSheng;

  private CityDlgBinding(@NonNull LinearLayout rootView, @NonNull Button btnOkDlg,
      @NonNull WheelPicker wpCity, @NonNull WheelPicker wpSheng) {
    this.rootView = rootView;
    this.btnOkDlg = btnOkDlg;
    this.wpCity = wpCity;
    this.wpSheng = wpSheng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the dialog layout's root; attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.city_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnOk_dlg;
      Button btnOkDlg = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDlg == null) {
        break missingId;
      }

      id = R.id.wpCity;
      // The result type comes from the assignment, so a view with this id that is not a
      // WheelPicker throws ClassCastException rather than being reported missing.
      WheelPicker wpCity = ViewBindings.findChildViewById(rootView, id);
      if (wpCity == null) {
        break missingId;
      }

      id = R.id.wpSheng;
      WheelPicker wpSheng = ViewBindings.findChildViewById(rootView, id);
      if (wpSheng == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CityDlgBinding((LinearLayout) rootView, btnOkDlg, wpCity, wpSheng);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
