package com.solbelor.vocabularygym.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.dancigc.FragDanCiGCMain;
import com.solbelor.vocabularygym.ac.dancigc.jingxuan.JingXuanAc;
import com.solbelor.vocabularygym.ac.home.FragMe;
import com.solbelor.vocabularygym.ac.home.FragSheQu;
import com.solbelor.vocabularygym.ac.jiyi.JiYiWordsAc;
import com.solbelor.vocabularygym.ac.kechengzx.KeChengZXMainAc;
import com.solbelor.vocabularygym.ac.me.msg.chat.ChatMainAc;
import com.solbelor.vocabularygym.ac.xuexi.ChapterListAc;
import com.solbelor.vocabularygym.ac.xuexi.EditChapterAc;
import com.solbelor.vocabularygym.ac.xuexi.FragWord;
import com.solbelor.vocabularygym.bean.HomeModuleBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.UnreadCntBean;
import com.solbelor.vocabularygym.bean.ZhangBean;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnSetChp;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZPush;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUpdater;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.AbsOnRes_FullData;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAc extends BaseAc implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private final String TAG = "HomeAc";
    /**
     * Static, so the featured-course check runs at most once per process, even if this screen is
     * recreated.
     */
    private static boolean hasReqJingXuan = false;

    private View loHome, loShequ, loOrder, loMsg, loMe;
    private RadioGroup radGrp;
    private RadioButton radHome, radSearch, radOrder, radMe;

    private FragWord fragWord;
    private FragSheQu fragSheQu;
    private ChatMainAc fragMsg;
    private View vMsgDot;

    /**
     * These two flags are set by the broadcast receiver and consumed on the next onResume, when
     * the tab switch is visible.
     */
    private boolean showFragLearn_onResume = false;
    private boolean showSheQuSub_onResume = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // The Learn tab (Tab_Order, hosted in loOrder) is shown first. This also creates fragWord,
        // which reqCurCourse needs.
        showFrag(Tab_Order);

        ZNetImpl.getMyKeChengs(true, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray data) {
                // An empty course list clears the stored current course instead of requesting one.
                if (data.length() > 0) {
                    reqCurCourse();
                } else {
                    ZStore.clearCurCourseID();
                }
            }
        });
        ZUtil.registerBc(ac, rec, "Msg_RefHomeWord");

        ZUpdater.check(ac, true, false);
        ZPush.getThis().reqBindToken();
        // Draws the dot from the last cached unread counts before onResume fetches fresh ones.
        refMsgCnt();

        ZUtil.registerBc(this, rec, "Msg_SetMyInfo");
        ZUtil.registerBc(this, rec, "Msg_ReqMyInfo"); // 其他地方触发广播 => 刷新个人信息
        ZUtil.registerBc(this, rec, "Msg_New_UMengMsg"); // 收到新消息;
        ZUtil.registerBc(this, rec, "Msg_ShowRef_SheQuSub"); // 显示社区

        boolean isDebug = ZConfig.isDebug;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reqMsgCnt();
        // Only one pending switch runs per resume, and Learn wins. If both flags are set, the
        // community flag stays set until the following resume.
        if (showFragLearn_onResume) {
            showFragLearn_onResume = false;
            radGrp.check(R.id.radLearn);
        } else if (showSheQuSub_onResume) {
            showSheQuSub_onResume = false;
            radGrp.check(R.id.radZYJ);
            if (fragSheQu != null) {
                fragSheQu.selSheQu();
            }
        }
        // The flag is set before the request, so a failed or skipped request is not retried in
        // this process.
        if (!hasReqJingXuan && ZUtil.isNetAvail()) {
            hasReqJingXuan = true;
            reqJingXuans();
        }
    }

    private void reqJingXuans() {
        // Debug builds never show the popup, but the once-per-process flag is already spent.
        if (ZConfig.isDebug) return;
        ZNetImpl.getJingXuan(true, new AbsOnRes_FullData() {
            @Override
            public void onSuccess(JSONObject obj) {
                boolean shouldPopup = obj.optInt("pop_up") > 0;
                if (!shouldPopup) return;
                List<KeChengBean> data = ZJson.parse(obj.optJSONArray("data").toString(), new TypeReference<List<KeChengBean>>() {
                });
                if (ZUtil.isEmpty(data)) return;
                String jingXuanNames = KeChengBean.getJingXuanNames_home(data);
                showDlg_JingXuan(jingXuanNames, data.size());
            }
        }, false);
    }

    private void showDlg_JingXuan(String jingXuanNames, int size) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        View dlgV = ac.getLayoutInflater().inflate(R.layout.jingxuan_dlg, null);
        ImageView imgClose = dlgV.findViewById(R.id.imgClose_jx);
        TextView tvJingXuan = dlgV.findViewById(R.id.tvJingXuan_jx);
        View sc = dlgV.findViewById(R.id.sc_jx);
        // Caps the list at 7 rows of 31.5dp; more entries scroll. Each row is rounded by dp2px
        // before multiplying. At density 2 that is 63px * 7 = 441px.
        if (size > 7) {
            sc.getLayoutParams().height = ZUtil.dp2px(31.5f) * 7;
        }

        tvJingXuan.setText(jingXuanNames);
        builder.setView(dlgV);
        AlertDialog dlg = builder.show();
        // Set after show(). Touching outside does nothing, so only the close icon, the Detail
        // button or back closes the dialog.
        dlg.setCanceledOnTouchOutside(false);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlgV.findViewById(R.id.btnDetail_jx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZUtil.toAc(HomeAc.this.ac, JingXuanAc.class);
                dlg.dismiss();
            }
        });
    }

    private void reqMyInfo() {
        ZNetImpl.getMyInfo(false, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj == null) return;
                ZStore.getThis().setUser(obj.toString());
            }
        });
    }

    private void reqMsgCnt() {
        ZNetImpl.getNewMsgCnt(false, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                // Kept in the static UnreadCntBean.b, so refMsgCnt and the message fragment read
                // the same counts.
                UnreadCntBean.b = ZJson.parse(data.toString(), UnreadCntBean.class);
                refMsgCnt();
            }
        });
    }

    public void refMsgCnt() {
        boolean unread = UnreadCntBean.hasUnread();
        // INVISIBLE rather than GONE, so the dot keeps its layout space.
        vMsgDot.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        // fragMsg is null until the Msg tab has been opened once.
        if (fragMsg != null) fragMsg.refNewCnt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One receiver serves all the registered actions, so a single unregister covers them.
        unregisterReceiver(rec);
    }

    @Override
    public void onBackPressed() {
        ZUtil.exit_on2Back(this);
    }

    public void clickHome() {
        radHome.performClick();
    }

    /**
     * 请求_当前课程信息
     */
    public void reqCurCourse() {
        boolean netFirst = !HomeModuleBean.isNone(-1);
        // The same ZhangBean instance goes to the request and later to onSetChp_toAc. Anything the
        // request stores in it is visible there.
        ZhangBean zhangB = new ZhangBean();
        String wordID = ZDbMnger.getThis().getCurWordID_curCourse();
        ZNetImpl.getCurCourse(netFirst, wordID, zhangB, new AbsOnResT<KeChengBean>() {
            @Override
            public void onSuccess(KeChengBean data_curCouse) {
                // The course ID is stored before validation, so even an invalid course becomes the
                // current one.
                ZStore.getThis().setCurCourseID(data_curCouse);
                boolean isValid = data_curCouse.isValid();
                boolean hasWords = data_curCouse.hasWords();
                boolean hasSetChp = data_curCouse.hasSetChp();
                boolean canStudy = isValid;
                // Invalid course opens the course center. A course without words opens its chapter
                // list. Words without chapters open EditChapterAc first and continue in its
                // callback. Otherwise the Learn fragment is loaded.
                if (!canStudy) { // 非法状态
                    ZUtil.toAc(ac, KeChengZXMainAc.class);
                    return;
                } else if (!hasWords) { // 有效，无词条
                    onSetChp_toAc(-1, data_curCouse, zhangB, wordID);
                } else {
                    if (!hasSetChp) { // 有词条，未分章
                        boolean isOrder = data_curCouse.isDefOrder();
                        EditChapterAc.toAc(ac, data_curCouse.course_id, data_curCouse.getTotalCnt(), data_curCouse.getCntPerChp(),
                                isOrder, new IOnSetChp() {
                                    @Override
                                    public void onSetChp() { // 分章回调
                                        onSetChp_toAc(-1, data_curCouse, zhangB, wordID);
                                    }
                                });
                    } else { // 有词条，有章
                        onSetChp_toAc(-1, data_curCouse, zhangB, wordID);
                    }
                }
            }

            @Override
            public void onFail() {
                // The two failure callbacks differ: the plain one resets the Learn fragment's
                // button, while retCode -1 returns to the Home tab.
                if (fragWord != null) {
                    fragWord.refBtnToSel();
                }
            }

            @Override
            public void onFail(int retCode) {
                if (retCode == -1) {
                    radHome.performClick();
                }
            }
        });
    }

    /**
     * Every call shown passes -1. Values 1 and 2 open the memorize and test screens instead.
     */
    private void onSetChp_toAc(int target, KeChengBean course, ZhangBean zhang, String wordId) {
        if (target == 1) {
            ZUtil.toAc(ac, JiYiWordsAc.class);
        } else if (target == 2) {
            ZUtil.toAc(ac, TestMainAc.class);
        } else if (target == -1) {
            if (!course.hasWords()) {
                ChapterListAc.toAc(ac, true, ZStore.getCurCourseID(), null);
            } else {
                // Requires fragWord, which is assigned the first time the Learn tab is shown.
                fragWord.initFrag(ac, course, zhang.getZhangNot0(), wordId);
            }
        }
    }

    /**
     * Tab indices also form fragment tags, from "home_0" to "home_4".
     */
    final private int Tab_Home = 0;
    final private int Tab_SheQu = 1;
    final private int Tab_Order = 2;
    final private int Tab_Msg = 3;
    final private int Tab_Me = 4;
    private int lastCheckedID = R.id.radDanCiGC;

    private void initView() {
        setContentView(R.layout.activity_home_tab, -1);

        vMsgDot = this.findViewById(R.id.vMsgDot);
        radGrp = this.findViewById(R.id.radGrp);
        radHome = this.findViewById(R.id.radDanCiGC);
        // Field names do not match tabs: radSearch is the radZYJ tab and radOrder is the radLearn
        // tab.
        radSearch = this.findViewById(R.id.radZYJ);
        radOrder = this.findViewById(R.id.radLearn);
        radMe = this.findViewById(R.id.radMe);

        loHome = this.findViewById(R.id.loHome);
        // The community tab's container is R.id.loSearch.
        loShequ = this.findViewById(R.id.loSearch);
        loOrder = this.findViewById(R.id.loOrder);
        loMsg = this.findViewById(R.id.loMsg);
        loMe = this.findViewById(R.id.loMe);

        radGrp.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radDanCiGC:
                showFrag(Tab_Home);
                break;
            case R.id.radZYJ:
                showFrag(Tab_SheQu);
                break;
            case R.id.radLearn:
                showFrag(Tab_Order);
                break;
            // radMsg has no field here; checking it still shows the Msg tab.
            case R.id.radMsg:
                showFrag(Tab_Msg);
                break;
            case R.id.radMe:
                showFrag(Tab_Me);
                break;
        }
        lastCheckedID = checkedId;
    }

    private void showFrag(int tp) {
        // Looks the fragment up by tag, so each tab's fragment is created only on its first visit
        // and reused afterwards.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(getFragTag(tp));
        // All containers are hidden and only the chosen one is shown. Fragments stay attached, so
        // each tab keeps its state.
        loHome.setVisibility(View.INVISIBLE);
        loShequ.setVisibility(View.INVISIBLE);
        loOrder.setVisibility(View.INVISIBLE);
        loMsg.setVisibility(View.INVISIBLE);
        loMe.setVisibility(View.INVISIBLE);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        if (tp == Tab_Home) {
            showTitle(tp, "单词广场");
            if (null == frag) {
                t.replace(R.id.loHome, new FragDanCiGCMain(), getFragTag(Tab_Home));
            }
            loHome.setVisibility(View.VISIBLE);
        } else if (tp == Tab_SheQu) {
            showTitle(tp, "自由记");
            if (null == frag) {
                FragSheQu ui = new FragSheQu();
                t.replace(R.id.loSearch, fragSheQu = ui, getFragTag(Tab_SheQu));
            }
            loShequ.setVisibility(View.VISIBLE);
        } else if (tp == Tab_Order) {
            showTitle(tp, "学习");
            if (null == frag) {
                FragWord ui = new FragWord();
                t.replace(R.id.loOrder, fragWord = ui, getFragTag(Tab_Order));
            }
            loOrder.setVisibility(View.VISIBLE);
        } else if (tp == Tab_Msg) {
            showTitle(tp, "消息");
            if (null == frag) {
                ChatMainAc ui = new ChatMainAc();
                t.replace(R.id.loMsg, fragMsg = ui, getFragTag(Tab_Msg));
            }
            loMsg.setVisibility(View.VISIBLE);
        } else if (tp == Tab_Me) {
            showTitle(tp, "我");
            if (null == frag) {
                t.replace(R.id.loMe, new FragMe(), getFragTag(Tab_Me));
            }
            loMe.setVisibility(View.VISIBLE);
        }

        // commit() is asynchronous: a newly added fragment is not attached until the transaction
        // runs on the main thread.
        t.commit();
    }

    private String getFragTag(int index) {
        return "home_" + index;
    }

    private void showTitle(int tp, int strID) {
        showTitle(tp, getString(strID));
    }

    private void showTitle(int tp, String title) {
    }

    @Override
    public void onClick(View v) {
    }

    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ignored until the Learn fragment exists. The tab switch waits for onResume because
            // this screen may be in the background.
            if (TextUtils.equals("Msg_RefHomeWord", action)) { // 当前课程_添加后
                if (fragWord != null) {
                    showFragLearn_onResume = true; // 切换到学习页签
                    reqCurCourse();
                }
            } else if (TextUtils.equals(action, "Msg_New_UMengMsg")) { // 收到新消息
                // Refreshes only while this screen is on top; otherwise the reqMsgCnt in onResume
                // picks the change up.
                if (AcMnger.topAc() == ac) reqMsgCnt();
            } else if (TextUtils.equals(action, "Msg_ReqMyInfo")) { // 个人信息_修改后
                reqMyInfo();
            } else if (TextUtils.equals(action, "Msg_ShowRef_SheQuSub")) { // 显示社区.onResume调一次
                // Only sets the flag; the tab switch and the community selection happen on the
                // next onResume.
                showSheQuSub_onResume = true;
            }
        }
    };
}
