/*
 * Shows a finished test's result as a percentage score. It reads the total and correct counts from
 * the extras and derives the score in applyP, which must run before refOkCnt and refFen because
 * both read it. refOkCnt picks an encouragement text by score band, and refFen draws the score
 * with one digit image per position. Both the back key and the home button go back through
 * ZUtil.popTo with HomeAc.
 */
package com.solbelor.vocabularygym.ac.ceshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZUtil;

public class TestRstAc extends BaseAc implements View.OnClickListener {
    private String Tag = TestRstAc.class.getName();
    private int totalCnt;
    private int okCnt;
    private int fen;
    TextView tvOKCnt;
    TextView tvTotalCnt;
    ImageView imgFen0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_rst);
        applyP();

        setTitle("测试结果");
        tvOKCnt = findViewById(R.id.tvOKCnt);
        tvTotalCnt = findViewById(R.id.tvTotalCnt);
        findViewById(R.id.btnToHome).setOnClickListener(this);
        showImgLeft(R.mipmap.home_75);

        // The total is fixed for this screen, so it is written once.
        tvTotalCnt.setText("（共" + totalCnt + "题）");//无需动态改变， 直接设置
        refOkCnt();
        refFen();

        Log.d(Tag, "debug>>fen:" + fen);
    }

    @Override public void onBackPressed() {
        // Back does not simply finish this screen; it is routed to HomeAc.
        ZUtil.popTo(this, HomeAc.class);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnToHome) {
            // The home button reuses the back behaviour so both paths end the same way.
            onBackPressed();
        }
    }

    /**
     * 根据分数显示答对题数的提示
     */
    private void refOkCnt() {
        String strTips;
        // Bands: for example 69 gets the first message, 75 the second, and 80 or more the third.
        if (fen < 70) {
            strTips = "还要努力哦，你只答对了" + okCnt + "道题!";
        } else if (fen < 80) {
            strTips = "继续加油哦，你答对了" + okCnt + "道题!";
        } else {
            strTips = "厉害了，你居然答对了" + okCnt + "道题!";
        }
        tvOKCnt.setText(strTips);
    }

    /**
     * Indexed by the digit itself, so setNO needs a value from 0 to 9.
     */
    private int[] Res_Fens = new int[]{//数字0-9的图片
            R.mipmap.fen_0,
            R.mipmap.fen_1,
            R.mipmap.fen_2,
            R.mipmap.fen_3,
            R.mipmap.fen_4,
            R.mipmap.fen_5,
            R.mipmap.fen_6,
            R.mipmap.fen_7,
            R.mipmap.fen_8,
            R.mipmap.fen_9
    };

    ImageView imgFen1, imgFen2;

    /**
     * 用数字图片显示分数
     */
    private void refFen() {
        imgFen0 = findViewById(R.id.imgFen0);
        imgFen1 = findViewById(R.id.imgFen1);
        imgFen2 = findViewById(R.id.imgFen2);
        // All three digit images are made visible first, so the hiding below always starts from
        // the same state.
        ZUtil.showOrGone(imgFen0, true);
        ZUtil.showOrGone(imgFen1, true);
        ZUtil.showOrGone(imgFen2, true);

        //设置几个位数
        String str = "" + fen;
        // The digit count decides which leading images are hidden: 7 hides the first two, 85 hides
        // the first, 100 shows all three.
        int len = str.length();
        if (len == 1) {
            imgFen0.setVisibility(View.GONE);
            imgFen1.setVisibility(View.GONE);
        } else if (len == 2) {
            imgFen0.setVisibility(View.GONE);
        }

        // Hidden images still get a digit; for 85 the array is [0, 8, 5].
        int[] arrNums = splitNO3(fen);
        setNO(imgFen0, arrNums[0]);
        setNO(imgFen1, arrNums[1]);
        setNO(imgFen2, arrNums[2]);
    }

    private void setNO(ImageView iv, int no) {
        iv.setImageResource(Res_Fens[no]);
    }

    private int[] splitNO3(int fen) {
        int[] arr = new int[3];
        // Hundreds, tens and units: 100 gives [1, 0, 0] and 7 gives [0, 0, 7].
        arr[0] = fen / 100;
        arr[1] = fen % 100 / 10;
        arr[2] = fen % 10;
        return arr;
    }

    /**
     * Only the counts are passed; the score is worked out on the receiving side.
     */
    public static void toAc(Context ac, int totalCnt, int okCnt) {
        Intent inte = new Intent(ac, TestRstAc.class);
        inte.putExtra("totalCnt", totalCnt);
        inte.putExtra("okCnt", okCnt);
        ac.startActivity(inte);
    }

    private void applyP() {
        Bundle b = getIntent().getExtras();
        totalCnt = b.getInt("totalCnt");
        okCnt = b.getInt("okCnt");
        // The float cast keeps the fraction before rounding: 17 of 20 gives 85, and 2 of 3 gives
        // 66.67, which rounds to 67.
        fen = Math.round(((float) okCnt) / totalCnt * 100f);
    }
}
