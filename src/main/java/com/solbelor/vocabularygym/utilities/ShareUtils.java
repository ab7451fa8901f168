/*
 * Shows a scaled preview of a word card in a full-screen bottom dialog and shares that card as an
 * image, either to a social platform or to a chosen in-app member. shareWord fills the card from a
 * WordResponseData, opens the dialog through showShareDialog and wires each button. The platform
 * buttons snapshot the card through doShare_bm, while the friends button goes through
 * ShareWenToAppActivity, renders a JPEG, uploads it and then sends it as a message. doShare_img_x
 * and doShare open a share board for an app-icon image or a web link instead. Every ShareAction
 * here reports to the shared onShare listener.
 */
package com.solbelor.vocabularygym.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.ShareWenToAppActivity;
import com.solbelor.vocabularygym.api.responses.UploadResponseData;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.services.MessageService;
import com.solbelor.vocabularygym.services.UploadService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ShareUtils {
    /**
     * Log tag written by each onShare callback.
     */
    private static final String Tag =ShareUtils.class.getSimpleName();

    /**
     * Builds the poster from item and shows it; the reading text falls back to words_read2 when
     * words_read1 is null or empty.
     */
    public static void shareWord(Activity ac, WordResponseData item) {
        ViewGroup wOposter = (ViewGroup) LayoutInflater.from(ac).inflate(R.layout.share_dlg_x, null);
        // Inflated against the container but not attached, so the card root gets layout params of
        // the container's type before addView below.
        View postd = LayoutInflater.from(ac).inflate(R.layout.activity_word_share, wOposter, false);
        ((TextView) postd.findViewById(R.id.words_n)).setText(item.words_name);
        ((TextView) postd.findViewById(R.id.words_read)).setText(item.words_read1 != null && !item.words_read1.isEmpty() ? item.words_read1 : item.words_read2);
        ImageView voice1 = postd.findViewById(R.id.words_voice);
        // The voice URL is kept as the view tag, taken from words_voice1 unless it is null or
        // empty, else from words_voice2.
        voice1.setTag(item.words_voice1 != null && !item.words_voice1.isEmpty() ? item.words_voice1 : item.words_voice2);
        // Visibility is decided by the *_new fields, not by the values put in the tag; the icon is
        // removed only when both are empty.
        if (Utils.isEmpty(item.words_voice1_new)&&Utils.isEmpty(item.words_voice2_new)){
            voice1.setVisibility(View.GONE);
        }
        TextView jz_en1 = postd.findViewById(R.id.jz_en1);
        TextView jz_cn1 = postd.findViewById(R.id.jz_cn1);
        jz_en1.setText(item.jz_en1);
        jz_cn1.setText(item.jz_cn1);
        ((TextView) postd.findViewById(R.id.definition)).setText(item.definition);
        ((TextView) postd.findViewById(R.id.word_comment_count)).setText(String.valueOf(item.reply));
        ((TextView) postd.findViewById(R.id.word_praise_count)).setText(String.valueOf(item.praise));
        ((TextView) postd.findViewById(R.id.word_share_count)).setText(String.valueOf(item.share));
        ((TextView) postd.findViewById(R.id.word_fav_count)).setText(String.valueOf(item.collect));
        // INVISIBLE keeps this button's space in the card layout, while GONE collapses the tool
        // column.
        postd.findViewById(R.id.word_view_btn).setVisibility(View.INVISIBLE);
        postd.findViewById(R.id.rightTool).setVisibility(View.GONE);
        // Images load only when the list has a non-empty first entry; otherwise both image views
        // keep their layout defaults.
        if (item.words_img != null && !item.words_img.isEmpty()&&!Utils.isEmpty(item.words_img.get(0))) {
            ImageView word_image = postd.findViewById(R.id.word_image);
            ImageView word_background_image = postd.findViewById(R.id.word_background_image);
            UIUtils.loadImage(ac, item.words_img.get(0), word_image, 50);
            // The background copy is blurred with radius 20 and a sampling factor of 3.
            RequestOptions bgOptions = new RequestOptions().transform(new BlurTransformation(20, 3));
            UIUtils.loadImage(ac, item.words_img.get(0), word_background_image, bgOptions, DrawableTransitionOptions.withCrossFade());
        }
        wOposter.addView(postd);
        // Scaling changes only how the card is drawn inside the dialog, not its measured size, so
        // the later snapshots still use the full-size width and height.
        scaleLoPost(postd,true);

        // The dialog is shown before the listeners are set; every handler captures dlg so it can
        // dismiss it first.
        Dialog dlg =showShareDialog(ac, wOposter);

        // All three share paths capture this subview, not the whole card.
        View dlgContent = postd.findViewById(R.id.word_share_main);

        wOposter.findViewById(R.id.btnWx).setOnClickListener(soft -> {
            dlg.dismiss();
            ShareUtils.doShare_bm(ac, SHARE_MEDIA.WEIXIN, dlgContent);
        });
        wOposter.findViewById(R.id.btnFriends).setOnClickListener(soft -> {
            dlg.dismiss();
            // The picker calls back with its own activity ac2 and the chosen member; a null member
            // means nothing was picked, so it backs out with a toast.
            ShareWenToAppActivity.toAc(ac, (ac2, member) -> {
                try {
                    if (member == null) {
                        UIUtils.showToast("请选择要分享的好友");
                        ac2.onBackPressed();
                        return;
                    }
                    // The footer is hidden before drawing so it is left out of the image; it stays
                    // hidden on this card afterwards.
                    postd.findViewById(R.id.word_foot).setVisibility(View.GONE);
                    // A fixed name in the cache directory, so each friend share overwrites the
                    // previous file.
                    File file = new File(ac2.getCacheDir() + "/word_share.jpg");
                    file.createNewFile();
                    FileOutputStream pFileOutputStream;
                    // dlgContent must already be laid out, because createBitmap rejects a zero
                    // width or height.
                    Bitmap bitmap = Bitmap.createBitmap(dlgContent.getWidth(), dlgContent.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    dlgContent.draw(canvas);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Compressed to JPEG at quality 70 in memory, then written to the file in one
                    // call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] bytes = baos.toByteArray();
                    pFileOutputStream = new FileOutputStream(file);
                    try {
                        pFileOutputStream.write(bytes);
                        pFileOutputStream.flush();
                    } finally {
                        pFileOutputStream.close();
                    }
                    baos.close();
                    baos.flush();
                    // Once the upload returns, the server path is sent to the member as an "image"
                    // message tied to the word, and the word's share is recorded.
                    new UploadService().uploadFile(file, (UploadResponseData f) -> {
                        new MessageService().send(member.user_id, f.img_path, item.words_id, "image");
                        new WordService().share(item.words_id);
                        UIUtils.showToast(R.string.share_ok);
                    });
                    // The picker closes right away without waiting for the upload callback.
                    ac2.finish();
                } catch (IOException pE) {
                    pE.printStackTrace();
                    UIUtils.showToast("分享失败" + pE.getMessage());
                    ac2.onBackPressed();
                }
            });
        });
        wOposter.findViewById(R.id.btnWxQuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                ShareUtils.doShare_bm(ac, SHARE_MEDIA.WEIXIN_CIRCLE, dlgContent);
            }
        });
        wOposter.findViewById(R.id.btnCancel_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * setContentView runs before getLayoutParams because the container was inflated with no
     * parent, and the dialog is what gives it params; it is then sized to the full screen width
     * and the height without the status bar.
     */
    static Dialog showShareDialog(Activity activity, ViewGroup wOposter) {
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(wOposter);
        ViewGroup.LayoutParams layoutParams = wOposter.getLayoutParams();
        layoutParams.width = Utils.getScreenW();
        layoutParams.height=Utils.getScreenH_noSBar();
        wOposter.setLayoutParams(layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Shrinks the card to 55% about its pivot and shifts its top margin by -100 for a word card or
     * 150 otherwise.
     */
    private static void scaleLoPost(View postd,boolean word) {
        postd.setScaleX(0.55f);
        postd.setScaleY(0.55f);
        Utils.setMarginT(postd,word?-100:150);
    }

    /**
     * Draws the view into an ARGB bitmap and shares it straight to the given platform with no
     * board; a null view returns at once, and any exception is only printed.
     */
    public static void doShare_bm(Activity ac, SHARE_MEDIA platform, View dlgContent) {
        if (dlgContent==null)return;
        try {
            Bitmap bitmap = Bitmap.createBitmap(dlgContent.getWidth(), dlgContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            dlgContent.draw(canvas);
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            UMImage shareimag = new UMImage(ac, bitmap);
            shareimag.setDescription("分享");
            shareimag.setTitle("分享");
            new ShareAction(ac).setPlatform(platform).withMedia(shareimag).setCallback(onShare).share();
        }catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * Shared by every ShareAction in this class; only onError is shown to the user, as a toast of
     * the throwable's message.
     */
    static UMShareListener onShare=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(Tag,"share_onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d(Tag,"share_onRst");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable t) {
            Log.d(Tag,"share_onErr");
            UIUtils.showToast(t.getMessage());
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d(Tag,"share_onCancel");
        }
    };

    /**
     * The board only chooses the platform; its click handler starts a new ShareAction for that
     * platform with the same icon image.
     */
    public static void doShare_img_x(Activity ac) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        final UMImage thumb = new UMImage(ac, R.mipmap.iconx);
        new ShareAction(ac)
                .withMedia(thumb).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                        new ShareAction(ac).setPlatform(shareMedia)
                                .withMedia(thumb).setCallback(onShare).share();
                    }
                }).setCallback(onShare).open(config);
    }

    /**
     * Shares word_url as a web card whose title is the app name and whose description is title,
     * offering the same two platforms on a board.
     */
    public static void doShare(Activity ac, String title, String word_url) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        final UMImage thumb = new UMImage(ac, R.mipmap.iconx);
        final UMWeb web = new UMWeb(word_url);
        web.setThumb(thumb);
        web.setTitle(Utils.getString(R.string.app_name));
        web.setDescription(title);
        new ShareAction(ac)
                .withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                        // For WEIXIN_CIRCLE the title is replaced by the description. web is
                        // shared across clicks, so after this change any later click on the same
                        // board also uses the description as title.
                        if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            web.setTitle(web.getDescription());
                        }
                        new ShareAction(ac).setPlatform(shareMedia)
                                .withMedia(web).setCallback(onShare).share();
                    }
                }).setCallback(onShare).open(config);
    }
}
