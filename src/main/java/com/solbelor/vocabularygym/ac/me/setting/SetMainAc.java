/*
 * Settings screen that shows the app version and two switches stored in ZStore, and has rows that
 * open other screens, log out, delete the account, check for updates or share the app. onCreate
 * binds the views, registers this activity as the click listener for all rows and both switches,
 * and fills them from ZStore, including which of the password or binding rows is shown. Sharing
 * runs in two steps: reqShareData fetches a title and url from the server, then doShare opens a
 * share board. The board's callbacks, onActivityResult and the onShare logger all go through the
 * share library.
 */
package com.solbelor.vocabularygym.ac.me.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.IntroAc;
import com.solbelor.vocabularygym.activities.ChangePasswordActivity;
import com.solbelor.vocabularygym.activities.WebViewActivity;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUpdater;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.json.JSONObject;

public class SetMainAc extends BaseAc implements View.OnClickListener {
    /**
     * Log tag used only by the onShare listener.
     */
    private final String Tag = SetMainAc.class.getSimpleName();

    private TextView tvVer;
    /**
     * Show the two boolean preferences read through ZStore.getXGUp and getXGDown; they are written
     * back only from onClick.
     */
    private Switch swXGUp, swXGDown;
    /**
     * These two rows show one at a time, chosen by ZStore.getUser().isBind3rd(): loSetPwd when it
     * is false, loBind when it is true.
     */
    private View loSetPwd, loBind;
    private ImageView img3rd;
    private TextView noBindPhoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_main);
        setTitle("设置");

        tvVer = findViewById(R.id.tvVer);
        swXGUp = findViewById(R.id.swXGUp);
        swXGDown = findViewById(R.id.swXGDown);
        loSetPwd = findViewById(R.id.loSetPwd);
        loBind = findViewById(R.id.loBind);
        img3rd = findViewById(R.id.img3rd);
        noBindPhoneText = findViewById(R.id.noBindPhoneText);

        findViewById(R.id.loMngPkg).setOnClickListener(this);
        findViewById(R.id.loSetPwd).setOnClickListener(this);
        findViewById(R.id.loFeedback).setOnClickListener(this);
        findViewById(R.id.loAboutUs).setOnClickListener(this);
        findViewById(R.id.btnLogout).setOnClickListener(this);
        findViewById(R.id.loCheckVer).setOnClickListener(this);
        findViewById(R.id.loShare).setOnClickListener(this);
        findViewById(R.id.loXieYi).setOnClickListener(this);
        findViewById(R.id.loBindPhone).setOnClickListener(this);
        findViewById(R.id.loZhuXiao).setOnClickListener(this);
        // The switches use a click listener, not a checked-change listener, so the setChecked
        // calls below restore stored state without writing it back. By the time onClick runs,
        // isChecked already holds the new toggled value.
        swXGUp.setOnClickListener(this);
        swXGDown.setOnClickListener(this);

        // init
        tvVer.setText("V" + ZUtil.getVer());
        swXGUp.setChecked(ZStore.getXGUp());
        swXGDown.setChecked(ZStore.getXGDown());

        boolean bind3rd = ZStore.getUser().isBind3rd();
        ZUtil.showOrGone(loSetPwd, !bind3rd); // 未设置的显示，已设置的不显示
        ZUtil.showOrGone(loBind, bind3rd); // 设置的显示，未设置的不显示
        // The icon is set only when the binding row is visible: wx_rd when bind_wx() is true,
        // otherwise fb_45.
        if (bind3rd) {
            img3rd.setImageResource(ZStore.getUser().bind_wx() ? R.mipmap.wx_rd : R.mipmap.fb_45);
        }

        //判断是否绑定手机 没绑定要提示
        noBindPhoneText.setVisibility(View.INVISIBLE);
        // The hint starts INVISIBLE, so it keeps its layout space, and becomes VISIBLE when
        // user_phone is null or empty. The null test must come first or isEmpty would throw.
        if(ZStore.getUser().user_phone==null || ZStore.getUser().user_phone.isEmpty()){
            noBindPhoneText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loZhuXiao:
                // Deletion needs the dialog's confirm action before doDestory is sent, and the
                // local logout runs only in onSuccess. onFail is not overridden here, so a failed
                // request leaves the user logged in and is handled by whatever AbsOnRes does by
                // default.
                ZUIUtil.showDlg_confirm(this, "确认要注销您的账号吗？\n注销后您将无法继续使用APP，并且您的账号下所有的数据将会被清空不能恢复！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZNetImpl.doDestory(new AbsOnRes() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                ZToast.show("您的账号已成功注销，如您还想继续使用我们的服务，您可以重新注册。");
                                ZStore.doLogout();
                            }
                        });
                    }
                });
                break;
            case R.id.loBindPhone:
                ZUtil.toAc(this, BindPhoneAc.class);
                break;
            case R.id.loMngPkg:
                ZUtil.toAc(this, OfflinePkgAc.class);
                break;
            case R.id.loSetPwd:
                ZUtil.toAc(this, ChangePasswordActivity.class);
                break;
            case R.id.loFeedback:
                ZUtil.toAc(this, FeedbackAc.class);
                break;
            case R.id.loXieYi:
                WebViewActivity.toAc(this, "http://www.vocab-site.example/privacy.html");
                break;
            case R.id.loAboutUs:
                IntroAc.toAc(this, true);
                break;
            case R.id.btnLogout:
                // Plain logout asks for no confirmation and makes no server call.
                ZStore.doLogout();
                break;
            case R.id.loCheckVer:
                ZUpdater.check(ac, false, true);
                break;
            case R.id.loShare:
                reqShareData();
                break;
            case R.id.swXGUp:
                ZStore.setXGUp(swXGUp.isChecked());
                break;
            case R.id.swXGDown:
                ZStore.setXGDown(swXGDown.isChecked());
                break;
        }
    }

    // 获取/设置 数据
    private void reqShareData() {
        // The progress dialog is closed in both onSuccess and onFail, so it comes down whichever
        // way the request ends.
        ZUIUtil.showDlg(ac);
        ZNetImpl.getShareData(new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                ZUIUtil.finishDlg();
                // optString returns an empty string for a missing key, so doShare gets empty
                // strings rather than null.
                String title = data.optString("title");
                String url = data.optString("url");
                doShare(title, url);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * Builds one web-link payload and opens a board limited to the WEIXIN and WEIXIN_CIRCLE
     * targets. Tapping a target runs the board click callback, which starts a second ShareAction
     * for that platform; both actions report to onShare.
     */
    private void doShare(String title, String url) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        // 给分享设置缩略图
        UMImage thumb = new UMImage(this, R.mipmap.iconx);

        UMWeb web = new UMWeb(url);
        web.setThumb(thumb);  //缩略图
        // Normal shares carry the app name as title and the server title as description; for
        // example, server title "Daily words" becomes the description under the app-name title.
        web.setTitle(getString(R.string.app_name));//标题  朋友圈需要特殊处理
        web.setDescription(title);//描述

        // A local reference is needed because inside the anonymous listener "this" is the
        // listener, while ShareAction takes the activity. Within this method it also hides the ac
        // name used elsewhere in the class.
        SetMainAc ac = this;
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                        // For WEIXIN_CIRCLE the title is overwritten with the description on the
                        // same UMWeb object. The change stays on that object for the rest of this
                        // board's life.
                        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            web.setTitle(web.getDescription());//朋友圈内容
                        }
                        new ShareAction(ac).setPlatform(media).withMedia(web).setCallback(onShare).share();
                    }
                })
                .setCallback(onShare).open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the share platforms come back to this activity and are passed on to the
        // share library so it can finish the share and call onShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves the board and every per-platform ShareAction. It only logs each stage and prints the
     * stack trace on error, changing no UI state.
     */
    UMShareListener onShare = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            Log.d(Tag, "share_onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Log.d(Tag, "share_onRst");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            Log.d(Tag, "share_onErr");
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            Log.d(Tag, "share_onCancel");
        }
    };
}
