/*
 * Sets and clears FragKcCmt's lv field for ButterKnife. The constructor looks up the required
 * RecyclerView with id lv in the inflated view, and unbind sets the field back to null.
 */
package com.solbelor.vocabularygym.ac.kechengzx.other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

public class FragKcCmt_ViewBinding implements Unbinder {
  private FragKcCmt target;

  public FragKcCmt_ViewBinding(FragKcCmt target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragKcCmt target = this.target;
    // The first unbind drops the target reference, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
