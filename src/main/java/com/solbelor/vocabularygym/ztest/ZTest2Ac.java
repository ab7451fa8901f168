/*
 * Test screen that takes two quiz lists handed over through static fields by toAc and shows their
 * sizes. toAc must store the lists before starting the activity. onCreate moves them into instance
 * fields and clears the statics, and onResume prints both counts.
 */
package com.solbelor.vocabularygym.ztest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class ZTest2Ac extends BaseAc {
    private final String Tag = "ZTest2Ac";

    private TextView tv1;
    private List<QuizBean> list;
    private List<QuizBean> list2;
    private static List<QuizBean> list_bridge;
    private static List<QuizBean> list_bridge2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztest2);
        setTitle(Tag);

        applyP();

        tv1 = findViewById(R.id.tv1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        String str = "cnt1=" + ZUtil.getSize(list);
        str += '\n';
        str += "cnt2=" + ZUtil.getSize(list2);
        tv1.setText(str);
    }

    /**
     * The lists are passed as the same objects and never go through the Intent extras.
     */
    public static void toAc(Context ac, List<QuizBean> list_bridge1, List<QuizBean> list_bridge2) {
        Intent intent = new Intent(ac, ZTest2Ac.class);
        list_bridge = list_bridge1;
        ZTest2Ac.list_bridge2 = list_bridge2;
        ac.startActivity(intent);
    }

    private void applyP() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        list = list_bridge;
        // Clearing the statics drops their hold on the lists; a later creation without a fresh
        // toAc call leaves both fields null.
        list_bridge = null;

        list2 = list_bridge2;
        list_bridge2 = null;
    }
}
