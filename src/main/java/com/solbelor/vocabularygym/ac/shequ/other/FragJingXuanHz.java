/*
 * Fragment that shows a post's knowledge summary as rich text in the frag_jingxuan_ct layout, with
 * the cover image and title hidden. setB must supply the PostBean before the view is created,
 * because refUI only reads postB from onCreateView. Links in the text that point to the course
 * host with type 0 and an id open the course detail screen. Any other link is left to RichText's
 * own handling. Tapping the cover image opens PPTAc with the post's choice_img.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;
import com.zzhoujay.richtext.RichText;

public class FragJingXuanHz extends Fragment {
    public PostBean postB;
    @BindView(R.id.tvCt)
    TextView tvCt;
    @BindView(R.id.imgCover)
    ImageView imgCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    Activity ac;
    private static final String TAG = "FragJingXuanCt";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();
        // The layout is inflated against the activity rather than the fragment's inflater, and it
        // is not attached to the container, because the fragment manager adds the returned view.
        View view = LayoutInflater.from(ac).inflate(R.layout.frag_jingxuan_ct, container, false);
        ButterKnife.bind(this, view);
        // Cover and title are hidden before refUI runs. refUI_noCt still fills them later, but
        // their visibility stays GONE.
        imgCover.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        refUI();
        return view;
    }

    /**
     * setB only stores the bean. Nothing is redrawn here, so calling it after onCreateView has no
     * effect on the screen.
     */
    public void setB(PostBean postB) {
        this.postB = postB;
    }

    @OnClick(R.id.imgCover)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCover:
                // Each click passes the post's choice_img to PPTAc.
                PPTAc.toAc(ac, postB.choice_img);
                break;
        }
    }

    private void refUI_noCt() {
        if (postB == null) return;
        ZUtil.setTv(tvTitle, postB.choice_name);

        ZImgUtil.setImgUrl(imgCover, postB.choice_img);
    }

    private void refUI() {
        if (postB == null) return;
        // A null or empty summary is replaced by a fixed placeholder text. The placeholder is
        // written back into postB, so later readers of the bean see it too.
        if (postB.knowledge==null|| postB.knowledge.equals("")){
            postB.knowledge="暂无添加知识汇总内容";
        }
        tvCt.setVisibility(View.VISIBLE);
        // The urlClick callback returns true when it has opened the course detail itself, and
        // false to leave the link to RichText. For example, a link on the course host with query
        // type=0&id=42 builds a KeChengBean with course_id "42" and course_flag 1, then opens the
        // detail page.
        RichText.from(ZUtil.getStrNoNull(postB.knowledge))
                .urlClick(url -> {
                    // Parsing or starting the activity can throw. The catch only logs the error,
                    // and the callback then returns false.
                    try {
                        Uri u = Uri.parse(url);
                        // links of the form ?type=0&id=... open the course detail page
                        if ("www.course-site.example".equals(u.getHost())) {
                            String type = u.getQueryParameter("type");
                            String id = u.getQueryParameter("id");
                            // Any type other than "0", or a missing or empty id, falls through to
                            // the debug log and returns false.
                            if ("0".equals(type) && !TextUtils.isEmpty(id)) {
                                KeChengBean bean = new KeChengBean();
                                bean.course_id = id;
                                bean.course_flag = 1;
                                KeChengDetailAc.toAc(ac, bean, true);
                                return true;
                            }
                        }
                        Log.d(TAG, "debug>>urlClicked");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                })
                .singleLoad(false)
                .into(tvCt);

        // Title and cover are filled after the rich text has been set up.
        refUI_noCt();
    }
}
