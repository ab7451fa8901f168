/*
 * Shows a three-page pager whose pages the adapter inflates and wires to this activity's click
 * handler, and keeps it in step with a radio group in both directions. onCreate loads the level
 * list through testService.getLevel and caches it in listNanDus. That list labels the page-0 level
 * text and fills the selection dialog. The dialog's choice goes into renJi_level or currentLevel,
 * depending on which page opened it. Page-0 buttons send a pve request for renJi_level and open
 * BattlePkActivity with the result, while the page-1 and page-2 buttons open BattleMatchActivity
 * or BattleInviteActivity.
 */
package com.solbelor.vocabularygym.activities.battles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.api.responses.GetCurrentCourseResponseData;
import com.solbelor.vocabularygym.api.responses.PkGetLevelResponse;
import com.solbelor.vocabularygym.databinding.ActivityBattleMainBinding;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.TestService;
import com.solbelor.vocabularygym.utilities.SocketManager;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BattleMainActivity extends BaseActivity<ActivityBattleMainBinding> implements View.OnClickListener {

    public static final int PkMode_RenJi =1; //人机
    public static final int PkMode_Normal =2;//普通匹配
    public static final int PkMode_Rank =3; //排位赛

    public static Course currentKeCheng;  //当前课程

    int currentLevel = 4;

    TextView selectLevelBtn;
    /* 对战邀请 */
    Button btnInvite;
    /* 普通对战部分 */
    TextView selectTiKuBtn;
    TextView selectTiKuName;
    CourseService courseService = new CourseService();
    TestService testService = new TestService();
    GetCurrentCourseResponseData currentCourse = null;
    private List<PkGetLevelResponse> listNanDus;

    /**
     * Builds each page on demand: position 0 to 2 indexes resIds, adds the view to the container
     * and returns the view itself as the page key, which isViewFromObject compares by identity.
     * Pages 0 and 1 both look up selectTiKu and selectLevel, so whichever page is built last owns
     * selectTiKuBtn and selectLevelBtn.
     */
    private final PagerAdapter BattleMainPagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] resIds = new int[]{
                    R.layout.battle_renji_item,
                    R.layout.battle_normal_item,
                    R.layout.battle_rank_item,
            };

            View view = getLayoutInflater().inflate(resIds[position], container, false);

            //各页面专属操作
            if (position == 0) {
                //人机对战部分
                view.findViewById(R.id.btnCJ).setOnClickListener(BattleMainActivity.this);
                view.findViewById(R.id.btnZJ).setOnClickListener(BattleMainActivity.this);
                view.findViewById(R.id.btnGJ).setOnClickListener(BattleMainActivity.this);
                tvTiKu_rj = view.findViewById(R.id.tvTiKu_rj);
                tvTiKu_rj.setOnClickListener(BattleMainActivity.this);
                selectTiKuBtn  = view.findViewById(R.id.selectTiKu);
                selectLevelBtn  = view.findViewById(R.id.selectLevel);

                view.findViewById(R.id.loTiKu_rj).setOnClickListener(BattleMainActivity.this);
            } else if (position == 1) {
                //普通对战部分
                view.findViewById(R.id.btnMatch_nm).setOnClickListener(BattleMainActivity.this);
                btnInvite = view.findViewById(R.id.btnInvite);
                btnInvite.setOnClickListener(BattleMainActivity.this);
                selectTiKuBtn  = view.findViewById(R.id.selectTiKu);
                selectLevelBtn  = view.findViewById(R.id.selectLevel);
                selectTiKuName = view.findViewById(R.id.selectLevel);
                // The course arrives asynchronously, and until it does currentCourse stays null,
                // so a dialog opened before then hides the course radio.
                courseService.getCurrentCourse().thenAccept(ret->{
                    currentCourse = ret;
                });
                // If getLevel has not finished yet, the label keeps its layout text, because
                // listNanDus is still null here.
                if(null != listNanDus){
                    PkGetLevelResponse pkq =listNanDus.stream()
                            .filter(x -> x.level_id == renJi_level)
                            .findFirst()
                            .orElse(null);
                    if(pkq != null){
                        selectLevelBtn.setText(pkq.level_name);
                    }
                }
                selectTiKuBtn.setOnClickListener(v -> {
                    showDlg_selNanDu(false);
                });
            } else if (position == 2) {
                //排位赛部分
                view.findViewById(R.id.btnMatch_rank).setOnClickListener(BattleMainActivity.this);
            }

            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    };

    //人机部分
    private int renJi_level = 4;//人机对战题库 level_id
    private TextView tvTiKu_rj;

    /**
     * Supplies the view binding, which the base activity keeps in binding.
     */
    @Override
    public ActivityBattleMainBinding initializeBinding() {
        return ActivityBattleMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewOnClickListener();

        // A limit of 10 is above the three pages, so every page stays attached once built, and the
        // fields assigned in instantiateItem keep pointing at live views.
        binding.vp.setOffscreenPageLimit(10);
        binding.vp.setAdapter(BattleMainPagerAdapter);
        // Pager to radio group; radIds lists the radios in page order, so page 1 checks radM.
        binding.vp.addOnPageChangeListener(new AbsOnPageChange() {
            @Override
            public void onPageSelected(int position) {
                int[] radIds = new int[]{R.id.radL, R.id.radM, R.id.radR};
                binding.radGrp.check(radIds[position]);
            }
        });

        //只为了预先加载题库名称
        testService.getLevel().thenAccept(ret -> {
            this.listNanDus = ret;
            PkGetLevelResponse pkq =listNanDus.stream()
                    .filter(x -> x.level_id == renJi_level)
                    .findFirst()
                    .orElse(null);
            if(pkq != null){
                tvTiKu_rj.setText(pkq.level_name);
            }
        });
    }

    /**
     * Only the three page-switch radios are wired here; the page buttons are wired in
     * instantiateItem.
     */
    void setViewOnClickListener() {
        binding.radL.setOnClickListener(this);
        binding.radM.setOnClickListener(this);
        binding.radR.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radL:
            case R.id.radM:
            case R.id.radR: {
                // Radio group to pager: each radio carries its page index as a String tag, parsed
                // back to an int.
                binding.vp.setCurrentItem(Utils.parseInt((String) v.getTag()));
                break;
            }

            // The numbers 10, 7 and 5 are only forwarded to BattlePkActivity as its level
            // argument; the pve request itself always uses renJi_level.
            case R.id.btnCJ:
                reqPkJiQi(10);
                break;
            case R.id.btnZJ:
                reqPkJiQi(7);
                break;
            case R.id.btnGJ:
                reqPkJiQi(5);
                break;
            case R.id.tvTiKu_rj:
            case R.id.loTiKu_rj:
                // reqNanDus runs the callback whether or not the list is loaded, so with no levels
                // the dialog shows only its fixed parts.
                reqNanDus(() -> showDlg_selNanDu(true));
                break;
            case R.id.btnInvite:
                BattleInviteActivity.toAc(this, currentLevel);
                break;
            case R.id.btnMatch_nm:
                BattleMatchActivity.toAc(this, BattleMatchActivity.From_NormalMatch,"");
                break;
            case R.id.btnMatch_rank:
                BattleMatchActivity.toAc(this, BattleMatchActivity.From_RankMatch,"");
                break;
        }
    }

    //人机对战
    private void reqPkJiQi(int level) {

        UIUtils.showLoading(this);
        SocketManager.getThis();//先初始化
        testService.pve(renJi_level).thenAccept(ret -> {
            UIUtils.hideLoading();
            if (null == ret) {
                return;
            }
            BattlePkActivity.toAc(this, PkMode_RenJi, level, ret.record_id, ret.peer_info, ret.toQuiz());
        });
    }

    /**
     * Runs cb, if non-null, once in either branch; the early return keeps it from running twice
     * when the list is already loaded.
     */
    private void reqNanDus(IOnGetNanDus cb) {

        if (null != listNanDus && !listNanDus.isEmpty()) {
            if (null != cb) {
                cb.onGetNanDus();
            }
            return;
        }
        if (null != cb) {
            cb.onGetNanDus();
        }
    }

    /**
     * Builds a single-choice dialog from the course radio and one radio per cached level. true
     * serves page 0 (label tvTiKu_rj, value renJi_level) and false serves page 1 (value
     * currentLevel). Confirming reads the checked radio's tag; cancelling restores the page-0
     * label.
     */
    private void showDlg_selNanDu(boolean isRenJiDuiZhan) {

        String title = "\u9009\u62e9\u9898\u5e93";

        List<RadioButton> rads = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The radios sit in a GridLayout rather than a RadioGroup, so exclusivity is done by hand:
        // clear everything in rads, then check the clicked one. In page-0 mode each click also
        // previews its text on tvTiKu_rj.
        View.OnClickListener l = (v) -> {

            for (RadioButton rad : rads) {
                rad.setChecked(false);
            }
            RadioButton radio = (RadioButton) v;
            radio.setChecked(true);

            if (isRenJiDuiZhan) {
                tvTiKu_rj.setText(radio.getText());
            }
        };

        View view = getLayoutInflater().inflate(R.layout.sel_nandu_dlg, null);

        TextView tvTitle_dlg = view.findViewById(R.id.tvTitle_dlg);
        View loTip = view.findViewById(R.id.tvTip);
        View loSys = view.findViewById(R.id.loSys);

        tvTitle_dlg.setText(title);
        UIUtils.showOrGone(loTip, isRenJiDuiZhan);

        UIUtils.showOrGone(loSys, !isRenJiDuiZhan);

        GridLayout grid = view.findViewById(R.id.grid);

        //将系统题库，作为第 0 个
        currentCourseRadioButton = view.findViewById(R.id.radSys);
        // The course radio stays visible only when a course with a non-empty name has loaded.
        if(null == currentCourse){
            currentCourseRadioButton.setVisibility(View.GONE);
        }
        else if (!Utils.isEmpty(currentCourse.course_name)) {
            currentCourseRadioButton.setText("\u6b63\u5728\u5b66\u4e60\uff1a" + currentCourse.course_name);
        }else{
            currentCourseRadioButton.setVisibility(View.GONE);
        }
        // Tag 0 makes getSelNanDu return 0 when the course radio is chosen. In page-1 mode it is
        // added first, so it also sits at index 0 of rads.
        currentCourseRadioButton.setTag(0);
        if(!isRenJiDuiZhan){
            rads.add(currentCourseRadioButton);
        }
        currentCourseRadioButton.setOnClickListener(l);

        addNanDus(isRenJiDuiZhan, grid, l, rads);

        builder.setView(view);
        AlertDialog dlg = builder.show();
        // Dismissing without confirming calls refTvRenJi to undo any label preview made by the
        // click listener.
        view.findViewById(R.id.btnCancel_dlg).setOnClickListener(v -> {
            dlg.dismiss();
            if (isRenJiDuiZhan) {
                refTvRenJi();
            }
        });
        dlg.setOnCancelListener(d -> {
            if (isRenJiDuiZhan) {
                refTvRenJi();
            }
        });
        view.findViewById(R.id.btnOk_dlg).setOnClickListener(v -> {
            dlg.dismiss();
            int nandu = getSelNanDu(rads);
            if(isRenJiDuiZhan){
                renJi_level = nandu;
                refTvRenJi();
            }
            //普通对战时
            else {
                // rads is indexed by the chosen tag. For example, picking the course radio gives
                // 0, and rads.get(0) is that radio, whose prefix is stripped before display. Any
                // exception is printed and leaves the label unchanged.
                currentLevel = nandu;
                if(null != selectTiKuName){
                    try {
                        selectTiKuName.setVisibility(View.VISIBLE);
                        String text= rads.get(currentLevel).getText().toString();
                        text = text.replace("\u6b63\u5728\u5b66\u4e60\uff1a","").trim();
                        text = text.replace("\u6b63\u5728\u5b66\u4e60","").trim();
                        selectTiKuName.setText(text);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

            }

        });
    }

    /**
     * Re-derives the page-0 label from renJi_level and the cached list, using by_name to match the
     * dialog's page-0 radio text.
     */
    private void refTvRenJi() {
        if (null == tvTiKu_rj) {
            return;
        }
        // If listNanDus is not loaded or has no matching level, a fixed fallback label is
        // shown.
        PkGetLevelResponse pkq = null == listNanDus ? null : listNanDus.stream()
                .filter(x -> x.level_id == renJi_level)
                .findFirst()
                .orElse(null);
        String text = null == pkq ? "\u9ed8\u8ba4" : pkq.by_name;
        tvTiKu_rj.setText(text);
    }

    RadioButton currentCourseRadioButton ;
    /**
     * Returns the tag of the first checked radio in rads. If none is checked, it falls back to the
     * current currentLevel.
     */
    private int getSelNanDu(List<RadioButton> rads) {
        int nandu = currentLevel;
        for (RadioButton rad : rads) {
            if (rad.isChecked()) {
                nandu = (int) rad.getTag();
                break;
            }
        }
        return nandu;
    }

    /**
     * Adds one radio per cached level in list order, tagged with level_id and labelled with
     * by_name (page 0) or level_name (page 1). It pre-checks the radio matching the stored
     * selection. In page-1 mode it unchecks the course radio so that only one looks selected. Does
     * nothing when the list is null or empty.
     */
    private void addNanDus(boolean isRenJiDuiZhan, GridLayout grid, View.OnClickListener l, List<RadioButton> rads) {
        if (null == listNanDus || listNanDus.isEmpty()) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < listNanDus.size(); i++) {

            PkGetLevelResponse nanDu = listNanDus.get(i);
            RadioButton rad = (RadioButton) inflater.inflate(R.layout.pk_nandu_item, grid, false);

            rad.setText(isRenJiDuiZhan ? nanDu.by_name : nanDu.level_name);
            rad.setTag(nanDu.level_id);

            rad.setOnClickListener(l);

            if (isRenJiDuiZhan && nanDu.level_id == renJi_level) {
                rad.setChecked(true);
            }

            if (!isRenJiDuiZhan&& nanDu.level_id == currentLevel) {
                rad.setChecked(true);
                if(currentCourseRadioButton!=null){
                    currentCourseRadioButton.setChecked(false);
                }
            }

            grid.addView(rad);

            rads.add(rad);
        }
    }

    /**
     * Callback that reqNanDus runs once the level list is available or known to be missing.
     */
    interface IOnGetNanDus {
        void onGetNanDus();
    }
}
