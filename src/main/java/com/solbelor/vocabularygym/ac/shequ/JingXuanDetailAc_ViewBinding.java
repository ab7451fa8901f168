/*
 * Fills JingXuanDetailAc's five annotated view fields by looking up each id in a source view and
 * casting it to the field's type. findRequiredViewAsType throws, naming the field, when a view is
 * missing. The one-argument constructor uses the activity window's decor view as the source.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.SqCmtFooter;

public class JingXuanDetailAc_ViewBinding implements Unbinder {
  private JingXuanDetailAc target;

  public JingXuanDetailAc_ViewBinding(JingXuanDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public JingXuanDetailAc_ViewBinding(JingXuanDetailAc target, View source) {
    this.target = target;

    target.imgAvater = Utils.findRequiredViewAsType(source, R.id.imgAvater, "field 'imgAvater'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ft = Utils.findRequiredViewAsType(source, R.id.ft, "field 'ft'", SqCmtFooter.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    JingXuanDetailAc target = this.target;
    // Clears the same five fields and drops the target, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvater = null;
    target.tvName = null;
    target.ft = null;
    target.tab = null;
    target.vp = null;
  }
}
