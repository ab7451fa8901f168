/*
 * Runs a paged quiz: each question in the list is one ViewPager page, and finishing sends the
 * results to the server and opens the result screen. Launchers hand the question list over through
 * the static list_bridge, and applyP takes it once in onCreate. The previous and next buttons, the
 * menu's question list screen (through the "Msg_Quiz_ToIndex" broadcast) and subclasses all move
 * pages through toItem. Moving past the last page asks to submit, and reqAddCuoTis then reports
 * all IDs and wrong IDs. Subclasses build each page in initItem and react to moves in
 * after_toItem.
 */
package com.solbelor.vocabularygym.ac.ceshi.quiz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.ceshi.TestRstAc;
import com.solbelor.vocabularygym.ac.ceshi.TiMuListAc;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.activities.battles.AbsOnPageChange;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：测试题目页面基类
 */
public class BaseQuizAc extends BaseAc implements View.OnClickListener {

    /**
     * Intent extra key for the quiz type index, read back in applyP and sent with the wrong-answer
     * request.
     */
    public static final String Ex_quizType = "quizType";
    //启动测试页面时用于传递题目列表，取出后置空
    public static java.util.List<QuizBean> list_bridge = null;
    public final String Tag = getClass().getName();
    public boolean isFillOrOpt = false;

    protected ViewPager vp;
    protected TextView tvCnt;
    protected TextView btnLast;
    protected TextView btnNext;
    /**
     * 测试类型索引（int）
     */
    public int quizType;

    /**
     * Questions shown by this screen. One adapter page is built per element, and the answers are
     * stored on the beans themselves.
     */
    public java.util.List<QuizBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before initV looks up views, and applyP must run before initV because
        // the adapter, counter and buttons all read list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        applyP();
        initV();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the quiz directly; it goes through the confirm dialog.
        tipToHome(this);
    }

    public void tipToHome(final Activity ac) {
        ZUIUtil.showDlg_confirm(ac, "返回首页", "是否确认退出测试返回首页？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when the user confirms; cancelling leaves the quiz open.
                ZUtil.popTo(ac, HomeAc.class);
            }
        });
    }

    private void initV() {
        showImgLeft(R.mipmap.home_75);
        showImgRight(R.mipmap.menu_57, this);

        btnLast = findViewById(R.id.btnLast);
        btnNext = findViewById(R.id.btnNext);
        tvCnt = findViewById(R.id.tvCnt);
        vp = findViewById(R.id.vp);

        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        vp.setAdapter(adp);
        vp.addOnPageChangeListener(new AbsOnPageChange() {
            @Override
            public void onPageSelected(int position) {

                Log.d(Tag, "debug>>onPageSel_" + position);
                refTvCnt();
                refBtnLR();
            }
        });
        // Called once by hand because the page listener only fires on later page changes, not for
        // the first page.
        refTvCnt();
        refBtnLR();
        // Paired with unregisterReceiver in onDestroy.
        ZUtil.registerBc(this, rec, "Msg_Quiz_ToIndex");
    }

    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or negative index is ignored, so only a real page index moves the pager.
            int toIndex = intent.getIntExtra("data", -1);
            if (toIndex < 0) {
                return;
            }
            toItem(toIndex);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rec);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRight:
                TiMuListAc.toAc(ac, list);
                break;
            case R.id.btnLast:
                // In debug builds the previous button skips straight to the last question instead
                // of going back.
                if (ZConfig.isDebug) {     //调试模式下直接跳到最后一题
                    toItem(ZUtil.getSize(list) - 1);
                    return;
                }
                toItem(getCurI() - 1);
                break;
            case R.id.btnNext:
                toItem(getCurI() + 1);
                break;
        }
    }

    /**
     * 选中指定题目；超出最后一题时提示提交。
     *
     * @param toIndex
     */
    protected void toItem(int toIndex) {
        if (ZUtil.isEmpty(list)) {
            return;
        }
        // Decided before clamping: with 5 questions, index 5 gives 5 > 4 and opens the submit
        // dialog, while -1 is not a submit and becomes 0.
        boolean isSubmit = toIndex > ZUtil.getSize(list) - 1;
        toIndex = toIndex < 0 ? 0 : toIndex;
        if (isSubmit) {
            tipSubmit();
        } else {
            // getItemPosition is not overridden, so pages that already exist are kept rather than
            // rebuilt.
            adp.notifyDataSetChanged();
            vp.setCurrentItem(toIndex);
        }
        // Runs in both cases with the clamped index. On submit the dialog is still open, so
        // subclasses act before the user confirms.
        after_toItem(toIndex, isSubmit);
    }

    private void tipSubmit() {
        ZUIUtil.showDlg_confirm(this, "确认提交", QuizBean.isAllAnswer(list) ? "确定提交测试答题并结束此处测试？" : "您还有未答完的题目，确认要提交完成测试？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button starts the upload; cancelling leaves the user on the
                // current page.
                reqAddCuoTis();
            }
        });
    }

    private void reqAddCuoTis() {
        java.util.List<QuizBean> errBeans = QuizBean.getErrBeans(list);
        final int totalCnt = ZUtil.getSize(list);
        // Correct count is total minus wrong. For example, 10 questions with 3 wrong beans give
        // okCnt 7.
        final int okCnt = totalCnt - ZUtil.getSize(errBeans);
        String allID = QuizBean.getIDs_Str(list);
        String errIDs = QuizBean.getIDs_Str(errBeans);

        ZUIUtil.showDlg(ac);
        ZNetImpl.addToCuoTi(quizType, allID, errIDs, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                ZUIUtil.finishDlg();
                TestRstAc.toAc(ac, totalCnt, okCnt);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
                // When the network is down the user stays on the quiz after the dialog closes. Any
                // other failure still shows the results.
                if (!ZUtil.isNetAvail()) {
                    return;
                }
                TestRstAc.toAc(ac, totalCnt, okCnt);
            }
        });
    }

    /**
     * Hook for subclasses; empty here.
     */
    protected void after_toItem(int toIndex, boolean isSubmit) {

    }


    /**
     * Page views come from initItem, and each page's view is also the adapter's key object. That
     * is why isViewFromObject compares identity and destroyItem removes the object as a view.
     */
    private PagerAdapter adp = new PagerAdapter() {

        @Override
        public int getCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return initItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * Subclasses must add the page view to the container and return it. This base version returns
     * null and builds nothing.
     */
    public Object initItem(ViewGroup container, int position) {
        return null;
    }

    private void refBtnLR() {
        if (ZUtil.isEmpty(list)) {
            return;
        }
        int curI = getCurI();
        int lastI = ZUtil.getSize(list) - 1;

        btnLast.setVisibility(curI == 0 ? View.INVISIBLE : View.VISIBLE);
        // On the last page the next button reads "完成", and pressing it calls toItem past the end,
        // which opens the submit dialog.
        btnNext.setText(curI < lastI ? "下一题" : "完成");
    }

    protected int getCurI() {
        return vp.getCurrentItem();
    }

    private void refTvCnt() {
        // Shown one-based: the first page of 8 reads "1/8".
        tvCnt.setText((getCurI() + 1) + "/" + ZUtil.getSize(list));
    }

    private void applyP() {
        Intent in = getIntent();
        Bundle ex = in.getExtras();
        quizType = ex.getInt(Ex_quizType);
        // The static handoff is cleared right after reading, so the next launch must set it again
        // and the static field does not keep this list.
        list = list_bridge;
        list_bridge = null;
    }
}
