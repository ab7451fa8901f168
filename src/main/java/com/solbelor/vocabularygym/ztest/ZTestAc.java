/*
 * Test screen that receives one quiz list through a static field set by toAc and builds a second
 * list of three new QuizBean objects. It shows both sizes on resume. Its button hands both lists
 * on to ZTest2Ac the same way, so that screen shows the same counts.
 */
package com.solbelor.vocabularygym.ztest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

public class ZTestAc extends BaseAc {
    private final String Tag = "ZTestAc";

    private TextView tv1;
    private List<QuizBean> list;
    private List<QuizBean> list2 = new ArrayList<>();
    private static List<QuizBean> list_bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztest);
        setTitle(Tag);

        applyP();

        tv1 = findViewById(R.id.tv1);
        // The lists go by reference; list2 already holds its three items by the time the button
        // can be tapped.
        findViewById(R.id.t_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZTest2Ac.toAc(ac, list, list2);
            }
        });

        list2.add(new QuizBean());
        list2.add(new QuizBean());
        list2.add(new QuizBean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        String str = "cnt1=" + ZUtil.getSize(list);
        str += '\n';
        str += "cnt2=" + ZUtil.getSize(list2);
        tv1.setText(str);
    }

    public static void toAc(Context ac, List<QuizBean> list_bridge1) {
        Intent intent = new Intent(ac, ZTestAc.class);
        // Must be set before startActivity, since onCreate reads it and then clears it.
        list_bridge = list_bridge1;
        ac.startActivity(intent);
    }

    private void applyP() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        list = list_bridge;
        list_bridge = null;

    }
}
