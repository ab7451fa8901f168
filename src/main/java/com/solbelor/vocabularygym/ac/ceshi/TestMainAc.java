/*
 * Shows the test modules from HomeModuleBean.getTestMods() as a two-column grid and routes a tap
 * to the right next screen. A module with id 6 opens the battle screen. Any other id is treated as
 * a test type. When the chapter number is above 1, that type's quizzes for the chapter are fetched
 * here and handed to TestSetAc.toQuizAc; otherwise TestSetAc opens so the user can pick chapters
 * first. Callers start this screen through toAc, whose extras applyP reads in onCreate, and
 * isLeftIn makes the slide animation match on entry and on back.
 */
package com.solbelor.vocabularygym.ac.ceshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.duizhan.BattleMainAc;
import com.solbelor.vocabularygym.bean.HomeModuleBean;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZAnimUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONArray;

/** 测试入口：选择测试类型
 */
public class TestMainAc extends BaseAc {
    private RecyclerView lv;
    /**
     * Loaded once when the activity is built and shared by AdpBar and BarHolder, which both index
     * it by adapter position, so it must not change without notifying the adapter.
     */
    private List<HomeModuleBean> list = HomeModuleBean.getTestMods();

    private String courseID;
    private int chpNO;
    private boolean isLeftIn=false;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);
        // Runs before the grid is set up so chpNO and isLeftIn are set before any tap; isTestChp
        // reads chpNO.
        applyP();
        setTitle("选择测试类型");

        lv = findViewById(R.id.lv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        lv.setLayoutManager(layoutManager);
        // Two spans here must match the span count of the GridLayoutManager above so the spacing
        // lines up with the columns.
        lv.addItemDecoration(new GridSpacingItemDecoration(2, ZUtil.dp2px(15), false));
        lv.setItemAnimator(new DefaultItemAnimator());
        AdpBar adapter = new AdpBar(this);
        lv.setAdapter(adapter);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide only plays when this screen was opened with the matching slide in
        // toAc(..., true).
        if(isLeftIn){
            ZAnimUtil.overLeftIn(ac,false);
        }
    }

    /**
     * Always uses the course id from ZStore, not the courseID extra, together with chpNO and the
     * chosen type. Both callbacks close the loading dialog, and on success the JSON array is
     * parsed into QuizBean objects and dispatched by type.
     */
    private void reqQuizs(int testType) {
        ZUIUtil.showDlg(ac);
        ZNetImpl.getQuizs_chp(ZStore.getCurCourseID(), chpNO, testType, new AbsOnResArr() {
            @Override public void onSuccess(JSONArray jaQuizs) {
                ZUIUtil.finishDlg();
                List<QuizBean> list = ZJson.parse(jaQuizs.toString(), new TypeReference<List<QuizBean>>() {
                });
                TestSetAc.toQuizAc(ac, testType, list);
            }

            @Override public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * For example chpNO 2 gives true, so quizzes are fetched directly; 0 (no extras) or 1 gives
     * false and leads to TestSetAc.
     */
    private boolean isTestChp() {
        return chpNO > 1;
    }

    /**
     * Opens without the slide animation.
     */
    public static void toAc(Activity ac, String courseID, int chpNO) {
        toAc(ac, courseID, chpNO, false);
    }

    public static void toAc(Activity ac, String courseID, int chpNO, boolean isLeftIn) {
        Intent inte = new Intent(ac, TestMainAc.class);
        inte.putExtra("courseID", courseID);
        inte.putExtra("chpNO", chpNO);
        inte.putExtra("isLeftIn", isLeftIn);
        ac.startActivity(inte);
        // Called right after startActivity so the transition applies to this launch.
        if(isLeftIn){
            ZAnimUtil.overLeftIn(ac,true);
        }
    }

    private void applyP() {
        Bundle b = getIntent().getExtras();
        // With no extras the fields keep their defaults: null course id, chapter 0 and no slide.
        if (b == null) return;
        courseID = b.getString("courseID");
        isLeftIn = b.getBoolean("isLeftIn",false);
        chpNO = b.getInt ("chpNO");
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView tvTitle;
        TextView tvSubTitle;

        BarHolder(View v) {
            super(v);
            img = v.findViewById(R.id.it_img);
            tvTitle = v.findViewById(R.id.it_tvTitle);
            tvSubTitle = v.findViewById(R.id.it_tvSubTitle);
            v.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            int pos = getAdapterPosition();
            HomeModuleBean item = list.get(pos);
            // Id 6 opens battle mode. Any other id is used directly as the test type,
            // which TestSetAc.toQuizAc handles for 1 to 5.
            if (item.id == 6) {
                ZUtil.toAc(ac, BattleMainAc.class);
            } else {     //跳转到答题界面
                if (TestMainAc.this.isTestChp()) {
                    reqQuizs(item.id);
                } else {
                    TestSetAc.toAc(ac, item.id);
                }

            }
        }
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context context) {
            ac = context;
        }

        @Override public BarHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View vContent = LayoutInflater.from(ac).inflate(R.layout.test_mod_item, viewGroup, false);
            return new BarHolder(vContent);
        }

        /**
         * Only the image and title are bound; the subtitle view keeps whatever the layout gives
         * it.
         */
        @Override public void onBindViewHolder(BarHolder holder, int position) {
            HomeModuleBean item = list.get(position);
            holder.img.setImageResource(item.imgRes);
            holder.tvTitle.setText(item.title);
        }

        @Override public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override public long getItemId(int position) {
            return position;
        }
    }
}
