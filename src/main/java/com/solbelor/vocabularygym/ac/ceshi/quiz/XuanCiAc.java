/*
 * Runs the English word-choice quiz using the same page layout and option logic as the cloze quiz.
 * Each page shows words_title with one radio button per option string. Tapping an option records
 * its one-based key in selKey and advances with toItem. Tapping on the final page triggers the
 * submit dialog. Stored choices are checked again whenever a page is rebuilt.
 */
package com.solbelor.vocabularygym.ac.ceshi.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

/**
 * 描述：英文选词测试
 */
public class XuanCiAc extends BaseQuizAc implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("英文选词测试");
    }

    public static void toAc(Context ctx, int quizType, java.util.List<QuizBean> list_bridge) {
        Intent in = new Intent(ctx, XuanCiAc.class);
        in.putExtra(Ex_quizType, quizType);
        XuanCiAc.list_bridge = list_bridge;
        ctx.startActivity(in);
    }

    @Override
    public Object initItem(ViewGroup container, int position) {
        View v = getLayoutInflater().inflate(R.layout.activity_wan_xing, container, false);

        TextView tvMain = v.findViewById(R.id.tvMain);
        RadioGroup loOpts = v.findViewById(R.id.loOpts);

        QuizBean b = list.get(position);
        tvMain.setText(ZUtil.getStrNoNull(b.words_title));

        addOpts(loOpts, b.words_text, position);

        container.addView(v);
        return v;
    }

    private void addOpts(RadioGroup loOpts, java.util.List<String> list, int pos) {
        // The field list holds the questions; the parameter list shadows it and holds only this
        // question's option strings.
        final QuizBean b = this.list.get(pos);
        View.OnClickListener clickOpt = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the one-based key set on the button below.
                int key = (int) v.getTag();
                b.selKey = key;
                toItem(getCurI() + 1);
            }
        };

        int size = ZUtil.getSize(list);
        for (int i = 0; i < size; i++) {
            RadioButton btn = (RadioButton) getLayoutInflater().inflate(R.layout.yin_xuanci_opt_item, loOpts, false);
            btn.setText(ZUtil.getStrNoNull(list.get(i)));
            btn.setOnClickListener(clickOpt);

            // One-based keys: option index 2 becomes key 3. A selKey of 0 checks nothing.
            int key = i + 1;
            btn.setTag(key);

            btn.setChecked(b.selKey == key);
            loOpts.addView(btn);
        }
    }
}
