/*
 * Extends the adapter library's BaseViewHolder with chainable helpers. Each one looks up a child
 * view by id and returns this as ZBaseVH so calls keep the subtype.
 */
package com.solbelor.vocabularygym.util.lv;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZUtil;

public class ZBaseVH extends BaseViewHolder {

    public ZBaseVH(View view) {
        super(view);
    }

    @Override
    public ZBaseVH setText(int viewId, CharSequence value) {
        // Null text is shown as an empty string.
        return (ZBaseVH) super.setText(viewId, value == null ? "" : value);
    }

    public ZBaseVH setSelected(int viewId, boolean b) {
        getView(viewId).setSelected(b);
        return this;
    }

    public ZBaseVH showOrGone(int viewId, boolean isShow) {
        ZUtil.showOrGone(getView(viewId), isShow);
        return this;
    }

    /**
     * The view must be an ImageView; loading goes through ZImgUtil.
     */
    public ZBaseVH setImgUrl(int viewId, String url) {
        ZImgUtil.setImgUrl((ImageView) getView(viewId), url);
        return this;
    }
    public ZBaseVH setImgUrl_rd(int viewId, String url) {
        ZImgUtil.setImgUrl_rd((ImageView) getView(viewId), url);
        return this;
    }
}
