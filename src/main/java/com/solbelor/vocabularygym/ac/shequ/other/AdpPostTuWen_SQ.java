/*
 * Adapter for a feed of community posts. Each row shows title, plain text, time, author, reply and
 * collect counts, avatar, a featured cover, and a nested three-column image grid. Tapping a row
 * opens one of two detail screens depending on isJingXuan(). Taps on delete or on the collect
 * count ask for confirmation, then call the server and drop the row on success; a tap on the
 * avatar opens the author's space. showCol and showDel switch the collect count and the delete
 * button on or off, and type is passed to both server calls.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.ac.shequ.JingXuanDetailAc;
import com.solbelor.vocabularygym.ac.shequ.SheQuDetailAc;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;

import java.util.List;

import org.json.JSONObject;

public class AdpPostTuWen_SQ extends BaseQuickAdapter<PostBean, ZBaseVH> {
    /*==================控制变量================*/
    public boolean showCol = false;
    public boolean showDel = false;

    /**
     * Computed once when the class loads: screen width minus 86dp, split into three. For example,
     * on a 1080 px screen where 86dp is 258 px, this gives (1080 − 258) / 3 = 274 px.
     */
    public static final int ImgW = (ZUtil.getScreenW() - ZUtil.dp2px(86.0F)) / 3;
    String type;
    private Activity ac;
    private List<PostBean> ls;

    public AdpPostTuWen_SQ(Activity ac, List<PostBean> ls, String type) {
        super(R.layout.shequ_shequ_item, ls);
         this.type = type;
        this.ac = ac;
        this.ls = ls;

        setOnItemClickListener((adapter, view, position) -> {
            PostBean b = ls.get(position);
            // With no activity, the tap does nothing.
            if (ac != null) {
                if (b.isJingXuan()) {
                    JingXuanDetailAc.toAc(ac, b);
                } else {
                    SheQuDetailAc.toAc(ac, b);
                }
            }
        });
        setOnItemChildClickListener((adapter, v, pos) -> {
            switch (v.getId()) {
                case R.id.btnDel:
                    // The position is the one tapped; it is carried through the dialog into the
                    // request and then the removal.
                    tipDel(pos);
                    break;
                case R.id.tvColCnt:
                    // The collect count acts as an un-collect button; it is only visible when
                    // showCol is true.
                    tipUnCol(pos);
                    break;
                case R.id.imgAvater:
                    FriendSpaceAc.toAc(ac, ls.get(pos).getUserNotFull());
                    break;
            }
        });
    }

    private void tipUnCol(final int pos) {
        ZUIUtil.showDlg_confirm(ac, "确定要取消收藏吗?", (dlg, which) -> {
            reqCol(pos);
        });
    }

    private void reqCol(final int pos) {
        PostBean b = ls.get(pos);
        ZUIUtil.showDlg(ac);

        // false asks the server to remove the collection. The row is removed from this list only
        // after the server succeeds.
        ZNetImpl.sq_collect(false, b.choice_id, type, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jb) {
                ZUIUtil.finishDlg();

                // The row is taken out of the shared list and then notified, so the adapter's
                // count and its data stay in step.
                ls.remove(pos);
                notifyItemRemoved(pos);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private void tipDel(final int pos) {
        ZUIUtil.showDlg_confirm(ac, "确定要删除吗?", (dlg, which) -> {
            reqDel(pos);
        });
    }

    private void reqDel(final int pos) {
        ZUIUtil.showDlg(ac);
        PostBean b = ls.get(pos);
        // The delete request is keyed by the post's choice_id together with this adapter's type.
        ZNetImpl.sq_delPost(b.choice_id, type, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jb) {
                ZUIUtil.finishDlg();
                ZToast.show(R.string.cm_del_ok);

                ls.remove(pos);
                notifyItemRemoved(pos);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    @Override
    public ZBaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The nested grid, its spacing and its adapter are created once per holder here, so
        // recycled holders keep them and convert only swaps the data.
        ZBaseVH vh = super.onCreateViewHolder(parent, viewType);

        // 图片列表
        final RecyclerView lv_it = vh.getView(R.id.lv_it); // 图片
        lv_it.setLayoutManager(new GridLayoutManager(ac, 3));
        int spanCount = 3; // 3 columns
        // 4dp gaps between the three columns, none on the outer edges because includeEdge is
        // false.
        int spacing = ZUtil.dp2px(4.0F);
        boolean includeEdge = false;
        lv_it.addItemDecoration(
                new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        final BaseQuickAdapter it_adp = new BaseQuickAdapter<String, ZBaseVH>(R.layout.sq_img_item) {
            @Override
            protected void convert(ZBaseVH vh, String url) {
                ImageView img = vh.getView(R.id.img);
                // Only the height is set; the width comes from the grid's column span.
                img.getLayoutParams().height = ImgW;
                vh.setImgUrl(R.id.img, url);
            }
        };
        it_adp.setOnItemClickListener((it_adp1, view, position) -> {
            // Reads the nested adapter's current data, so the viewer opens on the images of the
            // row bound at tap time, starting at the tapped index.
            List<String> ls2 = it_adp.getData();
            PPTAc.toAc(ac, ls2, position);
        });
        lv_it.setAdapter(it_adp);

        return vh;
    }

    @Override
    protected void convert(ZBaseVH vh, PostBean item) {
        int pos = vh.getAdapterPosition();
        // b and item are the same row's post, one by adapter position and one as passed in; both
        // are used below.
        final PostBean b = ls.get(pos);
        // The image grid is hidden for featured posts and for posts with no images.
        vh.setText(R.id.tvTheme, item.choice_name)
                .setText(R.id.tvCt, item.getCt_noHtml())
                .setText(R.id.tvTime, item.getTimeStr())
                .setText(R.id.tvName, item.user_name)
                .setText(R.id.tvCmtCnt, item.reply + "")
                .showOrGone(R.id.tvColCnt, showCol)
                .setSelected(R.id.tvColCnt, item.is_collect())
                .setText(R.id.tvColCnt, item.collect + "")
                .setImgUrl_rd(R.id.imgAvater, item.user_icon)
                .showOrGone(R.id.lv_it, (!item.isJingXuan()) && item.hasImg())
                .showOrGone(R.id.btnDel, showDel && b.isMe())
                .addOnClickListener(R.id.tvColCnt)
                .addOnClickListener(R.id.btnDel)
                .addOnClickListener(R.id.imgAvater);
        RecyclerView rv = vh.getView(R.id.lv_it);
        ((BaseQuickAdapter) rv.getAdapter()).setNewData(item.getImgs());

        ImageView imgCover_jx = vh.getView(R.id.imgCover_jx);
        // The featured cover is loaded on every bind, including non-featured rows.
        ZImgUtil.setImgUrl(imgCover_jx, b.choice_img);
    }
}
