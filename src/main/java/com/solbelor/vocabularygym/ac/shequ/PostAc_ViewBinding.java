/*
 * ButterKnife binding for PostAc. The constructor looks up the two text fields and both buttons in
 * the given root view, and it routes clicks on either button to PostAc.onClick, which tells them
 * apart by view id. unbind reverses all of this and may run only once.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbelor.vocabularygym.R;

public class PostAc_ViewBinding implements Unbinder {
  private PostAc target;

  private View viewBtnPost;

  private View viewBtnSave;

  public PostAc_ViewBinding(PostAc target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PostAc_ViewBinding(final PostAc target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etCt = Utils.findRequiredViewAsType(source, R.id.etCt, "field 'etCt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnPost, "method 'onClick'");
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostAc target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etCt = null;

    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
