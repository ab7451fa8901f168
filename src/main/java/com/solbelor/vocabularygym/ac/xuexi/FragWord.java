/*
 * Shows one chapter of a course's words as a vertical list of full-height word pages, followed by
 * one extra end-of-chapter page, inside a fragment hosted by a BaseAc. Course and chapter come
 * either from the activity's intent extras in applyP or from initFrag. reqWords then fetches the
 * chapter, replaces list, and scrolls to a one-shot target word held in initWordID or
 * initWordName. Touch, fling and scroll listeners snap pages into place and turn horizontal swipes
 * into jumps to the test or memorize screens. Broadcast receivers, note edits, deletions and
 * course additions change list, courseID or listGrps in place. onPause reports the visible word to
 * the local database and the server.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.jiyi.JiYiWordsAc;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnCb;
import com.solbelor.vocabularygym.iface.IOnInnerClick;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSearchDlg;
import com.solbelor.vocabularygym.util.ZSndMnger;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.util.newbie.IOnNewbie;
import com.solbelor.vocabularygym.util.newbie.ZNewbieMnger;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;
import com.solbelor.vocabularygym.zpop.AdpPopMenu;
import com.solbelor.vocabularygym.zpop.ZPopBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import name.fraser.neil.plaintext.diff_match_patch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick serves the toolbar buttons, the buttons inside every word page (Hd) and the
 * buttons on the end-of-chapter page, all dispatched by view id.
 */
public class FragWord extends Fragment implements View.OnClickListener {
    /**
     * 100 dp converted to pixels once at class load, used as both the width and the height of
     * every thumbnail in a word page's image grid.
     */
    public static final int ImgW = ZUtil.dp2px(100f);
    private final String TAG = FragWord.class.getName();
    /**
     * Adapter whose item count is the word count plus one, so the last adapter position is always
     * the end-of-chapter page.
     */
    AdpBar adp;
    /**
     * Words of the loaded chapter; reqWords replaces it wholesale, while the broadcast receiver
     * and reqDelWord edit it in place and then notify adp.
     */
    private List<DanCiBean> list = new ArrayList<>();
    Typeface kt = null;
    private BaseAc ac;
    private View vMain;
    private TextView bar_tvTitle;
    private View btnToSelKC;// 去课程选择页
    private View btnToCeShi;
    private RecyclerView lv;
    private View loToSelKC;
    private ZSearchDlg se;
    private SmartRefreshLayout loRef;
    /**
     * Course whose chapters are requested; when it is still empty at onCreateView, the
     * course-selection prompt is shown and nothing is loaded.
     */
    private String courseID;
    private String courseName;
    /**
     * Child view that was under the finger at ACTION_DOWN; snapItem aligns this view, and does
     * nothing while it is null (before the first touch).
     */
    private View vItem_Down;

    /**
     * 首次onResume不刷新待选页
     */
    private boolean isFirst_onResume = true;
    /**
     * True while a fling started by onFling is running its own smooth scroll, so snapItem does not
     * fight it; a new drag clears it.
     */
    private boolean isToItem = false;
    /**
     * Within one gesture, once movement is judged mostly vertical, the horizontal swipe logic is
     * skipped until the next ACTION_DOWN resets this flag.
     */
    private boolean isAct_Y = false;
    /**
     * Direction of the last release: true when the finger ended above where it went down. It picks
     * which edge of vItem_Down snapItem aligns.
     */
    private boolean isUpScroll = true;
    /**
     * Horizontal swipe progress, clamped to -1..1 on move and read on ACTION_UP against the ±0.7
     * thresholds.
     */
    private float per_x = 0;
    /**
     * Raw screen coordinates of the ACTION_DOWN point; move deltas are measured from here, not
     * from the previous move.
     */
    private float lastX, lastY;

    /**
     * Set when refBtnToSel runs before the view exists; onCreateView hides the selection prompt
     * only when this is still false.
     */
    private boolean refBtnToSel_onCreate = false;
    private ProgressBar pg;
    private View imgNext;
    /**
     * 第几章
     */
    private int chpNum;
    private View btnBack;
    private View vCenter;
    private TextView btnJiYi, btnTest;
    /**
     * getCurI reads the first visible position from this manager, and onFling reads child views
     * through it.
     */
    LinearLayoutManager loMngr;
    /**
     * Attached only in debug builds; a long press on the title shows a one-entry menu that asks
     * the server to clear the current course.
     */
    private View.OnLongClickListener onLong_delCur = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.bar_tvTitle:
                    ZUIUtil.showMenu(ac, new String[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reqDelCurCourse();
                        }
                    });

                    break;
            }
            return true;
        }
    };
    /**
     * Registered in onCreateView for three actions and unregistered in onDestroy; the two named
     * actions return early, and everything else falls through to the add/edit-word path.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "Msg_MyCourseChange")) {//我的课程:卡片/列表 发生变化
                refMyCourses();
                return;
            }
            if (TextUtils.equals(action, "Msg_WordPerChpChanged")) {//学习,每次学习单词量改变
                // Clearing the name target makes reqWords land on index 0 of chapter 1 after the
                // per-chapter word count changed.
                initWordName = "";
                reqWords(1);// 回第一章
                return;
            }
            // Add and edit share one message: "data" carries the word and "data1" carries the
            // course it was edited in. Events for another course, or words without an id, are
            // ignored.
            DanCiBean wordData = (DanCiBean) intent.getSerializableExtra("data");//change与新增，共用
            String courseID = intent.getStringExtra("data1");

            if (wordData == null || !wordData.hasID())
                return;
            if (!TextUtils.equals(FragWord.this.courseID, courseID))
                return;

            // When the word's own course differs from the course in the message, the edit moved it
            // to a new course. The fragment switches to that course and reloads the same chapter
            // number.
            boolean changeList_newC = !TextUtils.equals(wordData.course_id, courseID);
            DanCiBean curB = getCurWordB();
            String curID = curB != null ? curB.words_id : "";

            if (changeList_newC) {//新课程
                FragWord.this.courseID = wordData.course_id;//切换过来
                // The visible word's name is captured before reloading, so reqWords can scroll
                // back to it by name in the new list.
                initWordName = curB != null ? curB.words_name : "";
                reqWords(chpNum);
                Log.d(TAG, "debug>>changeList_newC:" + FragWord.this.courseID + ",newWord:" + initWordName);
            } else {
                // A word with the same id as the visible one replaces it at the visible index. Any
                // other word is appended after the last word, so it appears just before the end
                // page.
                if (TextUtils.equals(curID, wordData.words_id)) {//change词当前词
                    list.set(getCurI(), wordData);
                } else {//add
                    list.add(wordData);
                }
                adp.notifyDataSetChanged();
            }
        }
    };
    /**
     * Cache of the user's own courses; reqKeChengs fetches only when it is empty, so clearing it
     * forces the next call to refetch.
     */
    private List<KeChengBean> listGrps = new ArrayList<>();
    /**
     * Colour used to highlight the word inside its example sentences.
     */
    private int highColor = ZUtil.getColor(R.color.colorAccent);

    public FragWord() {

    }

    /**
     * 单词页最小高度: 屏高减去顶栏、底部tab与状态栏
     */
    private int minH = ZUtil.getScreenH() - ZUtil.getDimen_px(R.dimen.topbar_h) - ZUtil.getDimen_px(R.dimen.home_tabH) - ZUtil.getStatusBarHeight();

    /**
     * Debug-only helper run before playing a sound: it diffs two fixed strings with
     * diff_match_patch, applies semantic cleanup and writes a log line.
     */
    private void t1() {
        diff_match_patch dmp = new diff_match_patch();
        LinkedList<diff_match_patch.Diff> diffs = dmp.diff_main("Hello World.", "Goodbye World.");// text1:原始字符;text2:经过修改的字符；返回变化的LinkedList<Diff>
        dmp.diff_cleanupSemantic(diffs);
//diff_cleanupSemantic:整理差异记录（非必须步骤，但是他可以使差异更人性化）
        Log.d(TAG, "debug>>t1");
    }

    // 显示PopupWindow
    private void showPopupWindow() {
        // The guide overlay is skipped whenever the database flag returned by getShowTutorial is
        // true.
        if(ZDbMnger.getThis().getShowTutorial()){
            return;
        }

        // The font is loaded from assets on each call and applied to the four guide captions
        // below.
        kt = Typeface.createFromAsset(ac.getAssets(), "fonts/simkai.ttf");
        // 加载R.layout.activity_xuexi_mask布局
        LinearLayout popupView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_xuexi_mask, null);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 创建PopupWindow实例,宽高自适应
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        // 设置好参数之后再show
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(pg, 0, 0);
        // Dims the host window to half opacity while the guide is up; the last guide button
        // restores it.
        backgroundAlpha(0.5f);


        ((TextView) popupView.findViewById(R.id.right_Text)).setTypeface(kt);
        ((TextView) popupView.findViewById(R.id.left_Text)).setTypeface(kt);
        ((TextView) popupView.findViewById(R.id.top_Text)).setTypeface(kt);
        ((TextView) popupView.findViewById(R.id.bottom_Text)).setTypeface(kt);

        View right_mask = popupView.findViewById(R.id.mask_right);
        View left_mask = popupView.findViewById(R.id.mask_left);
        View top_mask = popupView.findViewById(R.id.mask_top);
        View bottom_mask = popupView.findViewById(R.id.mask_bottom);
        View right_btn = popupView.findViewById(R.id.right_btn);
        View left_btn = popupView.findViewById(R.id.left_btn);
        View top_btn = popupView.findViewById(R.id.top_btn);
        View bottom_btn = popupView.findViewById(R.id.bottom_btn);
        // Only the right mask starts visible. Each button hides its own mask and reveals the next
        // one, in the order right, left, top, bottom.
        right_mask.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener((v) -> {
            right_mask.setVisibility(View.GONE);
            left_mask.setVisibility(View.VISIBLE);
        });
        left_btn.setOnClickListener((v) -> {
            left_mask.setVisibility(View.GONE);
            top_mask.setVisibility(View.VISIBLE);
        });
        top_btn.setOnClickListener((v) -> {
            top_mask.setVisibility(View.GONE);
            bottom_mask.setVisibility(View.VISIBLE);
        });
        bottom_btn.setOnClickListener((v) -> {
            // The last step re-enables focus and outside touches before dismissing, then restores
            // full window opacity.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.dismiss();
            backgroundAlpha(1);
        });

    }

    // 设置背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha; FLAG_DIM_BEHIND is added on every call,
        // including the restore to 1.
        WindowManager.LayoutParams lp = ac.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ac.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ac.getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a BaseAc; several click paths also cast it to HomeAc.
        ac = (BaseAc) getActivity();
        View view = getLayoutInflater().inflate(R.layout.activity_word, container, false);
        vMain = view;
        bar_tvTitle = view.findViewById(R.id.bar_tvTitle);
        // applyP must run after bar_tvTitle is found, because refTitle writes the course and
        // chapter into it.
        applyP();
        se = new ZSearchDlg(ac);

        btnToSelKC = view.findViewById(R.id.btnToSelKC);
        loToSelKC = view.findViewById(R.id.loToSelKC);
        pg = view.findViewById(R.id.pg);
        imgNext = view.findViewById(R.id.imgNext);
        imgNext.setOnClickListener(this);

        btnBack = view.findViewById(R.id.btnBack);
        vCenter = view.findViewById(R.id.vCenter);

        btnToSelKC.setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.imgAddWd).setOnClickListener(this);
        view.findViewById(R.id.imgSearch).setOnClickListener(this);
        view.findViewById(R.id.imgAddWd).setVisibility(View.INVISIBLE);
        bar_tvTitle.setOnClickListener(this);

        if (ZConfig.isDebug) {
            bar_tvTitle.setOnLongClickListener(onLong_delCur);
        }

        loRef = view.findViewById(R.id.loRef);
        lv = view.findViewById(R.id.lv);


        loMngr = new LinearLayoutManager(ac);
        lv.setLayoutManager(loMngr);
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(ac);
        lv.setAdapter(adp);

        // Both pull gestures are disabled here, so the previous-chapter and next-chapter listeners
        // below fire only if the gestures are enabled again.
        loRef.setEnableRefresh(false);
        loRef.setEnableLoadmore(false);
        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Chapter 1 is the first chapter; the refresh is just stopped with a toast.
                if (chpNum <= 1) {
                    ZToast.show("没有上一章了哦!");
                    ZUtil.finishRef(loRef);

                } else {
                    reqWords(chpNum - 1);//下拉刷新，加载上一章
                }
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                reqWords(chpNum + 1);//上拉加载，加载下一章
            }
        });
        initLvEv();
        // With the list still empty this sets progress to 0, hides the progress bar and evaluates
        // the selection prompt.
        onSelItem(0);
        if (!refBtnToSel_onCreate) {
            ZUtil.showOrInvi(loToSelKC, false);//隐藏toCour
        }
        // The first action has no early return in the receiver, so it reaches the add/edit-word
        // branch.
        ZUtil.registerBc(ac, rec, "Msg_AddEdit_Word");
        ZUtil.registerBc(ac, rec, "Msg_WordPerChpChanged");
        ZUtil.registerBc(ac, rec, "Msg_MyCourseChange");
        // Without a course, the prompt is shown and loading is skipped; chpNum stays as applyP
        // left it.
        if (TextUtils.isEmpty(courseID)) {
            ZUtil.showOrInvi(loToSelKC, true);//显示toCour
            return view;
        }
        // A missing "chpNum" extra reads as 0, which is mapped to chapter 1 before loading.
        if (chpNum == 0) {
            chpNum = 1;
        }
        reqWords(chpNum);
        // Prefetches the course list into listGrps; with a null anchor, showDlg_addTo returns
        // without showing anything.
        reqKeChengs(null, false);

        return view;
    }

    /**
     * The 800 ms delay runs on loRef's handler after the first words are bound. It starts the
     * three-step newbie chain: course selection, item menu, slide.
     */
    private void showIntro() {
        loRef.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNewB_selKC();
            }
        }, 800l);
    }

    private void showNewB_selKC() {
        // Every step rechecks the same newbie flag, so the chain stops at whichever step finds it
        // already shown.
        boolean hasShow = ZStore.getThis().hasShowNewbie(6);
        if (hasShow) {
            return;
        }
        ZNewbieMnger.getThis().showWord_selKC(ac, btnBack, new IOnNewbie() {
            @Override
            public void onClick(int tag) {
                showNewB_menu();
            }
        });
    }

    private void showNewB_menu() {
        boolean hasShow = ZStore.getThis().hasShowNewbie(6);
        if (hasShow) {
            return;
        }
        // The menu step needs the visible word page's holder. If that holder is not bound, or is
        // the end page without a menu icon, the chain ends here.
        Hd hd = getCurHd();
        if (hd != null && hd.imgMenu != null) {
            ZNewbieMnger.getThis().showWord_menu(ac, hd.imgMenu, new IOnNewbie() {
                @Override
                public void onClick(int tag) {
                    showNewB_slide();
                }
            });
        }
    }

    private void showNewB_slide() {
        boolean hasShow = ZStore.getThis().hasShowNewbie(6);
        if (hasShow) {
            return;
        }
        ZNewbieMnger.getThis().showWord_slide(ac, vCenter);
    }

    /**
     * The first resume is skipped because onCreateView already evaluated the selection prompt;
     * later resumes re-evaluate it after returning from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst_onResume) {
            isFirst_onResume = false;
        } else {
            refBtnToSel();
        }

        ZUtil.focusOnV(vMain);
    }

    private void initLvEv() {
        addSideEv();

        lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "debug>>onScrollStateChanged_st:" + newState);
                switch (newState) {
                    // When scrolling stops, the touched page is aligned and onSelItem refreshes
                    // the progress bar and sound button for the new first visible index.
                    case RecyclerView.SCROLL_STATE_IDLE:// 滑动停止:
                        snapItem();
                        onSelItem(getCurI());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 开始滑动:
                        // A new finger drag ends any fling-driven scroll, so snapItem may act
                        // again.
                        isToItem = false;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // snapItem also runs on every scroll frame; it does nothing while the finger is
                // dragging.
                snapItem();
            }
        });
        lv.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Flings slower than 500 px/s use the default behaviour. Faster flings scroll so
                // the top of the last visible child (downward velocity) or of the first visible
                // child (upward velocity) meets the list top. For example, velocity 1200 with the
                // last child at y=900 scrolls by 900.
                boolean slow = Math.abs(velocityY) < 500;
                if (slow)
                    return false;

                LinearLayoutManager m = loMngr;
                // A page jump needs at least two children; with one child the fling is left to the
                // default handler.
                if (m.getChildCount() > 1) {
                    View item = velocityY > 0 ? ZUtil.getItemVLast(m) : ZUtil.getItemV0(m);
                    float scrollBy = item.getY();
                    lv.smoothScrollBy(0, (int) scrollBy);
                    // Returning true consumes the fling, and isToItem keeps snapItem from
                    // adjusting this programmatic scroll.
                    isToItem = true;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Pins the page touched at ACTION_DOWN so a release does not leave it half scrolled. It acts
     * only while settling or idle, never while the finger is dragging.
     */
    private void snapItem() {
        if (isToItem) return;
        if (vItem_Down == null) return;
        boolean isGoing = lv.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING;
        if (!isGoing)//手指拖动中，不限制
            return;
        if (isUpScroll) {//顶到顶
            // After an upward swipe, the page's bottom is kept at the list's bottom. For example,
            // page at y=-1000 and height 1610 in a 1610-tall list gives gap -1000, which scrolls
            // back by 1000.
            int gap = (int) vItem_Down.getY() + vItem_Down.getHeight() - lv.getHeight();
            if (gap < 0)
                lv.smoothScrollBy(0, gap);
        } else {//顶到底
            // After a downward swipe, a page top that sits below the list top (positive y) is
            // scrolled up to the list top.
            int gap = (int) vItem_Down.getY();
            if (gap > 0)
                lv.smoothScrollBy(0, gap);
        }
    }

    private void addSideEv() {
        btnTest = vMain.findViewById(R.id.btnTest);
        btnJiYi = vMain.findViewById(R.id.btnJiYi);
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        per_x = 0;
                        lastX = rawX;
                        lastY = rawY;
                        isAct_Y = false;
                        // Uses coordinates relative to the list, unlike the raw coordinates stored
                        // for delta tracking.
                        vItem_Down = lv.findChildViewUnder(event.getX(), event.getY());
                        Log.d(TAG, "debug>>onTouch_Down:" + rawX + "_gapY:" + rawY);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A release past 70% of full travel opens the test screen (rightward) or
                        // the memorize screen (leftward); anything less just fades the side
                        // buttons.
                        if (per_x > 0.7) {//右滑，去测试
                            toTestMainAc();
                        } else {
                            if (per_x < -0.7) {//左滑，去记忆
                                toJiYi();
                            }
                        }
                        resetSideBtns();
                        // Records the net vertical direction of this gesture for snapItem.
                        isUpScroll = rawY < lastY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float gapY = rawY - lastY;
                        float gapX = rawX - lastX;
                        Log.d(TAG, "debug>>onTouch_gapX:" + gapX + "_gapY:" + gapY + "_isAct_Y:" + isAct_Y);
                        if (isAct_Y)
                            break;
                        // A ratio over 1 means mostly vertical movement. A zero horizontal delta
                        // with vertical motion gives infinity, which also counts as vertical.
                        isAct_Y = Math.abs(gapY / gapX) > 1;
                        if (isAct_Y)
                            break;
                        // 300 px of horizontal travel counts as full progress. For example, 240 px
                        // right gives 0.8, so the test button gets alpha 0.8 and a release opens
                        // the test screen.
                        float vis = gapX / 300;//恰好摁到两侧时为：正负1

                        float abs_vis = Math.abs(vis);
                        // Under 0.2 (60 px) both buttons are hidden, and per_x is not updated on
                        // this move.
                        if (abs_vis < 0.2) {
                            resetSideBtns();
                            break;
                        }
                        if (vis > 0) {
                            vis = vis > 1 ? 1 : vis;
                            btnTest.setAlpha(vis);
                        } else if (vis < 0) {
                            vis = vis < -1 ? -1 : vis;
                            btnJiYi.setAlpha(abs_vis);
                        } else {
                            resetSideBtns();
                        }
                        per_x = vis;
                        // Consuming the move keeps the list from scrolling while a horizontal
                        // swipe is being tracked.
                        return true;
                    }
                }
                // Events not consumed above go on to the RecyclerView's normal scroll handling.
                return false;
            }
        });
    }

    private void resetSideBtns() {
        btnTest.setAlpha(0);
        btnJiYi.setAlpha(0);
    }

    /**
     * 显示 btnSounder/pg: 是否播放完成
     *
     * @param curI 当前播放条,可刷多次,防反复刷
     */
    private void onSelItem(int curI) {
        // Progress is (curI+1)*100/size. For example, index 4 of 20 words gives 25. The bar is
        // hidden when the list is empty or curI equals size, which is the end page.
        int size = ZUtil.getSize(list);

        boolean animFinLast = size == 0 || curI == size;//pg是否播放完成
        DanCiBean w = getCurWordB();
        boolean hasSnd = w != null && w.hasSound();
        // In memorize mode the progress bar and sound button are left untouched.
        if (!jiyi) {
            ZUtil.showOrInvi(imgNext, hasSnd);
            pg.setProgress(size > 0 ? ((curI + 1) * 100 / size) : 0);
            ZUtil.showOrInvi(pg, !animFinLast);
        }
        refBtnToSel();
        Log.d(TAG, "debug>>onSelItem_pos:" + curI + ",b:" + (w == null ? "" : w.words_name));
    }

    /**
     * Public so the host can call it before the view exists; in that case only the deferred flag
     * is recorded.
     */
    public void refBtnToSel() {
        if (loToSelKC == null) {//视图未创建，onCreateView时再处理
            refBtnToSel_onCreate = true;
            return;
        }
        // The prompt is shown exactly when no chapter is loaded, that is when chpNum is not
        // positive.
        boolean show = !hasCourse();
        ZUtil.showOrInvi(loToSelKC, show);//显示toCour
    }

    /**
     * 清空当前课程
     */
    private void reqDelCurCourse() {
        // On success only the stored current-course id is cleared; this fragment's list and
        // chapter stay as they are.
        ZNetImpl.delCurCourse(new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject j) {
                ZToast.show("清空成功!");
                ZStore.clearCurCourseID();

            }
        });
    }

    /**
     * Clears the cache and force-fetches the course list; with a null anchor no dialog appears.
     */
    private void refMyCourses() {
        listGrps.clear();
        reqKeChengs(null, true);
    }

    /**
     * Returns the first visible adapter position, mapping -1 (no children) to 0. The result can
     * equal the list size when the end page is showing.
     */
    private int getCurI() {
        int curI = loMngr.findFirstVisibleItemPosition();
        if (curI == -1)
            curI = 0;
        Log.d(TAG, "debug>>getCurI_" + curI);
        return curI;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the three registrations made in onCreateView.
        ac.unregisterReceiver(rec);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the visible word as the resume point locally and on the server, with the current
        // chapter; nothing is saved when the list is empty.
        String curID = getCurWordID_noEmp();
        if (TextUtils.isEmpty(curID))
            return;
        ZDbMnger.getThis().updateCourse(courseID, curID);
        reqSetCurWord(curID);// 服务器记录
    }

    private void reqSetCurWord(String curID) {
        ZNetImpl.setCurWord(courseID, chpNum + "", curID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject j) {

            }
        });
    }

    /**
     * Clamps the end-page index to the last word. For example, size 20 with the end page visible
     * gives curI 20, which becomes 19.
     */
    private String getCurWordID_noEmp() {
        if (ZUtil.isEmpty(list)) return "";

        int curI = getCurI();
        int last = ZUtil.getSize(list) - 1;
        curI = curI > last ? last : curI;
        return list.get(curI).words_id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToCeShi://测试
                toTestMainAc();
                break;
            case R.id.btnBack: {
                if (!checkCourse_retOk())
                    return;
                ChapterListAc.toAc(ac, true, ZStore.getCurCourseID(), onSetChp);
                break;
            }
            case R.id.btnNextZhang: {
                // Wraps to chapter 1 when the course bean is missing or chpNum already reaches the
                // section count, and records the current list's first word as the positioning
                // target. For example, 5 sections at chapter 5 reloads chapter 1, while chapter 3
                // loads chapter 4.
                if (keyCheng == null || keyCheng.part_info.sections.size() <= chpNum) {//已到末尾 || 未请求过
                    chpNum = 0;
                    if (list != null && !list.isEmpty()) {
                        initWordID = list.get(0).words_id;
                    }
                }
                // The pre-increment updates chpNum immediately; a successful reqWords sets it to
                // the same value again.
                reqWords(++chpNum);
                break;
            }
            case R.id.btnToJiYi: {//去记忆
                toJiYi();
                break;
            }
            // Assumes the host is HomeAc.
            case R.id.btnToSelKC://去课程选择页
                ((HomeAc) ac).clickHome();
                break;
            case R.id.bar_tvTitle:
                if (ZConfig.isDebug && ac instanceof HomeAc)
                    ((HomeAc) ac).reqCurCourse();
                break;
            case R.id.imgNext:
            case R.id.imgSpeaker:
            {
                if (ZConfig.isDebug) {
                    t1();
                }
                // imgNext is visible only when the current word has sound (onSelItem); the speaker
                // icon sits on every word page.
                ZSndMnger.mpPlay(getCurWordB().getDefSnd());
                break;
            }
            case R.id.imgMenu: {//弹出菜单
                showDlg_opMenu(v);
                break;
            }
            case R.id.imgDelNote: {//删除笔记
                reqDelNote();
                break;
            }
            case R.id.imgEditNote: {//编辑笔记
                showDlg_editNote();
                break;
            }
            case R.id.imgLikeQuick: {//高亮添加
                tipLikeQuick();
                break;
            }
            case R.id.imgAddWd: {//添加单词
                if (!checkCourse_retOk())
                    return;
                AddEditWordAc.toAc(ac, courseID, null);
                break;
            }
            case R.id.imgRight: {//添加单词
                AddEditWordAc.toAc(ac, courseID, null);
                break;
            }
            case R.id.imgSearch: {
                if (!checkCourse_retOk())
                    return;
                onClick_search();
                break;
            }
        }
    }

    /**
     * One-tap add to the course remembered by an earlier successful plain add, after a
     * confirmation. Without a remembered course the user only gets an explanatory tip.
     */
    private void tipLikeQuick() {
        boolean hasIDQuick = ZStore.hasKcID_QuickAdd();
        if (hasIDQuick) {
            String quickID = ZStore.getKcID_QuickAdd();
            String quickName = ZStore.getKcName_QuickAdd();
            ZUIUtil.showDlg_confirm(ac, "确定要将" + getCurWord_Name() + "添加到课程《" + quickName + "》?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    reqAddToGrp(quickID, quickName);
                }
            });
        } else {
            String tip = "您暂未将单词添加至其他课程，请先点击右方图标选择添加到的课程，后续一键添加，系统将默认添加至该课程";
            ZUIUtil.showTip(ac, tip);
        }
    }

    /**
     * Returns to HomeAc before starting the memorize screen for the current chapter; a missing
     * course aborts the whole call.
     */
    private void toJiYi() {
        if (!checkCourse_retOk())
            return;

        ZUtil.popTo(ac, HomeAc.class);
        JiYiWordsAc.toAc(ac, chpNum);// 直接记忆单词
    }

    private void toTestMainAc() {
        if (!checkCourse_retOk())
            return;

        TestMainAc.toAc(ac, ZStore.getCurCourseID(), chpNum, true);// 测试首页
    }

    /**
     * Passed to the chapter list screen; the chosen chapter number is loaded directly.
     */
    public IOnCb<Integer> onSetChp = new IOnCb<Integer>() {
        @Override
        public void onCb(Integer chpNum) {
            reqWords(chpNum);
        }
    };

    /**
     * 没有课程，去选择课程
     *
     * @return
     */
    private boolean checkCourse_retOk() {
        // Treats chapter 0 as having no course: it asks HomeAc to fetch the current course and
        // reports failure. This cast assumes the host is HomeAc.
        if (chpNum == 0) {
            ((HomeAc) ac).reqCurCourse();
            return false;
        }
        return true;
    }

    private boolean hasCourse() {
        return chpNum > 0;
    }

    /**
     * 搜索
     */
    private void onClick_search() {
        // Empty input is swallowed without leaving the dialog. Non-empty input opens the search
        // results and closes the dialog only after the activity transition.
        se.showSearch("搜索课程单词", new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String txt = v.getText().toString();
                if (TextUtils.isEmpty(txt))
                    return true;
                SearchWordListAc.toAc(ac, courseID, txt);
                ZUtil.runAfterTransAc(v, new Runnable() {
                    @Override
                    public void run() {
                        se.finishDlg();
                    }
                });
                return true;
            }
        });
    }

    /**
     * @param v
     */
    private void showDlg_opMenu(View v) {
        // The order of these entries must match the position cases in the click handler below.
        List<ZPopBean> mList = new ArrayList<>();
        mList.add(new ZPopBean(R.mipmap.dc_baocuo_54, "报错"));//跳转报错页
        mList.add(new ZPopBean(R.mipmap.dc_del_54, "删除单词"));//中间显示对话框
        mList.add(new ZPopBean(R.mipmap.dc_addto_54, "添加至其他课程"));
        mList.add(new ZPopBean(R.mipmap.dc_tisheng_54, "帮我改进"));

        View contentView = getLayoutInflater().inflate(R.layout.popup_menu_lv, null);
        RecyclerView lvDlg = contentView.findViewById(R.id.lv_dlg);
        LinearLayoutManager lm = new LinearLayoutManager(ac);
        lvDlg.setLayoutManager(lm);
        lvDlg.setItemAnimator(new DefaultItemAnimator());
        CustomPopWindow dlg = new CustomPopWindow.PopupWindowBuilder(ac)
                .setView(contentView)
                .create();
        dlg.showAsDropDown(v);

        AdpPopMenu adp = new AdpPopMenu(ac, mList, new IOnInnerClick() {
            @Override
            public void onClickItem(View view, int position) {
                dlg.dissmiss();
                switch (position) {
                    case 0: {
                        DanCiBean b = getCurWordB();
                        BaoCuoAc.toAc(ac, courseID, b.words_id);
                        break;
                    }
                    case 1: {
                        showDlg_DelWord();
                        break;
                    }
                    case 2: {
                        // With a real anchor, this shows the add-to-course popup, from the cache
                        // or after fetching.
                        reqKeChengs(v, true);
                        break;
                    }
                    case 3: {
                        showListDialog();
                        break;
                    }
                }
            }
        });
        lvDlg.setAdapter(adp);
    }

    private void showListDialog() {
        // The first choice requires a course before adding a word; the second edits the current
        // word, passing false as the extra flag.
        final String[] items = {"我有新单词要加入", "我想编辑优化现有单词"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(ac);
        listDialog.setTitle("意见箱");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (checkCourse_retOk() == false) {
                        return;
                    }
                    AddEditWordAc.toAc(ac, FragWord.this.courseID, null);
                } else {
                    AddEditWordAc.toAc(ac, FragWord.this.courseID, getCurWordB(), false);
                }
            }
        });
        listDialog.show();
    }

    /**
     * @param v
     */
    private void showDlg_addTo(View v) {
        // A null anchor means the caller only wanted listGrps refreshed, so no popup is built.
        if (v == null) {
            return;
        }
        // The "new course" row is inserted at index 0, so course rows are listGrps indices shifted
        // by one.
        List<ZPopBean> mList_data = KeChengBean.toPopBeans(listGrps);
        mList_data.add(0, new ZPopBean(R.mipmap.add_445_w57, "新建课程"));

        View contentView = getLayoutInflater().inflate(R.layout.popup_menu_lv, null);
        RecyclerView lvDlg = contentView.findViewById(R.id.lv_dlg);
        LinearLayoutManager lm = new LinearLayoutManager(ac);
        lvDlg.setLayoutManager(lm);
        lvDlg.setItemAnimator(new DefaultItemAnimator());
        CustomPopWindow dlg = new CustomPopWindow.PopupWindowBuilder(ac)
                .setView(contentView)
                .create();
        dlg.showAsDropDown(v);

        IOnInnerClick onInner = new IOnInnerClick() {
            @Override
            public void onClickItem(View v, int position) {
                dlg.dissmiss();
                if (position == 0) {//新建课程
                    showDlg_addMine();
                } else {//添加至
                    // Index is shifted by one because "新建课程" sits at 0.
                    KeChengBean kc = listGrps.get(position - 1);
                    reqAddToGrp(kc.course_id, kc.course_name);
                }
            }
        };
        AdpPopMenu adp = new AdpPopMenu(ac, mList_data, onInner);
        lvDlg.setAdapter(adp);

        ZUtil.limitLvH(lvDlg, mList_data, 8, 50);
    }

    private void showDlg_addMine() {
        ZUIUtil.showEditDlg(ac, "课程名称", "输入新增课程名称", new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String val) {
                reqAddMine(val);
            }
        });
    }

    /**
     * Bean of the current course. Its section count bounds the next-chapter button; it is replaced
     * by applyP, initFrag and a course switch after deleting a word.
     */
    KeChengBean keyCheng;

    private void reqAddMine(String name) {
        ZNetImpl.addMineKeCheng(name, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject j) {
                // The cache is cleared so the newly created course appears on the next fetch.
                listGrps.clear();
                reqKeChengs(null, false);
                ZToast.show("已成功新建课程!");
            }
        });
    }

    /**
     * A non-empty cache shows the popup immediately and never contacts the server. Otherwise the
     * list is fetched, with isForce passed through.
     */
    private void reqKeChengs(View v, boolean isForce) {
        if (!ZUtil.isEmpty(listGrps)) {
            showDlg_addTo(v);
            return;
        }
        ZNetImpl.getMyKeChengs(false, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray j) {
                // A null array leaves the cache unchanged; a parsed list replaces it completely.
                if (j == null) return;
                List<KeChengBean> list = ZJson.parse(j.toString(), new TypeReference<List<KeChengBean>>() {
                });

                listGrps.clear();
                listGrps.addAll(list);

                showDlg_addTo(v);
            }
        }, isForce);
    }

    private void reqAddToGrp(String id, String name) {
        ZNetImpl.addWordToCourse(id, getCurWordB().words_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject j) {
                // A positive "new_course" means the server created a course, so the cached list is
                // refetched. Otherwise the target course becomes the quick-add course for
                // tipLikeQuick.
                boolean hasNewGrp = j.optInt("new_course") > 0;
                if (hasNewGrp) {//新建了课程，重新获取课程列表
                    listGrps.clear();
                    reqKeChengs(null, false);
                } else {//添加至
                    ZStore.setKc_QuickAdd(id, name);
                }
                ZToast.show("添加成功!");
            }
        });
    }

    private void showDlg_DelWord() {
        ZUIUtil.showDlg_confirm(ac, "确认将此单词从课程中删除？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqDelWord();
            }
        });
    }

    /**
     * Shows a blocking dialog while deleting. The server reply may name a different course; in
     * that case the fragment switches to it, stores it, broadcasts a home refresh and reloads the
     * same chapter. Otherwise the word is only removed locally.
     */
    private void reqDelWord() {
        ZUIUtil.showDlg(ac);

        DanCiBean b = getCurWordB();
        ZNetImpl.delWord(b.course_id, b.words_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject j) {
                ZUIUtil.finishDlg();

                // The neighbour's name must be read before the list changes, so the reload can
                // reposition on it.
                String next_old_wName = getNextOrLast_word();// 取名字

                String wordID = j.optString("words_id");
                String newCId = j.optString("course_id");

                if (!TextUtils.equals(courseID, newCId)) {//课程切换
                    keyCheng = ZJson.parse(j.toString(), KeChengBean.class);
                    ZStore.setCurCourseID(keyCheng);
                    ZUtil.sendBc("Msg_RefHomeWord");//去主页通知更新

                    Log.d(TAG, "debug>>courseChange:" + courseID + "->" + newCId);
                    courseID = newCId;
                    initWordName = next_old_wName;// 获取名字: 适配list序等
                    reqWords(chpNum);
                } else {
                    // Removes by object, so the bean captured before the request is removed even
                    // if the visible index has changed.
                    list.remove(b);
                    adp.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * 取相邻词
     *
     * @return
     */
    private String getNextOrLast_word() {
        //取当前可视索引
        int curI = getCurI();
        int size = ZUtil.getSize(list);
        if (size <= 1)
            return "";
        if (curI == size - 1) {// 最后,取上个
            return list.get(curI - 1).words_name;
        } else {//不是最后
            return list.get(curI + 1).words_name;
        }
    }

    /**
     * In memorize mode, this returns the word passed to initFrag. Otherwise it returns the visible
     * word, or null for an empty list or the end page.
     */
    private DanCiBean getCurWordB() {
        if (jiyi)
            return danCi;
        int curI = getCurI();
        return ZUtil.isInRange(list, curI) ? list.get(curI) : null;
    }

    private String getCurWord_Name() {
        DanCiBean b = getCurWordB();
        return b == null ? "" : b.words_name;
    }

    private void refTitle() {
        setTitle(courseName + "-第" + chpNum + "章");
    }

    /**
     * Reads the keys written by toAc; with no extras the fields keep their defaults. Extras
     * without "kechengB" leave keyCheng null before it is dereferenced.
     */
    private void applyP() {
        Bundle b = ac.getIntent().getExtras();
        if (b == null)
            return;
        keyCheng = (KeChengBean) b.getSerializable("kechengB");
        chpNum = b.getInt("chpNum");
        initWordID = b.getString("initWordID");
        courseID = keyCheng.course_id;
        courseName = keyCheng.course_name;
        refTitle();
    }

    private void setTitle(String title) {
        ZUtil.setTv(bar_tvTitle, title);
    }

    private void showDlg_editNote() {
        // Reads the old note from the visible page's text view, not from the bean.
        String oldNote = getCurHd().tvNote.getText().toString();
        ZUIUtil.showEditDlg_mul(ac, "填写笔记", "最多不超过500个字", oldNote, new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String note) {
                reqSetNote(note);
            }
        });
    }

    /**
     * The bean's note is updated on success. The visible page is refreshed only if it still shows
     * the same word, since the user may have scrolled away during the request.
     */
    private void reqSetNote(final String note) {
        DanCiBean b = getCurWordB();
        ZNetImpl.setWordNote(courseID, b.words_id, note, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject j) {
                b.wn_content = note;
                Hd h = getCurHd();
                if (getCurWordB() == b && h != null && h.tvNote != null) {
                    h.setNote(note);
                }
            }
        });
    }

    /**
     * Same pattern as reqSetNote: the bean is always updated, and the page only when it still
     * shows this word.
     */
    private void reqDelNote() {
        DanCiBean b = getCurWordB();
        ZNetImpl.delWordNote(b.words_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject j) {
                b.wn_content = "";
                Hd h = getCurHd();
                if (getCurWordB() == b && h != null && h.tvNote != null) {
                    h.setNote("");
                }
            }
        });
    }

    /**
     * One-shot targets consumed by the next successful reqWords. The id wins when it parses to a
     * positive number; otherwise the name is used; otherwise index 0.
     */
    public String initWordID = "", initWordName = "";// 加载后定位到的单词

    /**
     * Shows a blocking dialog, then on success replaces the list, scrolls to the target word and
     * sets chpNum to the requested chapter. A failed request leaves chpNum at its old value.
     */
    private void reqWords(final int chp) {
        ZUIUtil.showDlg(ac);
        ZNetImpl.getWordsByChp(ZStore.isSpecCourse(), courseID, chp+"", new AbsOnResT<List<DanCiBean>>() {
            @Override
            public void onSuccess(List<DanCiBean> wordsList) {
                ZUtil.finishRef(loRef);
                ZUIUtil.finishDlg();
                list.clear();
                list.addAll(wordsList);
                adp.notifyDataSetChanged();

                int i = 0;

                long num = ZUtil.parseLong(initWordID);
                i = num > 0 ? DanCiBean.getIndexByID(list, initWordID) :
                        (!TextUtils.isEmpty(initWordName) ? DanCiBean.getIndexByName(list, initWordName) : 0);
                // Targets are cleared right after use, so later reloads start at the first word
                // unless a caller sets them again.
                initWordID = "";
                initWordName = "";

                lv.scrollToPosition(i);
                onSelItem(i);

                chpNum = chp;
                refTitle();
                if (!ZUtil.isEmpty(list)) {
                    showIntro();
                }
                // The guide popup anchors to the progress bar, which must be attached to a window.
                // If it is not attached yet, one retry runs after 200 ms, and there are no further
                // attempts.
                if (pg.getWindowToken() != null) { // 窗口已显示
                    showPopupWindow();
                } else { // 窗口未显示，稍后再试一次
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        if (pg.getWindowToken() != null) { // 窗口已显示
                            showPopupWindow();
                        }
                    }, 200);
                }
            }

            @Override
            public boolean processErrCode(int code, JSONObject j) {
                ZUtil.finishRef(loRef);
                ZUIUtil.finishDlg();
                refBtnToSel();
                // Code 10 is handled with its own toast; any other code returns false and goes to
                // the default error handling.
                if (code == 10) {// 章节ID错误
                    ZToast.show("章节ID错误!");
                    return true;
                }
                return false;
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * The holder can be null when the position is not bound. On the end page it is a footer holder
     * whose word fields are all null.
     */
    private Hd getCurHd() {
        int curI = getCurI();
        if (curI < 0) return null;
        return (Hd) lv.findViewHolderForAdapterPosition(curI);
    }

    /**
     * 打开单词页
     */
    public static void toAc(Context ac, KeChengBean keyCheng, int chpNum) {
        toAc(ac, keyCheng, chpNum, "");
    }

    /**
     * Starts WordAc; the extra keys must match those read in applyP.
     */
    public static void toAc(Context ac, KeChengBean keyCheng, int chpNum, String initWordID) {
        Intent in = new Intent(ac, WordAc.class);
        in.putExtra("kechengB", keyCheng);
        in.putExtra("chpNum", chpNum);
        in.putExtra("initWordID", initWordID);
        ac.startActivity(in);
    }

    /**
     * Public memorize-mode switch: when true, getCurWordB returns danCi, and onSelItem leaves the
     * progress bar and sound button alone.
     */
    public boolean jiyi = false;
    DanCiBean danCi;

    public void initFrag(Context ac, KeChengBean keyCheng, int chpNum, String initWordID, DanCiBean danCi) {
        this.danCi = danCi;
        initFrag(ac, keyCheng, chpNum, initWordID);
    }

    /**
     * Alternative to applyP: it first fetches the target word to learn its chapter. section_sort
     * is 0-based, so section_sort 2 opens chapter 3. Course name, title, word list and course
     * cache follow from there.
     */
    public void initFrag(Context ac, KeChengBean keyCheng, int chpNum1, String initWordID) {
        FragWord f = this;
        ZNetImpl.getWord(keyCheng.course_id, initWordID, new AbsOnResArr(){
            @Override
            public void onSuccess(JSONArray j) {
                // Only the first element of the returned array is used.
                DanCiBean b = ZJson.parse(j.optJSONObject(0).toString(), DanCiBean.class);
                FragWord.this.keyCheng = keyCheng;
                f.chpNum = b.section_sort + 1;
                f.initWordID = initWordID;
                courseID = keyCheng.course_id;
                courseName = keyCheng.course_name;
                refTitle();
                if (f.chpNum == 0) {
                    f.chpNum = 1;
                }
                reqWords(f.chpNum);
                reqKeChengs(null, false);
            }
        });

    }

    /**
     * Holder for one word page. For the end page the constructor returns early, so every view
     * field stays null.
     */
    class Hd extends RecyclerView.ViewHolder {
        View lieIcon;
        View lieSongIcon;


        TextView tvWord;
        TextView tvPron;
        TextView tvMean;
        View loMean;
        View vLineB_Mean;

        TextView tvJinYi;
        View loEnShiYi;
        TextView tvMean_en;
        View vLineB_enShiYi;

        View imgDelNote;
        TextView tvNote;

        View loJinYi;
        View lineB_JinYi;

        ViewGroup loJuZis, loJuZis_in;
        View lineB_JuZi;
        View tvNoJuZi;
        View loSpeak;

        View imgMenu;

        View loZhuShi, lineB_ZhuShi;
        TextView tvZhuShi;
        RecyclerView lvImgs;
        View lineB_imgs;

        public Hd(View v) {
            this(v, false);
        }

        /**
         * @param v
         * @param isEndpage
         */
        public Hd(View v, boolean isEndpage) {
            super(v);
            if (isEndpage)
                return;
            tvWord = v.findViewById(R.id.tvWord);
            tvPron = v.findViewById(R.id.tvPron);
            tvMean = v.findViewById(R.id.tvMean);
            loMean = v.findViewById(R.id.loMean);
            vLineB_Mean = v.findViewById(R.id.vLineB_Mean);

            loEnShiYi = v.findViewById(R.id.loEnShiYi);
            tvMean_en = v.findViewById(R.id.tvMean_en);
            vLineB_enShiYi = v.findViewById(R.id.vLineB_enShiYi);

            tvJinYi = v.findViewById(R.id.tvJinYi);
            imgDelNote = v.findViewById(R.id.imgDelNote);
            tvNote = v.findViewById(R.id.tvNote);

            loJinYi = v.findViewById(R.id.loJinYi);
            lineB_JinYi = v.findViewById(R.id.lineB_JinYi);
            loJuZis = v.findViewById(R.id.loJuZis);
            loJuZis_in = v.findViewById(R.id.loJuZis_in);
            lineB_JuZi = v.findViewById(R.id.lineB_JuZi);
            tvNoJuZi = v.findViewById(R.id.tvNoJuZi);
            loSpeak = v.findViewById(R.id.loSpeak);

            imgMenu = v.findViewById(R.id.imgMenu);

            loZhuShi = v.findViewById(R.id.loZhuShi);
            lineB_ZhuShi = v.findViewById(R.id.lineB_ZhuShi);
            tvZhuShi = v.findViewById(R.id.tvZhuShi);

            imgMenu.setOnClickListener(FragWord.this);
            imgDelNote.setOnClickListener(FragWord.this);

            v.findViewById(R.id.imgEditNote).setOnClickListener(FragWord.this);
            v.findViewById(R.id.imgSpeaker).setOnClickListener(FragWord.this);
            v.findViewById(R.id.imgLikeQuick).setOnClickListener(FragWord.this);
            // Makes every word page at least as tall as the visible area.
            itemView.setMinimumHeight(minH);

            lvImgs = v.findViewById(R.id.lvImgs);
            lineB_imgs = v.findViewById(R.id.lineB_imgs);

            // Three-column image grid; tapping an image opens the image viewer at that index with
            // the whole image list.
            lvImgs.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            BaseQuickAdapter<String, ZBaseVH> adp = new BaseQuickAdapter<String, ZBaseVH>(R.layout.sq_img_item) {
                protected void convert(ZBaseVH h, String s) {
                    ImageView img = h.getView(R.id.img);
                    img.getLayoutParams().width = ImgW;
                    img.getLayoutParams().height = ImgW;
                    h.setImgUrl(R.id.img, s);
                }

            };
            adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    List<String> list = adp.getData();
                    PPTAc.toAc(getActivity(), list, position);
                }
            });
            lvImgs.setAdapter(adp);
        }

        /**
         * The delete icon is shown only when a note exists; INVISIBLE keeps its layout space.
         */
        public void setNote(String note) {
            tvNote.setText(ZUtil.getStrNoNull(note));
            imgDelNote.setVisibility(TextUtils.isEmpty(note) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Holders are recycled, so old sentences are removed first. Each sentence shows a playable
     * sound icon when it has a voice URL, or the other icon otherwise, and highlights keyWord in
     * the English text.
     */
    private void addJuZis(Hd h, List<DanCiBean.JuZiBean> listJuZis, String keyWord) {
        boolean has = !ZUtil.isEmpty(listJuZis);
        h.loJuZis_in.removeAllViews();
        showOrGone(has, h.loJuZis, h.lineB_JuZi);
        if (!has) return;

        for (DanCiBean.JuZiBean b : listJuZis) {
            View item = getLayoutInflater().inflate(R.layout.word_juzi_item, h.loJuZis, false);
            TextView tvSen_en = item.findViewById(R.id.tvSen_en);
            TextView tvSen_cn = item.findViewById(R.id.tvSen_cn);
            View lieImage = item.findViewById(R.id.lieImage);
            View lieSongImage = item.findViewById(R.id.lieSongImage);
            lieImage.setVisibility(View.GONE);
            lieSongImage.setVisibility(View.GONE);
            // A null or empty voice counts as no sound.
            if( b.voice == null || b.voice.equals(""))
            {
                lieImage.setVisibility(View.VISIBLE);
            }
            else
            {
                lieSongImage.setVisibility(View.VISIBLE);
                lieSongImage.setOnClickListener((l)->{
                    ZSndMnger.mpPlay(b.voice);
                });
            }
            tvSen_en.setText(ZUtil.highlightWord(b.en, keyWord, highColor));
            tvSen_cn.setText(b.cn + "");

            h.loJuZis_in.addView(item);
        }
    }

    /**
     * Sets the text and hides both the section and its divider when the value is empty or null.
     */
    private void setTv_orGone(TextView tv, String val, View loContent, View lineB) {
        boolean has = !TextUtils.isEmpty(val);
        tv.setText(ZUtil.getStrNoNull(val));

        loContent.setVisibility(has ? View.VISIBLE : View.GONE);
        lineB.setVisibility(!has ? View.GONE : View.VISIBLE);
    }

    private void showOrGone(boolean show, View loContent, View lineB) {
        loContent.setVisibility(show ? View.VISIBLE : View.GONE);
        lineB.setVisibility(!show ? View.GONE : View.VISIBLE);
    }

    /**
     * One page per word plus a trailing end page; an empty list gives zero items, so no end page
     * is shown.
     */
    class AdpBar extends RecyclerView.Adapter<Hd> {
        public final int Type_Normal = 0;
        public final int Type_Footer = 1;
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }


        @Override
        public int getItemViewType(int position) {
            // The last position is the footer. For example, 20 words give a count of 21, and
            // position 20 is the end page.
            return getItemCount() - 1 == position ? Type_Footer : Type_Normal;
        }

        @NonNull
        @Override
        public Hd onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == Type_Footer) {// 初始化末页
                return instantiateItem_endPage(parent, viewType);
            } else {
                View v = getLayoutInflater().inflate(R.layout.word_item, parent, false);
                return new Hd(v);
            }
        }

        public Hd instantiateItem_endPage(ViewGroup parent, int viewType) {
            FragWord curF = FragWord.this;
            View v = curF.getLayoutInflater().inflate(R.layout.activity_finish_chapter, parent, false);

            View btnNodZhang = v.findViewById(R.id.btnNextZhang);
            // The end-page buttons are wired once at creation; they route through
            // FragWord.onClick.
            v.findViewById(R.id.btnToJiYi).setOnClickListener(curF); // 去记忆
            v.findViewById(R.id.btnToCeShi).setOnClickListener(curF); // 去测试
            btnNodZhang.setOnClickListener(curF); // 加载下一章

            Hd hd = new Hd(v, true);

            return hd;
        }

        @Override
        public void onBindViewHolder(@NonNull Hd h, int position) {
            // The footer has no word to bind.
            if (getItemViewType(position) == Type_Footer) return;

            DanCiBean b = list.get(position);

            h.tvWord.setText(b.words_name);//名字
            h.tvPron.setText(b.getYinBiaoFull());
            ZUtil.showOrGone(h.loSpeak, !b.isNo_soundAndYinBiao());// 无发音 ||无音标

            String mean = b.getShiYi("\n");
            h.tvMean.setText(mean);
            showOrGone(!TextUtils.isEmpty(mean), h.loMean, h.vLineB_Mean);

            setTv_orGone(h.tvJinYi, b.words_similar, h.loJinYi, h.lineB_JinYi);
//注释
            setTv_orGone(h.tvZhuShi, b.annotation_cn, h.loZhuShi, h.lineB_ZhuShi);

            setTv_orGone(h.tvMean_en, b.similar_cn, h.loEnShiYi, h.vLineB_enShiYi);

            addJuZis(h, b.getJuZis(), b.words_name);

            h.setNote(b.wn_content);

            // The image grid adapter always gets this word's list, and the grid and its divider
            // are hidden when the list is empty.
            List<String> imgs = b.getImgs();
            ((BaseQuickAdapter) h.lvImgs.getAdapter()).setNewData(imgs);

            ZUtil.showOrGone2(h.lvImgs, h.lineB_imgs, !ZUtil.isEmpty(imgs));
        }


        @Override
        public int getItemCount() {
            return ZUtil.isEmpty(list) ? 0 : (ZUtil.getSize(list) + 1);// 多出一页为末页
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions.
            return position;
        }
    }

}
