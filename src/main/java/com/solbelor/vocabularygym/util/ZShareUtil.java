/*
 * Builds a share dialog that previews a post as a scaled-down poster, and sends shares out through
 * the Umeng social SDK. showSDlg inflates the dialog, and one of two poster builders fills a
 * layout from the PostBean and returns its content view. The share buttons either draw that view
 * into a bitmap for doShare_bm or send the post through ShareWenToAppAc to the app's server.
 * doShare and doShare_img_x open the SDK share board with a web link or the app icon. Every share
 * action reports to the one static onShare listener.
 */
package com.solbelor.vocabularygym.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.ShareWenToAppAc;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.json.JSONObject;

public class ZShareUtil {
    private static final String Tag = ZShareUtil.class.getSimpleName();

    /**
     * The dialog root is sized to the full screen width and to the height without the status bar
     * before show(). The poster is then built into that same root. A null post leaves vImg null,
     * so the two image-share buttons only dismiss the dialog.
     */
    public static void showSDlg(Activity ac, PostBean postB) {
        ViewGroup loDlg = (ViewGroup) LayoutInflater.from(ac)
                .inflate(R.layout.share_dlg_x, null);
        Dialog dlg = new Dialog(ac, R.style.BottomDialog);
        dlg.setContentView(loDlg);
        ViewGroup.LayoutParams paramsDlg = loDlg.getLayoutParams();
        paramsDlg.width = ZUtil.getScreenW();
        paramsDlg.height = ZUtil.getScreenH_noSBar();
        loDlg.setLayoutParams(paramsDlg);
        dlg.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dlg.setCanceledOnTouchOutside(true);// 触摸外部可取消
        dlg.show();

        // vImg is the poster's R.id.loCt content view, not the whole poster. It is rasterised when
        // a share button is pressed, so its laid-out size at click time decides the bitmap size.
        View vImg=initLoPost_jx(ac, loDlg, postB);

        loDlg.findViewById(R.id.btnFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                shareToFr_wen(ac, postB);
            }
        });
        loDlg.findViewById(R.id.btnWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                doShare_bm(ac, SHARE_MEDIA.WEIXIN,vImg);
            }
        });
        loDlg.findViewById(R.id.btnWxQuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                doShare_bm(ac, SHARE_MEDIA.WEIXIN_CIRCLE,vImg);
            }
        });
        loDlg.findViewById(R.id.btnCancel_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Opens ShareWenToAppAc. When that screen reports the text the user entered, this posts it
     * with the post's choice_id through ZNetImpl.shareWen. Only onSuccess is overridden here, so
     * the toast and the onBackPressed call on the callback's activity happen only after a
     * successful reply.
     */
    private static void shareToFr_wen(Activity ac, PostBean postB) {
        ShareWenToAppAc.toAc(ac, new ShareWenToAppAc.IOnShareToApp() {
            @Override
            public void onShare(Activity ac, String content) {
                ZNetImpl.shareWen(postB.choice_id,content, new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject rstObj) {
                        ZToast.show(R.string.share_ok);
                        ac.onBackPressed();
                    }
                });
            }
        });
    }

    /**
     * Returns null for a null post, and hands off to initLoPost_sq when isJingXuan() is false.
     * Otherwise it inflates poster_jx without attaching it, fills the avatar, name, title and
     * cover, and renders choice_content as HTML with ZUtil's image getter. It then adds the poster
     * to lo and scales it. The view it returns is loCt, not the poster root.
     */
    private static View initLoPost_jx(Context ac, ViewGroup lo, PostBean postB) {
        if(postB==null)return null;
        if(!postB.isJingXuan())return initLoPost_sq(ac, lo, postB);
        View loPost=LayoutInflater.from(ac).inflate(R.layout.poster_jx, lo, false);
        View vBg=loPost.findViewById(R.id.loCt);

        ImageView imgAvatar=loPost.findViewById(R.id.imgAvater);
        TextView tvName=loPost.findViewById(R.id.tvName);
        TextView tvTitle=loPost.findViewById(R.id.tvTitle);
        ImageView imgCover=loPost.findViewById(R.id.imgCover);

        TextView tvCt=loPost.findViewById(R.id.tvCt);

        ZImgUtil.setImgUrl_rd(imgAvatar,postB.user_icon);
        ZUtil.setTv(tvName,postB.user_name);
        ZUtil.setTv(tvTitle,postB.choice_name);
        ZImgUtil.setImgUrl(imgCover,postB.choice_img);
        ZUtil.showOrGone(imgCover,postB.hasImg());

        tvCt.setText(Html.fromHtml(postB.choice_content,ZUtil.getImgGetter_tvW(tvCt,40),null));

        lo.addView(loPost);
        scaleLoPost(loPost,true);
        return vBg;
    }

    /**
     * Used when isJingXuan() is false. Content is set as plain text rather than HTML, and the
     * images from getImgs() go into a grid instead of a single cover.
     */
    private static View initLoPost_sq(Context ac, ViewGroup lo, PostBean postB) {
        if(postB==null)return null;
        View loPost=LayoutInflater.from(ac).inflate(R.layout.poster_sq, lo, false);
        View vBg=loPost.findViewById(R.id.loCt);

        ImageView imgAvatar=loPost.findViewById(R.id.imgAvater);
        TextView tvName=loPost.findViewById(R.id.tvName);
        TextView tvTitle=loPost.findViewById(R.id.tvTitle);

        TextView tvCt=loPost.findViewById(R.id.tvCt);
        RecyclerView lvImgs=loPost.findViewById(R.id.lvImgs);

        ZImgUtil.setImgUrl_rd(imgAvatar,postB.user_icon);
        ZUtil.setTv(tvName,postB.user_name);
        ZUtil.setTv(tvTitle,postB.choice_name);
        ZUtil.setTv(tvCt,postB.choice_content);

        // GridSpacingItemDecoration gets the same span count as the GridLayoutManager so that the
        // gaps line up with the columns. For example, 7 images fill rows of 3, 3 and 1 with 6dp
        // gaps.
        int gridSpan=3,gridSpacing=ZUtil.dp2px(6);
        RecyclerView.ItemDecoration imgGap=new GridSpacingItemDecoration(gridSpan,gridSpacing);
        lvImgs.addItemDecoration(imgGap);
        lvImgs.setLayoutManager(new GridLayoutManager(ac,gridSpan));
        lvImgs.setItemAnimator(new DefaultItemAnimator());
        lvImgs.setAdapter(new BaseQuickAdapter<String, ZBaseVH>(R.layout.sq_img_item,postB.getImgs()){
            @Override
            protected void convert(ZBaseVH holder, String item) {
                ImageView imgPost=holder.getView(R.id.img);
                holder.setImgUrl(R.id.img,item);
                // Each cell is forced to 100dp high whatever the image size, so every row has the
                // same height.
                int imgH= ZUtil.dp2px(100);
                imgPost.getLayoutParams().height=imgH;
            }
        });

        lo.addView(loPost);
        scaleLoPost(loPost,true);
        return vBg;
    }

    /**
     * Scaling changes only how the view is drawn, not its layout size, so the poster still takes
     * its full-size slot. It shrinks to 55% around its pivot, and the top margin (-100 when b_x is
     * true, 150 otherwise) shifts it within that slot.
     */
    private static void scaleLoPost(View lo,boolean b_x) {
        lo.setScaleX(.55f);
        lo.setScaleY(.55f);
        ZUtil.setMarginT(lo,b_x?-100:150);
    }

    /**
     * Draws lo_bm at its current width and height into an ARGB_8888 bitmap and shares it straight
     * to the given platform, with no share board. A null view returns at once. A view that has not
     * been measured has zero size, which makes createBitmap throw; that and any other exception is
     * caught and printed.
     */
    public static void doShare_bm(Activity ac,  SHARE_MEDIA shareMedia,View lo_bm) {
        if(lo_bm==null)return;
        try {
            Bitmap bm = Bitmap.createBitmap(lo_bm.getWidth(), lo_bm.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c=new Canvas(bm);
            lo_bm.draw(c);

            ShareBoardConfig config = new ShareBoardConfig();//调出的分享dlg,去背景
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

            UMImage thumb = new UMImage(ac, bm);
            thumb.setDescription("分享");
            thumb.setTitle("分享");

            new ShareAction(ac).setPlatform(shareMedia)
                    .withMedia(thumb)
                    .setCallback(onShare)
                    .share();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Opens the share board with only WEIXIN and WEIXIN_CIRCLE and the app icon as the image.
     * Tapping an entry starts a new ShareAction for that platform with the same image.
     */
    public static void doShare_img_x(Activity ac){
        ShareBoardConfig config = new ShareBoardConfig();//调出的分享dlg,去背景
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        UMImage thumb = new UMImage(ac, R.mipmap.iconx);

        new ShareAction(ac).withMedia(thumb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(ac).setPlatform(share_media)
                                .withMedia(thumb)
                                .setCallback(onShare)
                                .share();
                    }
                })
                .setCallback(onShare).open(config);
    }

    /**
     * Shares a web link titled with the app name, with content as its description and the app icon
     * as thumbnail, through the same two-entry board.
     */
    public static void doShare(final Activity ac, String content, String url) {/*分享微信,微信朋友圈*/
        ShareBoardConfig config = new ShareBoardConfig();//调出的分享dlg,去背景
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        UMImage image = new UMImage(ac, R.mipmap.iconx);

        final UMWeb web = new UMWeb(url);
        web.setThumb(image);//显示在分享出去的web网页上的图标
        web.setTitle(ZUtil.getString(R.string.app_name));
        web.setDescription(content);

        ShareAction sa= new ShareAction(ac)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        sa.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // This changes the captured web object in place, so the app-name title is not put
                // back afterwards.
                if(share_media==SHARE_MEDIA.WEIXIN_CIRCLE){
                    web.setTitle(web.getDescription());
                }
                new ShareAction(ac).setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(onShare)
                        .share();
            }
        }).setCallback(onShare).open(config);
    }

    /**
     * One listener shared by every share call in this class. Start, result and cancel are only
     * logged; an error also toasts the throwable's message and prints its stack trace.
     */
    static UMShareListener onShare=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(Tag, "share_onStart");
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d(Tag, "share_onRst");
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d(Tag, "share_onErr");
            ZToast.show(throwable.getMessage());
            throwable.printStackTrace();
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d(Tag, "share_onCancel");
        }
    };
}
