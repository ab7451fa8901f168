/*
 * ButterKnife binding that fills FragJingXuanCmt.lv from the fragment's inflated view and sets it
 * back to null on unbind. Calling unbind a second time throws.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

public class FragJingXuanCmt_ViewBinding implements Unbinder {
  private FragJingXuanCmt target;

  public FragJingXuanCmt_ViewBinding(FragJingXuanCmt target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragJingXuanCmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
