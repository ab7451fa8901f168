/*
 * Runs the quiz where an English word is shown and the user types its meaning, with pages built
 * the same way as the word-typing quiz. onCreate flags every question with isTianCn, then opens
 * the keyboard on the first page's field after a short delay. Answers reach the bean through the
 * field's focus loss. For the last page they are copied directly in after_toItem at submit, so the
 * text is not lost while the field still has focus. Skip and the keyboard action key both advance
 * through toItem, and the action key refuses empty input.
 */
package com.solbelor.vocabularygym.ac.ceshi.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

/**
 * 描述：英文填意
 */
public class TianYiAc extends BaseQuizAc {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("英文填意");

        // Runs after super.onCreate has already taken list from list_bridge.
        if (!ZUtil.isEmpty(list)) {
            for (QuizBean b : list) {
                b.isTianCn = true;
            }
        }

        loBase.postDelayed(new Runnable() {
            @Override
            public void run() {
                Hd hd = getCurHd();
                if (null != hd) {
                    ZUtil.showKb(hd.et);
                }
            }
        }, 200);

    }

    public static void toAc(Context ctx, int quizType, java.util.List<QuizBean> list_bridge) {
        Intent in = new Intent(ctx, TianYiAc.class);
        in.putExtra(Ex_quizType, quizType);
        TianYiAc.list_bridge = list_bridge;
        ctx.startActivity(in);
    }

    /**
     * Holder kept as each page view's tag so getCurHd can reach that page's EditText.
     */
    class Hd {
        public EditText et;

        public String getEtStr() {
            return et.getText().toString();
        }
    }

    private Hd getCurHd() {
        if (ZUtil.isEmpty(list)) {
            return null;
        }
        View curV = ZUtil.getVpCurV(vp);
        return (Hd) curV.getTag();
    }

    @Override
    protected void after_toItem(int toIndex, boolean isSubmit) {
        if (isSubmit) {
            // Copies the last page's text directly, because its focus-loss save may not have fired
            // before the submit dialog.
            list.get(getCurI()).ans_str = getCurHd().getEtStr();
        }
    }

    @Override
    public Object initItem(ViewGroup container, int position) {
        final QuizBean b = list.get(position);
        View v = getLayoutInflater().inflate(R.layout.activity_tian_yi, container, false);
        final Hd hd = new Hd();
        v.setTag(hd);

        hd.et = v.findViewById(R.id.et);
        TextView tvWord = v.findViewById(R.id.tvWord);
        View btn = v.findViewById(R.id.btnSkip);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.isSkip = true;
                toItem(getCurI() + 1);
            }
        });

        hd.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events from a hardware enter are swallowed without acting, so one press
                // advances once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                if (TextUtils.isEmpty(hd.getEtStr())) {
                    ZToast.show("请输入释义!");
                    return true;
                }
                toItem(getCurI() + 1);
                return true;
            }
        });

        hd.et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    b.ans_str = hd.getEtStr();
                }
            }
        });

        // Both the word and a stored answer go through getStrNoNull, so null fields show as empty
        // text.
        tvWord.setText(ZUtil.getStrNoNull(b.words_title));
        hd.et.setText(ZUtil.getStrNoNull(b.ans_str));
        container.addView(v);
        return v;
    }

}
