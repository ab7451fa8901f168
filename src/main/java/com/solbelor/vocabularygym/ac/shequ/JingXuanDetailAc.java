/*
 * Detail screen for a featured post: an author header, a comment footer and three pager pages
 * (content, summary, comments). Callers use a static toAc, which puts the post id and a start-page
 * flag in the Intent and hands any already-loaded PostBean over through the static postB_bridge;
 * applyP reads both back at the start of onCreate. onCreate then binds the views and wires the
 * fragments, footer and tabs. reqPostDetail loads the post, renames its JSON keys to PostBean's
 * names and pushes the bean to the footer, the fragments and, through refUI, the header.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.FragJingXuanCmt;
import com.solbelor.vocabularygym.ac.shequ.other.FragJingXuanCt;
import com.solbelor.vocabularygym.ac.shequ.other.FragJingXuanHz;
import com.solbelor.vocabularygym.ac.shequ.other.IOnSqFooter;
import com.solbelor.vocabularygym.ac.shequ.other.SqCmtFooter;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZShareUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;

public class JingXuanDetailAc extends BaseAc {
    private static final String TAG = JingXuanDetailAc.class.getSimpleName();
    /**
     * Pager indexes: Tab_Ct is the content page and Tab_Cmt the comment page. They must match the
     * order of frags and titles, where index 1 is the summary page.
     */
    public static final int Tab_Ct = 0, Tab_Cmt = 2;


    String[] titles = {"内容", "知识汇总", "评论"};
    FragJingXuanCt fragCt = new FragJingXuanCt();
    FragJingXuanCmt fragCmt = new FragJingXuanCmt();
    FragJingXuanHz fragHz = new FragJingXuanHz();

    /**
     * This order fixes the page positions: fragCt at 0, fragHz at 1 and fragCmt at 2, matching
     * titles. Adp hands out these same instances, so the fields set in onCreate reach the pages
     * shown.
     */
    Fragment[] frags = {fragCt, fragHz, fragCmt};

    @BindView(R.id.imgAvater)
    ImageView imgAvater;
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.ft)
    public SqCmtFooter ft;

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    private String postID_in;
    /**
     * Read from the Intent; when false, onCreate opens the pager on index 2, the comment page.
     */
    private boolean showCtOrCmt;

    private Adp adp;

    /**
     * Null until a caller passes a bean through postB_bridge or reqPostDetail succeeds; hasB and
     * getPostID depend on it.
     */
    private PostBean postB;

    @Override
    public void onKbChange(boolean isopen) {
        Log.d(TAG, "debug>>onKbChange_" + isopen);
        ft.onKbChange(isopen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_xuan_detail);
        // applyP must run first, since it fills postB and postID_in, which the fragment and footer
        // wiring below reads.
        applyP();
        setTitle("详情");

        showImgRight(R.mipmap.share_63, v -> ZShareUtil.showSDlg(ac, postB));

        // This fills imgAvater, tvName, ft, tab and vp; the code below needs them filled.
        ButterKnife.bind(ac);
        fragCmt.choice_id = getPostID();
        fragCt.postB = postB;
        fragHz.postB = postB;

        adp = new Adp(getSupportFragmentManager());
        vp.setAdapter(adp);

        tab.setupWithViewPager(vp);

        ZUtil.focusOnV(loBase);

        if (!showCtOrCmt) vp.setCurrentItem(2);

        // Footer callbacks: onCmt reloads the comment list with reqCmts(true); onClick_btnCmt
        // moves to the comment page and then calls selB0 on it.
        ft.zInit(postB, new IOnSqFooter() {
            @Override
            public void onCmt() {
                fragCmt.reqCmts(true);
            }

            @Override
            public void onClick_btnCmt() {
                vp.setCurrentItem(2);
                if (fragCmt != null) fragCmt.selB0();
            }
        });

        refUI();

        if (!hasB()) {
            reqPostDetail();
        }
    }

    /**
     * The footer is refreshed every time, but the header and the comment fragment's author id are
     * filled only once postB exists. It is therefore called at the end of onCreate and again after
     * each successful load.
     */
    private void refUI() {
        ft.refUI();
        if (postB != null) {
            ZImgUtil.setImgUrl_rd(imgAvater, postB.user_icon);
            ZUtil.setTv(tvName, postB.user_name);
            fragCmt.setAuthorID(postB.user_id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void reqPostDetail() {
        ZNetImpl.getPostDetail(getPostID(), new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                // Server field names differ from PostBean's, so the keys are renamed in the
                // serialized text before parsing. For example, {"selection_id":"7","name":"A"}
                // becomes {"choice_id":"7","choice_name":"A"}. String.replace changes every
                // occurrence of each quoted token anywhere in the text, nested objects included.
                String str = data.toString();
                str = str.replace("\"selection_id\"", "\"choice_id\"");
                str = str.replace("\"img\"", "\"choice_img\"");
                str = str.replace("\"name\"", "\"choice_name\"");
                str = str.replace("\"status\"", "\"choice_status\"");
                str = str.replace("\"content\"", "\"choice_content\"");
                postB = ZJson.parse(str, PostBean.class);
                // The new bean replaces the old one in the footer and both content-side fragments
                // before refUI redraws the header.
                ft.setPostB(postB);
                fragCt.setB(postB);
                fragHz.setB(postB);
                refUI();
            }
        });
    }

    /**
     * Serves the fixed frags array. getPageTitle adds the reply count to the comment tab only:
     * reply 5 gives 评论(5), while a count of 0 or an unloaded bean leaves the bare title.
     */
    class Adp extends FragmentPagerAdapter {
        public Adp(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "order.adpVp.getItem_" + position);
            return frags[position];
        }

        @Override
        public int getCount() {
            return frags.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            String title = titles[position];
            if (postB != null
                    && position == Tab_Cmt
                    && postB.reply > 0) {
                title = title + "(" + postB.reply + ")";
            }
            return title;
        }
    }

    //region data
    public boolean hasB() {
        return postB != null;
    }

    public String getPostID() {
        // Prefers the loaded bean's choice_id and falls back to the id from the Intent.
        return hasB() ? postB.choice_id : postID_in;
    }

    public static void toAc(Context c, String postID_in) {
        toAc(c, null, postID_in, true);
    }

    public static void toAc(Context c, PostBean pb) {
        // pb must not be null, since its choice_id is read here; showCtOrCmt is passed as true.
        toAc(c, pb, pb.choice_id, true);
    }

    public static void toAc(Context c, PostBean pb, boolean showCmtFrag) {
        toAc(c, pb, pb.choice_id, showCmtFrag);
    }

    /**
     * Passes a PostBean to the next instance without putting it in the Intent. toAc sets it just
     * before startActivity, and applyP reads it and then clears it.
     */
    private static PostBean postB_bridge;

    private static void toAc(Context c, PostBean pb, String postID_in, boolean showCmtFrag) {
        Intent it = new Intent(c, JingXuanDetailAc.class);
        it.putExtra("showCtOrCmt", showCmtFrag);
        it.putExtra("postID_in", postID_in);
        postB_bridge = pb;
        c.startActivity(it);
    }

    private void applyP() {
        // getExtras is used without a null check, so this screen relies on being started through
        // the private toAc, which puts both extras on every call.
        Bundle data = getIntent().getExtras();
        showCtOrCmt = data.getBoolean("showCtOrCmt");
        postID_in = data.getString("postID_in");
        postB = postB_bridge;

        reqPostDetail();
        postB_bridge = null;
    }

    public static void toJingXuanOrSqDetailAc(Context c, String choice_id, boolean isJingXuan) {
        // When isJingXuan is false the id goes to SheQuDetailAc instead; either way only the id is
        // passed, never a bean.
        if (isJingXuan) {
            toAc(c, choice_id);
        } else {
            SheQuDetailAc.toAc(c, choice_id);
        }
    }
    //endregion
}
