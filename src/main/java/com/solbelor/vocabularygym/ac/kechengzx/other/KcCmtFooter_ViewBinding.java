/*
 * Attaches the views of a comment footer layout to a KcCmtFooter's fields and sends clicks on four
 * buttons to its onClick, then undoes all of this in unbind. The constructor looks up each view by
 * id in the source and fails if a view is missing or has the wrong type. Each button is also kept
 * in a private field here, so unbind can still reach it after the target's fields are nulled.
 * unbind may run only once; a second call throws.
 */
package com.solbelor.vocabularygym.ac.kechengzx.other;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

public class KcCmtFooter_ViewBinding implements Unbinder {
  private KcCmtFooter target;

  private View viewBtnCmt;

  private View viewBtnCol;

  private View viewBtnZan;

  private View viewBtnSend;

  /**
   * Uses the target itself as the root for the lookups, so KcCmtFooter must be a View that
   * contains these children.
   */
  public KcCmtFooter_ViewBinding(KcCmtFooter target) {
    this(target, target);
  }

  public KcCmtFooter_ViewBinding(final KcCmtFooter target, View source) {
    this.target = target;

    // One scratch variable is reused for all four buttons, so each button's target field and
    // private copy must be set before the next lookup overwrites it.
    View view;
    target.tvCmtCnt = Utils.findRequiredViewAsType(source, R.id.tvCmtCnt, "field 'tvCmtCnt'", TextView.class);
    target.tvColCnt = Utils.findRequiredViewAsType(source, R.id.tvColCnt, "field 'tvColCnt'", TextView.class);
    target.tvZanCnt = Utils.findRequiredViewAsType(source, R.id.tvZanCnt, "field 'tvZanCnt'", TextView.class);
    target.etCmt = Utils.findRequiredViewAsType(source, R.id.etCmt, "field 'etCmt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCmt, "field 'btnCmt' and method 'onClick'");
    target.btnCmt = view;
    viewBtnCmt = view;
    // All four listeners forward to the same target.onClick, which must tell the buttons apart by
    // the view passed in; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCol, "field 'btnCol' and method 'onClick'");
    target.btnCol = view;
    viewBtnCol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZan, "field 'btnZan' and method 'onClick'");
    target.btnZan = view;
    viewBtnZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = view;
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loR = Utils.findRequiredView(source, R.id.loR, "field 'loR'");
  }

  @Override
  public void unbind() {
    KcCmtFooter target = this.target;
    // Clearing target first means a second unbind fails here instead of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCmtCnt = null;
    target.tvColCnt = null;
    target.tvZanCnt = null;
    target.etCmt = null;
    target.btnCmt = null;
    target.btnCol = null;
    target.btnZan = null;
    target.btnSend = null;
    target.loR = null;

    // Listeners are removed through the private copies, because the target's button fields are
    // already null at this point.
    viewBtnCmt.setOnClickListener(null);
    viewBtnCmt = null;
    viewBtnCol.setOnClickListener(null);
    viewBtnCol = null;
    viewBtnZan.setOnClickListener(null);
    viewBtnZan = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
