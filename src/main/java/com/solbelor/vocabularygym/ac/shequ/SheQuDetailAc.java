/*
 * Shows one community post with its comments. The header above the comment list holds the author,
 * title, body and a three-column image grid, and the footer sends new comments or replies. The
 * post arrives either as a PostBean passed through a static field by toAc, or only as an id, in
 * which case it is downloaded and the header filled once it arrives. Every comment load in this
 * screen rebuilds the list from the server: on opening, after a new comment and after a deletion.
 * Each load ends in refUI, which redraws the count and header from the shared postB and ls.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.AdpCmt_SQ;
import com.solbelor.vocabularygym.ac.shequ.other.IOnSqFooter;
import com.solbelor.vocabularygym.ac.shequ.other.SqCmtFooter;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.bean.SqCmtBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZShareUtil;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SheQuDetailAc extends BaseAc {

    /**
     * Post id from the intent; getID uses it only while postB is null.
     */
    private String id_in;
    private PostBean postB;
    /**
     * Holder for the header views. onCreate binds it before initLvImgs uses lvImgs.
     */
    private Hd_header hder = new Hd_header();
    private AdpCmt_SQ adp;
    /**
     * Comment list shared with adp; reqCmts replaces or extends it and then notifies the adapter.
     */
    private List<SqCmtBean> ls = new ArrayList<>();
    @BindView(R.id.lvMain)
    RecyclerView lvMain;

    private BaseQuickAdapter adpImgs;
    /**
     * Fixed pixel height given to every image cell in the header grid.
     */
    private int ImgW = ZUtil.dp2px(100);
    private List<String> lsImgs = new ArrayList<>();
    @BindView(R.id.ft)
    SqCmtFooter ft;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK so a share started from the title-bar button
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_qu_detail);
        // Must run first: it sets id_in and takes postB from the bridge, and the share button,
        // header and getID all read these.
        applyP();
        setTitle("精选文章");
        showImgRight(R.mipmap.share_63, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZShareUtil.showSDlg(ac, postB);
            }
        });

        // Binds lvMain and ft, which are used right below, so it has to come before the adapter
        // setup.
        ButterKnife.bind(ac);
        View header = LayoutInflater.from(ac)
                .inflate(R.layout.sq_wen_header, null);
        // The header is inflated without a parent, bound into hder, and later added to adp as a
        // header view.
        ButterKnife.bind(hder, header);
        lvMain.setLayoutManager(new LinearLayoutManager(ac, LinearLayoutManager.VERTICAL, false));
        adp = new AdpCmt_SQ(ac, ls, new AdpCmt_SQ.ICmt() {
            @Override
            public void onClickReply(SqCmtBean bean) {
                ft.showReply(bean);
            }

            @Override
            public void onLongClickReply(SqCmtBean tmpB) {
                // Only comments for which isMe_OrIAdmin is true offer deletion; for others the
                // long press does nothing.
                if (!tmpB.isMe_OrIAdmin()) {
                    return;
                }
                //长按删除
                ZUIUtil.showDlg_confirm(ac, R.string.cm_tip_del_cmt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reqDelCmt(tmpB.cr_id);
                    }
                });
            }
        });
        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SqCmtBean bean = ls.get(position);
                ft.showReply(bean);
            }
        });
        adp.addHeaderView(header);
        lvMain.setAdapter(adp);

        // initLvImgs needs hder to be bound, and it fills the grid only if a post was passed in.
        initLvImgs();
        reqCmts(true);
        // The footer gets the current postB, which is null when only an id was passed;
        // reqPostDetail supplies it later through setPostB.
        ft.zInit(postB, new IOnSqFooter() {
            @Override
            public void onCmt() {
                reqCmts(true);
            }

            @Override
            public void onClick_btnCmt() {
            }
        });

        refUI();

        if (!hasB()) {
            //无B，网下载
            reqPostDetail();
        }

        ZUtil.focusOnV(loBase);
    }

    @Override
    public void onKbChange(boolean show) {
        ft.onKbChange(show);
    }

    /**
     * The progress dialog is closed on both outcomes. A successful delete reloads the whole list
     * instead of removing one item.
     */
    private void reqDelCmt(String cmtId) {
        ZUIUtil.showDlg(ac);
        ZNetImpl.delCmt(true, cmtId, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject object) {
                ZUIUtil.finishDlg();
                reqCmts(true);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private void reqPostDetail() {
        ZNetImpl.getPostDetail(getID(), new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject object) {
                // Once the post is parsed, getID switches to postB.choice_id, and the footer,
                // image grid and header are all refreshed from it.
                postB = ZJson.parse(object.toString(), PostBean.class);
                ft.setPostB(postB);
                refImgs();
                refUI();
            }
        });
    }

    private void initLvImgs() {
        // Three columns with 6 dp spacing. ImgW sets the cell height.
        hder.lvImgs.addItemDecoration(new GridSpacingItemDecoration(3, ZUtil.dp2px(6)));
        hder.lvImgs.setLayoutManager(new GridLayoutManager(ac, 3));
        hder.lvImgs.setItemAnimator(new DefaultItemAnimator());
        adpImgs = new BaseQuickAdapter<String, ZBaseVH>(R.layout.sq_img_item, lsImgs) {
            @Override
            protected void convert(ZBaseVH vh, String url) {
                ImageView img = vh.getView(R.id.img);
                vh.setImgUrl(R.id.img, url);
                // Forcing the height to ImgW gives every cell the same height whatever the image
                // size.
                img.getLayoutParams().height = ImgW;
                vh.addOnClickListener(R.id.img);
            }
        };
        adpImgs.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the image viewer on the full lsImgs list, starting at the tapped position.
                PPTAc.toAc(ac, lsImgs, position);
            }
        });
        hder.lvImgs.setAdapter(adpImgs);
        refImgs();
    }

    private void refImgs() {
        // lsImgs is never reassigned because adpImgs holds that same list, so it is refilled
        // through ZUtil.setTo and the adapter is then notified.
        ZUtil.setTo(lsImgs, hasB() ? postB.getImgs() : null);
        adpImgs.notifyDataSetChanged();
    }

    private void refUI() {
        ft.refUI();
        // The count is shown in parentheses; for example, 3 loaded comments give "(3)".
        ZUtil.setTv(hder.tvCmtCnt_up, "(" + ZUtil.getSize(ls) + ")");
        ZUtil.showOrInvi(hder.loHeader, hasB());
        if (postB != null) {
            ZImgUtil.setImgUrl_rd(hder.imgAvater, postB.user_icon);
            ZUtil.setTv(hder.tvName, postB.user_name);
            ZUtil.setTv(hder.tvTitle, postB.choice_name);
            ZUtil.setTv(hder.tvCt, postB.choice_content);
            adp.setAuthorID(postB.user_id);
        }

    }


    /**
     * When reload is true, ls is cleared before the fetched comments are added; when false, they
     * are appended. Every call in this screen passes true. A failed request leaves the list
     * unchanged.
     */
    public void reqCmts(final boolean reload) {
        ZNetImpl.sq_getCmts(getID(), new AbsOnResArr() {

            @Override
            public void onSuccess(JSONArray array) {
                List<SqCmtBean> cmts = ZJson.parse(array.toString(), new TypeReference<List<SqCmtBean>>() {
                });
                if (reload) {
                    ls.clear();
                }

                ZUtil.addAll(ls, cmts);
                adp.notifyDataSetChanged();
                refUI();
            }

            @Override
            public void onFail() {
            }
        });
    }


    public boolean hasB() {
        return postB != null;
    }

    public String getID() {
        // Before the download this is the intent id; afterwards it is the post's own choice_id.
        return hasB() ? postB.choice_id : id_in;
    }


    /**
     * Starts the screen with only an id, so onCreate downloads the post.
     */
    public static void toAc(Context context, String idIn) {
        toAc(context, null, idIn);
    }

    public static void toAc(Context context, PostBean bean) {
        // id_in carries the bean's id too, so a recreated screen can still load the post by id.
        toAc(context, bean, bean.choice_id);
    }

    // hands the bean over to the started activity without serializing it
    private static PostBean postB_bridge;

    /**
     * Stores bean in the static bridge just before starting the activity. applyP takes it and
     * clears it, so the next detail screen created picks it up.
     */
    private static void toAc(Context context, PostBean bean, String id) {
        Intent in = new Intent(context, SheQuDetailAc.class);
        in.putExtra("id_in", id);
        postB_bridge = bean;
        context.startActivity(in);
    }


    private void applyP() {
        // getExtras is read without a null check, so every start must go through toAc, which sets
        // id_in.
        id_in = getIntent().getExtras().getString("id_in");
        postB = postB_bridge;
        // Clearing the bridge keeps a later screen from picking up this bean.
        postB_bridge = null;
    }


    /**
     * Plain holder for the views inside the header layout, filled by its ViewBinding.
     */
    class Hd_header {
        @BindView(R.id.loHeader)
        View loHeader;
        @BindView(R.id.imgAvater)
        ImageView imgAvater;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvCt)
        TextView tvCt;
        @BindView(R.id.lvImgs)
        RecyclerView lvImgs;
        @BindView(R.id.tvCmtCnt_up)
        TextView tvCmtCnt_up;
    }


}
