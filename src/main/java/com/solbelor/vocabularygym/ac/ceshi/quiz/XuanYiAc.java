/*
 * Runs the listen-and-choose quiz: the word's sound, not its text, is played, and the user picks a
 * meaning from radio buttons. The current question's word is played when the screen opens and
 * after every page move that is not a submit. The speaker image on each page replays that page's
 * word. Choosing an option saves its one-based key in selKey and advances with toItem, as the
 * other choice quizzes do.
 */
package com.solbelor.vocabularygym.ac.ceshi.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.util.ZSndMnger;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

/**
 * 描述：听音选意
 */
public class XuanYiAc extends BaseQuizAc {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("听音选意测试");
        // getCurI is still 0 here, so the first question's word is played.
        speakCur();
    }

    public static void toAc(Context ctx, int quizType, java.util.List<QuizBean> list_bridge) {
        Intent in = new Intent(ctx, XuanYiAc.class);
        in.putExtra(Ex_quizType, quizType);
        XuanYiAc.list_bridge = list_bridge;
        ctx.startActivity(in);
    }

    private void speakCur() {
        if (ZUtil.isEmpty(list)) {
            return;
        }
        QuizBean cur = list.get(getCurI());
        ZSndMnger.mpPlay(cur.words_title);
    }

    @Override
    protected void after_toItem(int toIndex, boolean isSubmit) {
        // No sound on submit, since the pager did not move and the confirm dialog is showing.
        if (!isSubmit) {
            speakCur();
        }
    }

    @Override
    public Object initItem(ViewGroup container, int position) {
        View v = getLayoutInflater().inflate(R.layout.activity_xuan_yi, container, false);

        ImageView imgSnd = v.findViewById(R.id.imgSnd);
        RadioGroup loOpts = v.findViewById(R.id.loOpts);

        final QuizBean b = list.get(position);
        imgSnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays this page's own word, which is captured when the page is built, not the
                // pager's current one.
                ZSndMnger.mpPlay(b.words_title);
            }
        });
        addOpts(loOpts, b.words_text, position);

        container.addView(v);

        return v;
    }

    private void addOpts(RadioGroup loOpts, java.util.List<String> list, int pos) {
        // Takes the question from the field list; the parameter list carries only the options.
        final QuizBean b = this.list.get(pos);
        View.OnClickListener clickOpt = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int key = (int) v.getTag();
                b.selKey = key;
                toItem(getCurI() + 1);
            }
        };

        int size = ZUtil.getSize(list);
        for (int i = 0; i < size; i++) {
            RadioButton btn = (RadioButton) getLayoutInflater().inflate(R.layout.yin_xuanci_2_opt_item, loOpts, false);
            btn.setText(ZUtil.getStrNoNull(list.get(i)));
            btn.setOnClickListener(clickOpt);

            // Keys are index plus one, so selKey 0 leaves every option unchecked. Three options
            // give keys 1, 2 and 3.
            int key = i + 1;
            btn.setTag(key);

            btn.setChecked(b.selKey == key);
            loOpts.addView(btn);
        }
    }

}
