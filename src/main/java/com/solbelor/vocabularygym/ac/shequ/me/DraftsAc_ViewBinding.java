/*
 * Binds DraftsAc's lv field to the ZRefLv with id lv, searched from the window's decor view when
 * only the activity is given. unbind clears both the field and the target, and a second call
 * throws IllegalStateException.
 */
package com.solbelor.vocabularygym.ac.shequ.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.widget.ZRefLv;

public class DraftsAc_ViewBinding implements Unbinder {
  private DraftsAc target;

  @UiThread
  public DraftsAc_ViewBinding(DraftsAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftsAc_ViewBinding(DraftsAc target, View source) {
    this.target = target;

    // Throws if no view with this id is found or if it is not a ZRefLv.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ZRefLv.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftsAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
