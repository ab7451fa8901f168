/*
 * Fragment that shows a featured post: cover image, title, HTML body in a WebView, and a vote list
 * when the post has vote items. postB may arrive through setB either before or after the view
 * exists. refUI runs from both onCreateView and setB, and returns early while the post or the
 * bound views are missing. The body HTML is wrapped, stripped of fixed pixel font sizes and
 * padding, and has its h1 tags turned into h3 before loading.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.VoteAdapter;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;

/**
 * 精选  详情页 内容
 */
public class FragJingXuanCt extends Fragment {
    private static final String TAG = "FragJingXuanCt";
    @BindView(R.id.imgCover)
    ImageView imgCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCt)
    TextView tvCt;
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.voteTitle)
    TextView voteTitle;
    @BindView(R.id.vote_layout)
    LinearLayout vote_layout;
    @BindView(R.id.voteList)
    RecyclerView voteList;

    Activity ac;

    public PostBean postB;

    public FragJingXuanCt() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();
        View v = LayoutInflater.from(ac).inflate(R.layout.frag_jingxuan_ct, container, false);
        ButterKnife.bind(this, v);

        refUI();
        return v;
    }

    /**
     * Passing null stores null and leaves the view untouched.
     */
    public void setB(PostBean b) {
        this.postB = b;

        if (b != null) {
            refUI();
        }
    }

    @OnClick(R.id.imgCover)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCover:
                // Opens the image viewer on the cover; the cover is only visible when the post has
                // an image.
                PPTAc.toAc(ac, postB.choice_img);
                break;
        }
    }

    private void refUI_noCt() {
        if (postB == null) return;
        ZUtil.setTv(tvTitle, postB.choice_name);
        ZImgUtil.setImgUrl(imgCover, postB.choice_img);

        ZUtil.showOrGone(imgCover, postB.hasImg());

    }

    private void refUI() {
        if (postB == null) return;

        // voteList is null until the view is bound, so a setB call made before onCreateView skips
        // this and waits for the later refUI.
        if(voteList!=null) {
            // With no vote items, the vote title and layout keep their visibility from the layout
            // file.
            if (postB.vote_items != null && postB.vote_items.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                voteList.setLayoutManager(layoutManager);
                voteList.setItemAnimator(new DefaultItemAnimator());
                VoteAdapter adapter = new VoteAdapter(postB);
                voteList.setAdapter(adapter);
                voteTitle.setVisibility(View.VISIBLE);
                vote_layout.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams MyListViewParams = voteList.getLayoutParams();
                // The list gets a fixed height of 250 px per item, so 4 vote items give 1000 px.
                MyListViewParams.height = postB.vote_items.size() * 250;
                voteList.setLayoutParams(MyListViewParams);
            }
        }

        // Returning here before the view exists also skips the title and cover; onCreateView's own
        // refUI call fills them later.
        if (webview == null) return;
        webview.getSettings().setJavaScriptEnabled(true);       // 启动支持javascript
        String data = "<html><body>";
        data += postB.choice_content;
        data += "</body></html>";

        // Removes pixel font sizes and padding: "font-size: 18px;" becomes ";" and "padding:8px"
        // becomes "".
        data = data.replaceAll("font-size(\\s+)?:(\\s+)?(\\d+)px", "");
        data = data.replaceAll("padding:(\\s+)?(\\d+)px", "");
        // Only the h1 tag names are rewritten; their attributes and contents stay.
        data = data.replaceAll("<h1", "<h3");
        data = data.replaceAll("</h1>", "</h3>");

        // The HTML is loaded from the string with a placeholder base URL and an empty history URL.
        webview.loadDataWithBaseURL("blarg://ignored", data, "text/html", "UTF-8", "");

        refUI_noCt();
    }
}
