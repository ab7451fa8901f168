/*
 * Entry screen for battles, with three pages in a ViewPager: against the machine, normal (random
 * match or invite a friend), and ranked. The radio tabs and the pages are kept in step both ways:
 * a tab click sets the page from the tab's tag, and a swipe checks the matching tab. The
 * difficulty list is fetched once in onCreate and cached. Actions that need it go through
 * reqNanDus with a callback that runs at once when the list is already loaded. The chosen course
 * is kept in the static currentKeCheng, which BattleInviteAc also reads and onResume shows again
 * after ChooseCourse.
 */
package com.solbelor.vocabularygym.ac.duizhan;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.NanDuBean;
import com.solbelor.vocabularygym.bean.PkQuizBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.activities.battles.AbsOnPageChange;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSocketMnger;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.AbsOnRes_FullData;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.util.newbie.IOnNewbie;
import com.solbelor.vocabularygym.util.newbie.ZNewbieMnger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 对战入口，主要包括人机和朋友、排位模式
 *
 */
public class BattleMainAc extends BaseAc implements OnClickListener {
    private final String Tag = BattleMainAc.class.getName();

    private RadioGroup radGrp;
    private ViewPager vp;
    private View radR;//排位赛栏

    /**
     * The level id for machine battles. It starts from the server's renji_defaut value and is
     * changed by the machine-mode dialog.
     */
    private int renJi_level = 0;
    /**
     * Set only when page 0 is built, so it is null before then. That is why refTvRenJi checks it.
     */
    private TextView tvTiKu_rj;

    TextView selectTiKuBtn;
    /**
     * Static, so the course outlives this activity. BattleInviteAc reads it when sending an
     * invite.
     */
    public static KeChengBean currentKeCheng;
    Button btnInvite;

    /**
     * Tag of the dialog's system radio, and the value getSelNanDu returns when nothing is checked.
     */
    private int Def_NanDu = 0;

    private List<NanDuBean> listNanDus;

    public final static int PkMode_RenJi = 1;//人机PK
    public final static int PkMode_Normal = 2;//普通PK
    public final static int PkMode_Rank = 3;//排位PK

    /**
     * Each page is built once and wired to this activity's click handler. destroyItem is not
     * overridden, and PagerAdapter's default throws, so the large offscreen limit set in onCreate
     * is what keeps pages from ever being destroyed.
     */
    private PagerAdapter adp = new PagerAdapter(){
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] arrLayoutRes = {R.layout.battle_renji_item, R.layout.battle_normal_item, R.layout.battle_rank_item};

            final Context ac = BattleMainAc.this;
            final OnClickListener it = BattleMainAc.this;

            // The page is inflated without attaching and then added by hand. Returning the same
            // view is what makes the identity check in isViewFromObject match.
            View page = getLayoutInflater().inflate(arrLayoutRes[position], container, false);
            if(position == 0){
                page.findViewById(R.id.btnCJ).setOnClickListener(it);
                page.findViewById(R.id.btnZJ).setOnClickListener(it);
                page.findViewById(R.id.btnGJ).setOnClickListener(it);

                tvTiKu_rj = page.findViewById(R.id.tvTiKu_rj);
                page.findViewById(R.id.loTiKu_rj).setOnClickListener(it);
            } else if(position == 1){
                page.findViewById(R.id.btnMatch_nm).setOnClickListener(it);
                btnInvite = page.findViewById(R.id.btnInvite);
                btnInvite.setOnClickListener(it);

                selectTiKuBtn = page.findViewById(R.id.selectTiKu);

                // The course is fetched only when none is cached. The reply may arrive later, so
                // the button text is set inside the callback after a null check.
                if(currentKeCheng == null){
                    ZNetImpl.getCurCourse(new AbsOnResT<KeChengBean>(){

                        @Override
                        public void onSuccess(KeChengBean data) {
                            currentKeCheng = data;
                            if(currentKeCheng != null)
                                selectTiKuBtn.setText(currentKeCheng.course_name);
                        }
                    });
                }else{
                    selectTiKuBtn.setText(currentKeCheng.course_name);
                }

                selectTiKuBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZUtil.toAc(ac, ChooseCourse.class);
                    }
                });
            } else if(position == 2){
                page.findViewById(R.id.btnMatch_rank).setOnClickListener(it);
            }

            container.addView(page);
            return page;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a course picked in ChooseCourse on return. selectTiKuBtn stays null until page 1
        // has been built.
        if(currentKeCheng != null && selectTiKuBtn != null){
            selectTiKuBtn.setText(currentKeCheng.course_name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_main);
        setTitle("选择对战模式");

        radGrp = findViewById(R.id.radGrp);
        vp = findViewById(R.id.vp);
        radR = findViewById(R.id.radR);

        View radL = findViewById(R.id.radL);
        View radM = findViewById(R.id.radM);
        radL.setOnClickListener(this);
        radM.setOnClickListener(this);
        radR.setOnClickListener(this);

        // Keeps all three pages alive, so the view fields they set stay valid and destroyItem is
        // never called.
        vp.setOffscreenPageLimit(10);
        vp.setAdapter(adp);
        vp.addOnPageChangeListener(new AbsOnPageChange(){

            @Override
            public void onPageSelected(int position) {
                Log.d(Tag, "debug>>onPageChange");
                int[] arrRads = {R.id.radL, R.id.radM, R.id.radR};
                // The order of arrRads must match the page order used in instantiateItem.
                radGrp.check(arrRads[position]);
            }
        });

        //延迟显示排位新手引导
        loBase.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 800 ms after onCreate. It points the ranked newbie guide at the ranked tab.
                showNewB_rank();
            }
        }, 800);

        reqNanDus(null);
    }

    /**请求难度列表，并初始化*/
    private void reqNanDus(final IOnGetNanDus onGet){
        // An empty list counts as not loaded. If the server returns no levels, each later action
        // fetches them again.
        if(!ZUtil.isEmpty(listNanDus)){
            if(onGet != null) onGet.onGetNanDus();
            return;
        }

        ZNetImpl.getNanDus(new AbsOnRes_FullData(){

            @Override
            public void onSuccess(JSONObject data) {
                // The full-data callback gives the whole response, so both the level array and the
                // machine default can be read from it.
                String jsonArr = data.optJSONArray("data").toString();
                listNanDus = ZJson.parse(jsonArr, new TypeReference<List<NanDuBean>>() {});

                renJi_level = data.optInt("renji_defaut");
                refTvRenJi();

                if(onGet != null) onGet.onGetNanDus();
            }
        }, true);
    }

    private void refTvRenJi(){
        if(tvTiKu_rj == null) return;

        // If no level has the current id, including while the list is still null, the label reads
        // "默认".
        NanDuBean b = NanDuBean.getB_byID(listNanDus, renJi_level);
        String strLv;
        if(b == null){
            strLv = "默认";
        }else{
            strLv = b.by_name;
        }

        ZUtil.setTv(tvTiKu_rj, strLv);
    }

    private void showNewB_rank(){
        ZNewbieMnger.getThis().showPk_Rank(ac, radR, new IOnNewbie() {

            @Override
            public void onClick(int newbieID) {}
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCJ://菜鸡
                // The three machine buttons differ only in the value forwarded as time1Ti to
                // BattlePkAc: 10, 7 and 5.
                reqPkJiQi(10);
                break;
            case R.id.btnZJ://普通
                reqPkJiQi(7);
                break;
            case R.id.btnGJ://高级
                reqPkJiQi(5);
                break;
            case R.id.btnMatch_nm://随机匹配
                BattleMatchAc.toAc(ac, 1, "");
                break;
            case R.id.btnInvite://邀请好友
                reqNanDus(new IOnGetNanDus(){

                    @Override
                    public void onGetNanDus() {
                        showDlg_selNanDu(false);
                    }
                });
                break;
            case R.id.btnMatch_rank://排位匹配
                BattleMatchAc.toAc(ac, 2, "");
                break;
            case R.id.loTiKu_rj://人机对战
                reqNanDus(new IOnGetNanDus(){

                    @Override
                    public void onGetNanDus() {
                        showDlg_selNanDu(true);
                    }
                });
                break;
            case R.id.radL:
            case R.id.radM:
            case R.id.radR:
                Log.d(Tag, "debug>>onClickTab");
                // Each tab's tag holds its page index as a string, for example "2" for the ranked
                // tab.
                vp.setCurrentItem(ZUtil.parseInt((String) v.getTag()));
                break;
        }
    }

    /**请求机器匹配*/
    private void reqPkJiQi(final int time1Ti){
        ZUIUtil.showDlg(ac);
        // The socket connection is started before the request, so it is ready when BattlePkAc
        // opens.
        ZSocketMnger.getThis().connect();
        ZNetImpl.pkJiQi(renJi_level, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject succ) {
                ZUIUtil.finishDlg();
                // peer_info is parsed as the opponent and passed to BattlePkAc together with the
                // quiz bean and its record id.
                UserBean web = ZJson.parse(succ.optJSONObject("peer_info").toString(), UserBean.class);
                PkQuizBean pk = PkQuizBean.parseBean(succ);

                BattlePkAc.toAc(ac, 1, time1Ti, pk.record_id, web, pk);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * true builds the machine question-bank picker, which pre-checks the current level. false
     * builds the difficulty picker for inviting a friend, which also shows the system option.
     */
    private void showDlg_selNanDu(final boolean isRenJiOrPk){
        final List<RadioButton> listRads = new ArrayList<>();
        Builder b = new Builder(ac);

        OnClickListener l = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radios sit in a GridLayout rather than a RadioGroup, so single choice is
                // kept by hand: uncheck everything in listRads, then check the tapped one.
                for (RadioButton r : listRads) {
                    r.setChecked(false);
                }
                ((RadioButton)v).setChecked(true);
            }
        };

        View viewDlg = ac.getLayoutInflater().inflate(R.layout.sel_nandu_dlg, null);
        TextView tvTitle_dlg = viewDlg.findViewById(R.id.tvTitle_dlg);
        View tvTip = viewDlg.findViewById(R.id.tvTip);
        View loSys = viewDlg.findViewById(R.id.loSys);
        tvTitle_dlg.setText(isRenJiOrPk ? "选择题库" : "选择难易级别");
        ZUtil.showOrGone(tvTip, isRenJiOrPk);
        ZUtil.showOrGone(loSys, !isRenJiOrPk);

        GridLayout grid = viewDlg.findViewById(R.id.grid);
        RadioButton radSys = viewDlg.findViewById(R.id.radSys);
        radSys.setTag(Def_NanDu);
        // The system radio joins the choice set only in invite mode; in machine mode its container
        // is hidden.
        if(!isRenJiOrPk)
            listRads.add(radSys);
        radSys.setOnClickListener(l);

        addNanDus(isRenJiOrPk, grid, l, listRads);

        b.setView(viewDlg);
        final AlertDialog dlg = b.show();

        viewDlg.findViewById(R.id.btnCancel_dlg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        viewDlg.findViewById(R.id.btnOk_dlg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // In machine mode the choice updates the label here. In invite mode it is carried
                // to BattleInviteAc; with nothing checked it is Def_NanDu.
                int nanDu = getSelNanDu(listRads);
                if(isRenJiOrPk){
                    renJi_level = nanDu;
                    refTvRenJi();

                }else{
                    //去邀请好友界面
                    BattleInviteAc.toAc(ac, nanDu);
                }
            }
        });
    }

    /**获取难度等级ID*/
    private int getSelNanDu(List<RadioButton> list){
        for(RadioButton r : list){
            if (r.isChecked()){
                // The first checked radio wins. The cast works because every tag set in this file
                // is a boxed int.
                return (int) r.getTag();
            }
        }

        return Def_NanDu;
    }

    private void addNanDus(boolean isRenJi, GridLayout grid, OnClickListener l, List<RadioButton> listRads){
        if(ZUtil.isEmpty(listNanDus)) return;

        LayoutInflater it = getLayoutInflater();

        for (int i = 0; i < listNanDus.size(); i++) {
            NanDuBean nandu = listNanDus.get(i);
            RadioButton rad = (RadioButton) it.inflate(R.layout.pk_nandu_item, grid, false);
            // Machine mode labels each radio with the bank name (by_name). Invite mode labels it
            // with the level name.
            ZUtil.setTv(rad, (isRenJi ? nandu.by_name : nandu.level_name));
            rad.setTag(nandu.level_id);
            rad.setOnClickListener(l);
            // Pre-checks the radio whose id equals the current machine level, so reopening the
            // dialog shows the last choice.
            if(isRenJi && nandu.level_id == renJi_level)
                rad.setChecked(true);

            grid.addView(rad);
            listRads.add(rad);
        }
    }

    /**
     * Called once the difficulty list is available, whether it came from the cache or from the
     * network.
     */
    interface IOnGetNanDus{
        void onGetNanDus();
    }
}
