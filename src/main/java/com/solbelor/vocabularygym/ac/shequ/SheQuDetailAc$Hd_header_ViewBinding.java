/*
 * Wires the post header's views into a Hd_header holder. The constructor looks up each view by id
 * inside the inflated header and stores it in the matching field, and unbind later sets those
 * fields to null.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

public class SheQuDetailAc$Hd_header_ViewBinding implements Unbinder {
  private SheQuDetailAc.Hd_header target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source, so the
   * header layout must contain all seven ids.
   */
  public SheQuDetailAc$Hd_header_ViewBinding(SheQuDetailAc.Hd_header target, View source) {
    this.target = target;

    target.loHeader = Utils.findRequiredView(source, R.id.loHeader, "field 'loHeader'");
    target.imgAvater = Utils.findRequiredViewAsType(source, R.id.imgAvater, "field 'imgAvater'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCt = Utils.findRequiredViewAsType(source, R.id.tvCt, "field 'tvCt'", TextView.class);
    target.lvImgs = Utils.findRequiredViewAsType(source, R.id.lvImgs, "field 'lvImgs'", RecyclerView.class);
    target.tvCmtCnt_up = Utils.findRequiredViewAsType(source, R.id.tvCmtCnt_up, "field 'tvCmtCnt_up'", TextView.class);
  }

  @Override
  public void unbind() {
    SheQuDetailAc.Hd_header target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loHeader = null;
    target.imgAvater = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvCt = null;
    target.lvImgs = null;
    target.tvCmtCnt_up = null;
  }
}
