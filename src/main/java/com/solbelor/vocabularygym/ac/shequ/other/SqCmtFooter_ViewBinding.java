package com.solbelor.vocabularygym.ac.shequ.other;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

/**
 * Attaches SqCmtFooter's three count labels, the comment field, four buttons and the loR group
 * from a view tree. Each button gets a debounced listener that calls the footer's onClick, which
 * picks the action by view id. SqCmtFooter.init binds with its inflated child view as the source.
 * The one-argument constructor searches the footer itself. unbind clears every field and listener,
 * and throws if it is called twice.
 */
public class SqCmtFooter_ViewBinding implements Unbinder {
  private SqCmtFooter target;

  /**
   * Saved button references let unbind remove the listeners after the footer's fields have been
   * nulled.
   */
  private View btnCmtClick;
  private View btnColClick;
  private View btnZanClick;
  private View btnSendClick;

  public SqCmtFooter_ViewBinding(SqCmtFooter target) {
    // Using the footer as its own source means the ids must be found among its descendants.
    this(target, target);
  }

  public SqCmtFooter_ViewBinding(SqCmtFooter target, View source) {
    this.target = target;

    View view;
    target.tvCmtCnt = Utils.findRequiredViewAsType(source, R.id.tvCmtCnt, "field 'tvCmtCnt'", TextView.class);
    target.tvColCnt = Utils.findRequiredViewAsType(source, R.id.tvColCnt, "field 'tvColCnt'", TextView.class);
    target.tvZanCnt = Utils.findRequiredViewAsType(source, R.id.tvZanCnt, "field 'tvZanCnt'", TextView.class);
    target.etCmt = Utils.findRequiredViewAsType(source, R.id.etCmt, "field 'etCmt'", EditText.class);
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btnCmt, "field 'btnCmt' and method 'onClick'");
    target.btnCmt = view;
    btnCmtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCol, "field 'btnCol' and method 'onClick'");
    target.btnCol = view;
    btnColClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZan, "field 'btnZan' and method 'onClick'");
    target.btnZan = view;
    btnZanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = view;
    btnSendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loR is stored as a plain View, with no cast and no listener.
    target.loR = Utils.findRequiredView(source, R.id.loR, "field 'loR'");
  }

  @Override
  public void unbind() {
    SqCmtFooter target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind call throw at the check above.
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

    // Listeners are detached through the saved references, because the footer's button fields are
    // already null.
    btnCmtClick.setOnClickListener(null);
    btnCmtClick = null;
    btnColClick.setOnClickListener(null);
    btnColClick = null;
    btnZanClick.setOnClickListener(null);
    btnZanClick = null;
    btnSendClick.setOnClickListener(null);
    btnSendClick = null;
  }
}
