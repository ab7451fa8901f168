/*
 * Attaches the views of a FragJingXuanCt from an already inflated layout and detaches them again.
 * The constructor looks up each view by id, casts it to the type its field needs, and stores it on
 * the target. It also gives the cover image a click listener that forwards to the target's
 * onClick. unbind reverses all of this and may run only once per binding.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

public class FragJingXuanCt_ViewBinding implements Unbinder {
  private FragJingXuanCt target;

  /**
   * The cover image is kept here so unbind can still remove its listener after target.imgCover has
   * been set to null.
   */
  private View imgCoverClick;

  public FragJingXuanCt_ViewBinding(FragJingXuanCt target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.voteTitle = Utils.findRequiredViewAsType(source, R.id.voteTitle, "field 'voteTitle'", TextView.class);
    target.vote_layout = Utils.findRequiredViewAsType(source, R.id.vote_layout, "field 'vote_layout'", LinearLayout.class);
    target.tvCt = Utils.findRequiredViewAsType(source, R.id.tvCt, "field 'tvCt'", TextView.class);
    // The view is fetched without a type first because the same reference becomes both the
    // imgCover field and the view that receives the click listener.
    view = Utils.findRequiredView(source, R.id.imgCover, "field 'imgCover' and method 'onClick'");
    target.imgCover = Utils.castView(view, R.id.imgCover, "field 'imgCover'", ImageView.class);
    imgCoverClick = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come in quick succession, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voteList = Utils.findRequiredViewAsType(source, R.id.voteList, "field 'voteList'", RecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    FragJingXuanCt target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the field resets means a second unbind call fails the null check
    // above and throws.
    this.target = null;

    target.tvTitle = null;
    target.voteTitle = null;
    target.vote_layout = null;
    target.tvCt = null;
    target.imgCover = null;
    target.voteList = null;
    target.webview = null;

    // The saved reference is used here because target.imgCover has already been set to null.
    imgCoverClick.setOnClickListener(null);
    imgCoverClick = null;
  }
}
