/*
 * Lets the user choose chapters of the current course and a question count for one test type, then
 * fetches the quizzes and opens the matching quiz screen. The chapter list comes from getCurCourse
 * and stays empty until that reply arrives. Chosen chapters are kept as 1-based chapter numbers in
 * a set that the per-row check boxes and the select-all box both update, and the two are kept in
 * step. The right-hand button runs reqQuizs, which checks the input, joins the chosen numbers into
 * a comma list and sends the request. toQuizAc is static and is also used by TestMainAc.
 */
package com.solbelor.vocabularygym.ac.ceshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.ceshi.quiz.TianCiAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.TianYiAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.WanXingAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.XuanCiAc;
import com.solbelor.vocabularygym.ac.ceshi.quiz.XuanYiAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class TestSetAc extends BaseAc implements View.OnClickListener {
    private KeChengBean course;
    /**
     * Holds chapter numbers (position + 1), not positions; being a set, adding a number twice has
     * no effect.
     */
    private Set<Integer> list = new HashSet<>();

    /**
     * Test type from the launching intent, sent with the request and used to pick the quiz screen.
     */
    private int type;
    private RecyclerView lv;
    private AdpBar adp;
    private TextView tvCourseName;
    private CheckBox cbAll;
    private EditText etCnt;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_set);
        applyP();
        setTitle("设置测试");
        tvCourseName = findViewById(R.id.tvCourseName);
        lv = findViewById(R.id.lv);
        cbAll = findViewById(R.id.cbAll);
        etCnt = findViewById(R.id.etCnt);


        cbAll.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        lv.setLayoutManager(layoutManager);
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);
        // The right button shares this class's onClick, which tells it apart from cbAll by view
        // id.
        showBtnRight("完成", this);

        tvCourseName.setText("当前课程：《" + ZStore.getCurCourseName() + "》");
        // Until this reply sets course, getItemCount and getChpCnt both return 0.
        reqChapters();
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnRight) {
            reqQuizs();
        } else if (id == R.id.cbAll) {
            checkAll(cbAll.isChecked());
        }
    }

    private int getChpCnt() {
        // Any missing link in the course chain counts as no chapters, so a select-all before
        // loading adds nothing.
        if (course == null || course.part_info == null || course.part_info.sections == null) return 0;
        return course.part_info.sections.size();
    }

    private void reqChapters() {
        ZNetImpl.getCurCourse(new AbsOnResT<KeChengBean>() {
            @Override public void onSuccess(KeChengBean item) {
                course = item;
                adp.notifyDataSetChanged();

                // In debug builds everything is preselected and the count is set to exactly the
                // minimum the check in reqQuizs accepts.
                if (ZConfig.isDebug) {
                    checkAll(true);
                    etCnt.setText("20");
                }
            }
        });
    }

    private void reqQuizs() {
        // The dialog is shown before validation, so each early return has to close it again.
        ZUIUtil.showDlg(ac);

        int nCnt = ZUtil.parseInt(etCnt.getText().toString());

        if (list.isEmpty()) {
            ZToast.show("请选择测试范围!");
            ZUIUtil.finishDlg();
            return;
        }
        // For example 15 is rejected and 20 is accepted.
        if (nCnt < 20) {
            ZToast.show("题量不能小于20!");
            ZUIUtil.finishDlg();
            return;
        }

        String strIds = ZJson.serialize(list);            //"[60,31,22,13]"
        strIds = strIds.substring(1, strIds.length() - 1);//"60,31,22,13"

        // The course id comes from ZStore, while the chapter list and count come from this screen.
        ZNetImpl.getQuizs(ZStore.getCurCourseID(), strIds, nCnt, type,
                new AbsOnResArr() {
                    @Override public void onSuccess(JSONArray jaQuizs) {
                        ZUIUtil.finishDlg();
                        List<QuizBean> list = ZJson.parse(jaQuizs.toString(), new TypeReference<List<QuizBean>>() {
                        });
                        TestSetAc.toQuizAc(ac, type, list);
                    }
                });
    }

    /**
     * An empty list only shows a toast. The switch has no default, so a type outside 1 to 5 opens
     * nothing.
     */
    public static void toQuizAc(Context ac, int testType, List<QuizBean> list) {
        if (ZUtil.isEmpty(list)) {
            ZToast.show("没有题目!");
            return;
        }
        switch (testType) {
            case 1://填词
                TianCiAc.toAc(ac, testType, list);
                break;
            case 2://填义
                TianYiAc.toAc(ac, testType, list);
                break;
            case 3://选词
                XuanCiAc.toAc(ac, testType, list);
                break;
            case 4://选义
                XuanYiAc.toAc(ac, testType, list);
                break;
            case 5://完形
                WanXingAc.toAc(ac, testType, list);
                break;
        }
    }

    /**
     * 全选 / 全部取消选择
     */
    private void checkAll(boolean isCheckAll) {
        // Clearing removes every choice, including ones made row by row.
        if (!isCheckAll) {
            list.clear();
            adp.notifyDataSetChanged();
            return;
        }

        int cnt = getChpCnt();
        // With three sections this adds 1, 2 and 3; numbers already in the set stay as they are.
        for (int i = 0; i < cnt; i++) {
            list.add(getChpNO_byPos(i));
        }
        adp.notifyDataSetChanged();
    }

    private boolean isAllCheck() {
        // Comparing sizes is enough because the set only ever holds numbers from 1 to the chapter
        // count.
        return list.size() == getChpCnt();
    }

    public static void toAc(Context ac, int typeQuiz) {
        Intent inte = new Intent(ac, TestSetAc.class);
        inte.putExtra("type", typeQuiz);
        ac.startActivity(inte);
    }

    private void applyP() {
        Bundle b = getIntent().getExtras();
        type = b.getInt("type");
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override public BarHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(ac).inflate(R.layout.test_chapter_item, viewGroup, false);
            return new BarHolder(v);
        }

        @Override public void onBindViewHolder(BarHolder holder, int position) {
            // Rows are numbered from 1, so position 0 shows chapter 1.
            int chpNO = getChpNO_byPos(position);
            String s = "";
            if (course != null && course.part_info != null && course.part_info.sections != null) {
                // Since position is chpNO minus 1, a size of at least chpNO keeps the get within
                // range.
                if (course.part_info.sections.size() >= chpNO) {
                    s = course.part_info.sections.get(position).section_name;
                }
            }
            holder.tvChapter.setText(chpNO + "." + s);
            // The checked state is restored from the set on every bind, so recycled rows do not
            // keep an old tick.
            holder.tvChapter.setChecked(list.contains(chpNO));
        }

        @Override public int getItemCount() {
            return (course == null || course.part_info == null || course.part_info.sections == null) ? 0 : course.part_info.sections.size();
        }

        @Override public long getItemId(int position) {
            return position;
        }
    }

    private int getChpNO_byPos(int pos) {
        // Chapter numbers are positions shifted by one, used for both display and the request.
        return 1 + pos;
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        CheckBox tvChapter;

        BarHolder(View v) {
            super(v);
            tvChapter = v.findViewById(R.id.tvChapter);
            tvChapter.setOnClickListener(this);
        }

        @Override public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            return true;
        }

        @Override public void onClick(View v) {
            int pos = getAdapterPosition();
            int id = v.getId();
            if (id == R.id.tvChapter) {
                // The check box has already toggled when its click listener runs, so isChecked
                // gives the new state.
                ZUtil.addOrDel(((CheckBox) v).isChecked(), list, getChpNO_byPos(pos));
                // setChecked does not fire cbAll's click listener, so updating the select-all box
                // here does not call checkAll.
                cbAll.setChecked(isAllCheck());
            }
        }
    }

}
