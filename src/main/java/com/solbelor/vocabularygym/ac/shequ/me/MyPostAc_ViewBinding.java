/*
 * ButterKnife binding that fills MyPostAc.lv from the given view, or from the window's decor view
 * in the one-argument form. unbind clears the field, and a second call throws.
 */
package com.solbelor.vocabularygym.ac.shequ.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.widget.ZRefLv;

public class MyPostAc_ViewBinding implements Unbinder {
  private MyPostAc target;

  public MyPostAc_ViewBinding(MyPostAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPostAc_ViewBinding(MyPostAc target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ZRefLv.class);
  }

  @Override
  public void unbind() {
    MyPostAc target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
