/*
 * Binds the detail screen's comment footer and main list from its layout, searching either the
 * window's decor view or a given root, and sets both fields to null on unbind.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.SqCmtFooter;

public class SheQuDetailAc_ViewBinding implements Unbinder {
  private SheQuDetailAc target;

  public SheQuDetailAc_ViewBinding(SheQuDetailAc target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SheQuDetailAc_ViewBinding(SheQuDetailAc target, View source) {
    this.target = target;

    target.ft = Utils.findRequiredViewAsType(source, R.id.ft, "field 'ft'", SqCmtFooter.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SheQuDetailAc target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ft = null;
    target.lvMain = null;
  }
}
