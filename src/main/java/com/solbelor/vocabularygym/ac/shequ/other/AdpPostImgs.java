/*
 * Grid adapter for the images attached to a post being written. While the shared list holds fewer
 * than maxCnt images, one extra "add" cell follows the data. Tapping an image opens the viewer,
 * and tapping the add cell opens a picker capped at the free slots. A long press on an image
 * offers deletion, which edits the list in place.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.ExImgBean;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.img.ZPhotoUtil;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;

import java.util.List;

public class AdpPostImgs extends BaseQuickAdapter<ExImgBean, ZBaseVH> {
    private List<ExImgBean> ls;
    private AdpPostImgs adp;
    private int ImgW;
    private int maxCnt;

    private ZPhotoUtil zphoto;

    public AdpPostImgs(final Activity ac, List<ExImgBean> ls, int maxCnt, int ImgW, ZPhotoUtil zphoto) {
        super(R.layout.post_img_item, ls);
        this.ls = ls;
        this.maxCnt = maxCnt;
        this.ImgW = ImgW;

        adp = this;
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isAdd = isAdd(position);
                if (!isAdd) {
                    PPTAc.toAc_bs(ac, ls, position);
                } else {
                    // The cap is the number of free slots: with maxCnt 9 and 3 images, at most 6
                    // more can be picked.
                    zphoto.showDlg_img_mul_limit(maxCnt - ZUtil.getSize(ls));
                }
            }
        });
        // Returning false on the add cell leaves the long press unconsumed, so it gets no delete
        // menu.
        adp.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (isAdd(position)) {
                    return false;
                }
                showMenu(position);
                return true;
            }
        });
    }

    @Override
    protected void convert(ZBaseVH vh, ExImgBean item) {
        // Position decides whether this is the add cell, because that extra position has no image
        // of its own to show.
        int pos = vh.getAdapterPosition();

        ImageView img = vh.getView(R.id.img);
        // Each cell is a square of side ImgW in pixels.
        img.getLayoutParams().width = ImgW;
        img.getLayoutParams().height = ImgW;
        vh.addOnClickListener(R.id.img);
        if (!isAdd(pos)) {
            vh.setImgUrl(R.id.img, item.getUrl_pre());
        } else {
            vh.setImageResource(R.id.img, R.mipmap.add_300);
        }
    }

    @Override
    public int getItemCount() {
        // Worked count: with maxCnt 9, 4 images give 5 cells (4 plus add), while 9 images give
        // exactly 9 and no add cell.
        return super.getItemCount() + (showAdd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Going straight to the default type means the extra add position is bound by convert like
        // any other cell.
        return super.getDefItemViewType(position);
    }

    public boolean isAdd(int pos) {
        // The add cell, when present, is always the last position.
        return showAdd() && pos == getItemCount() - 1;
    }

    private boolean showAdd() {
        return ZUtil.getSize(ls) < maxCnt;
    }

    /*==================菜单================*/

    /**
     * 弹出菜单 删除图片
     */
    private void showMenu(final int pos) {
        String[] strs = new String[]{"删除"};
        ZUIUtil.showMenu(mContext, strs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                // This must be checked before removing. With maxCnt 3 and 3 images there is no add
                // cell; after deleting one, 2 images plus a new add cell remain, so the removal is
                // followed by an insertion at the last position (2).
                boolean full = !showAdd();
                ls.remove(pos);
                adp.notifyItemRemoved(pos);
                if (full) {
                    adp.notifyItemInserted(adp.getItemCount() - 1);
                }
            }
        });
    }
}
