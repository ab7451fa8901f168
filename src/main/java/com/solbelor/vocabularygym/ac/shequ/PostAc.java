/*
 * Screen for writing a community post with a title, body and images, which can be saved as a local
 * draft or published. Callers hand it an optional PostBean through toAc, which parks it in a
 * static field that applyP moves into init_postB during onCreate. refUI then copies that bean, or
 * one chosen from the drafts screen, into the text fields and image list. Publishing takes two
 * network steps: reqUpImg uploads the local images, and only on success reqDoPost validates and
 * sends the post, then deletes the draft it came from.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.shequ.me.DraftsAc;
import com.solbelor.vocabularygym.ac.shequ.other.AdpPostImgs;
import com.solbelor.vocabularygym.bean.ExImgBean;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.core.BasePhotoAc;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.data.ZChecker;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.util.net.ZUpFile;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostAc extends BasePhotoAc {


    /**
     * Side length of each grid thumbnail: screen width minus 64dp, split over three columns. For
     * example, a 1080px screen at 3x density gives (1080 - 192) / 3 = 296px. It is computed once,
     * when the class loads.
     */
    public static int ImgW = (ZUtil.getScreenW() - ZUtil.dp2px(64)) / 3;

    private RecyclerView lv;
    private BaseQuickAdapter adp;

    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etCt)
    EditText etCt;


    private static final String TAG = "PostAc";
    /**
     * Images shown in the grid. The adapter holds this same list, so every change to it must be
     * followed by a notify call on adp.
     */
    private List<ExImgBean> ls = new ArrayList<>();

    private PostBean init_postB;
    /**
     * Id of the draft being edited; 0 means the post is not tied to a stored draft (see isDraft).
     */
    private long draftID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // Must run before refUI below, so init_postB has already been taken from the static
        // bridge.
        applyP();
        ButterKnife.bind(ac);

        setTitle("发布");
        showBtnRight("草稿箱", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DraftsAc.toAc(ac, new DraftsAc.IOnGetDraft() {
                    @Override
                    public void onGetDraft(PostBean val) {
                        init_postB = val;
                        refUI();
                    }
                });
            }
        });

        lv = findViewById(R.id.lv);
        lv.setLayoutManager(new GridLayoutManager(ac, 3));
        lv.addItemDecoration(new GridSpacingItemDecoration(3, ZUtil.dp2px(8)));
        adp = new AdpPostImgs(ac, ls, 9, ImgW, zphoto);
        lv.setAdapter(adp);



        ZUtil.focusOnV(loBase);

        refUI();

    }

    /**
     * Fills the form from init_postB. In debug builds the fields first get placeholder text, which
     * a present bean then overwrites. With no bean, the image list and draftID are left as they
     * were.
     */
    private void refUI() {
        if (ZConfig.isDebug) {
            ZUtil.setTv(etTitle, "t2");
            ZUtil.setTv(etCt, "ct2");
        }

        if (init_postB != null) {
            ZUtil.setTv(etTitle, init_postB.choice_name);
            ZUtil.setTv(etCt, init_postB.choice_content);
            ZUtil.setTo(ls, ExImgBean.fromStrs(init_postB.getImgs()));
            adp.notifyDataSetChanged();

            draftID = init_postB.draft_id;
        }

    }

    @Override
    public void zOnGetPhoto(TResult val) {
        // Appends the picked photos to the existing images rather than replacing them.
        List<ExImgBean> ls2 = getImgBeans_ori(val.getImages());
        ZUtil.addAll(ls, ls2);
        adp.notifyDataSetChanged();
    }


    @OnClick({R.id.btnPost, R.id.btnSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPost:
                reqUpImg();
                break;
            case R.id.btnSave:
                saveDraft();
                break;
        }
    }


    private boolean isDraft() {
        return draftID > 0;
    }

    /**
     * Stores the current form as a draft, passing the current draftID (0 for a new draft). draftID
     * is then read back from sub, so an id set by addEditDraft is used by later saves and by the
     * delete after publishing.
     */
    private void saveDraft() {
        String t = ZUtil.getTv(etTitle);
        String ct = ZUtil.getTv(etCt);


        PostBean sub = new PostBean();
        sub.draft_id = this.draftID;
        sub.choice_name = t;
        sub.choice_content = ct;
        sub.choice_img = ExImgBean.getUrls_Str(ls);

        ZDbMnger.getThis().addEditDraft(sub);
        draftID = sub.draft_id;


        ZToast.show("保存成功");
    }

    /**
     * Shows the progress dialog and uploads the images in ls that are local files; the post itself
     * is sent only once the upload reports success. The dialog opened here is closed on every
     * later exit path.
     */
    private void reqUpImg() {

        ZUIUtil.showDlg(ac);
        ZUpFile.upFiles(ExImgBean.getLocals(ls), new AbsOnResObj() {
            @Override
            public void onSuccess(Object obj) {
                reqDoPost();
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private void reqDoPost() {
        String t = ZUtil.getTv(etTitle);
        String ct = ZUtil.getTv(etCt);
        // These empty checks run after the upload, so each must close the dialog itself before
        // returning.
        if (ZChecker.tipEmpty_retE(etTitle, "请输入标题")) { ZUIUtil.finishDlg(); return; }
        if (ZChecker.tipEmpty_retE(etCt, "请输入内容")) { ZUIUtil.finishDlg(); return; }

        final PostBean sub = new PostBean();
        sub.choice_name = t;
        sub.choice_content = ct;
        sub.choice_img = ExImgBean.getUrls_Str(ls);


        ZNetImpl.doPost(sub, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                ZUIUtil.finishDlg();
                ZToast.show("发布成功");

                ZUtil.popTo(ac, HomeAc.class);
                ZUtil.sendBc("Msg_ShowRef_SheQuSub");

                // A post that started from a draft removes that draft only after the server
                // accepts it, so a failed post keeps the draft.
                if (isDraft()) {
                    ZDbMnger.getThis().delDraft(draftID);
                }
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });

    }


    /**
     * Opens the screen with postB as its starting content (null for a blank post). The bean
     * travels through a static field instead of the Intent, so only the next PostAc whose onCreate
     * runs applyP picks it up.
     */
    public static void toAc(Context actvContext, PostBean postB) {
        Intent it = new Intent(actvContext, PostAc.class);
        postB_bridge = postB;
        actvContext.startActivity(it);
    }

    private static PostBean postB_bridge;

    private void applyP() {
        getIntent().getExtras();
        // Clearing the bridge keeps a later PostAc from reusing the same bean.
        init_postB = postB_bridge;
        postB_bridge = null;
    }
}
