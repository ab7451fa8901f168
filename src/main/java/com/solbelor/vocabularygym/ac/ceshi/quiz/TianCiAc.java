/*
 * Runs the fill-in-the-word quiz: each page shows the question's meaning text, and the user types
 * the answer into an EditText. Each page's view carries an Hd holder as its tag, and getCurHd
 * reads it back for the current page. Typed text is saved on the bean when the field loses focus.
 * For the last page, after_toItem copies the text directly when submit is reached. Skip marks the
 * bean skipped and moves on, and the keyboard's action key moves on only when the field is not
 * empty.
 */
package com.solbelor.vocabularygym.ac.ceshi.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
 * 描述：中文填词
 */
public class TianCiAc extends BaseQuizAc implements View.OnClickListener{

    private EditText et;
    private String Tag = TianCiAc.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("中文填词测试");

        // Delayed by 200 ms so the first page has been built and can be found before its field
        // gets the keyboard.
        loBase.postDelayed(new Runnable() {
            @Override
            public void run() {
                Hd hd = getCurHd();
                if(null != hd){
                    ZUtil.showKb(hd.et);
                }
            }
        }, 200);

    }

    public static void toAc(Context ctx, int quizType, java.util.List<QuizBean> list_bridge) {
        Intent in = new Intent(ctx, TianCiAc.class);
        in.putExtra(Ex_quizType, quizType);
        TianCiAc.list_bridge = list_bridge;
        ctx.startActivity(in);
    }

    /**
     * Per-page holder stored as the page view's tag, so the current page's EditText can be found
     * from the pager.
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
            // The last field may still have focus, so its focus-loss save may not have run yet.
            // The current text is stored here before the submit dialog's upload reads the answers.
            list.get(getCurI()).ans_str = getCurHd().getEtStr();
        }
    }

    @Override
    public Object initItem(ViewGroup container, final int position) {
        final QuizBean b = list.get(position);
        View v = getLayoutInflater().inflate(R.layout.activity_tian_ci, container, false);
        final Hd hd = new Hd();
        v.setTag(hd);

        hd.et = v.findViewById(R.id.et);
        TextView tvMean = v.findViewById(R.id.tvMean);
        View btn = v.findViewById(R.id.btnSkip);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is flagged skipped even though the pager then moves on as for any
                // answer. On the last page this opens the submit dialog.
                b.isSkip = true;
                toItem(getCurI() + 1);
            }
        });

        hd.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down half of a hardware enter event is acted on, so one press moves
                // one page. Every event is consumed.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                if (TextUtils.isEmpty(hd.getEtStr())) {
                    ZToast.show("请输入单词!");
                    return true;
                }
                toItem(getCurI() + 1);
                return true;
            }
        });

        hd.et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(Tag, "debug>>onFocus:"+hasFocus+",pos:"+position);
                if (!hasFocus) {
                    // Text is saved on blur, so pages left by swiping also keep what was typed.
                    b.ans_str = hd.getEtStr();
                }
            }
        });

        // Text saved earlier is restored when a page is built again, and a null answer shows as
        // empty.
        hd.et.setText(ZUtil.getStrNoNull(b.ans_str));

        tvMean.setText(b.getMean_tianCi());
        container.addView(v);
        return v;
    }


}
