/*
 * Attaches FragJingXuanHz's title, content text and cover image from its inflated layout. It
 * forwards cover clicks to the fragment's onClick through a debounced listener. unbind clears
 * these fields and the listener, and throws if it is called a second time.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

public class FragJingXuanHz_ViewBinding implements Unbinder {
  private FragJingXuanHz target;

  /**
   * Kept so unbind can detach the cover's listener after the fragment's field has been cleared.
   */
  private View imgCoverClick;

  public FragJingXuanHz_ViewBinding(FragJingXuanHz target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCt = Utils.findRequiredViewAsType(source, R.id.tvCt, "field 'tvCt'", TextView.class);
    // One untyped lookup serves both the typed imgCover field and the click listener registration.
    view = Utils.findRequiredView(source, R.id.imgCover, "field 'imgCover' and method 'onClick'");
    target.imgCover = Utils.castView(view, R.id.imgCover, "field 'imgCover'", ImageView.class);
    imgCoverClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragJingXuanHz target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once target is null, any further unbind call hits the check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.tvCt = null;
    target.imgCover = null;

    // The listener is removed through the saved reference, since target.imgCover is already null.
    imgCoverClick.setOnClickListener(null);
    imgCoverClick = null;
  }
}
