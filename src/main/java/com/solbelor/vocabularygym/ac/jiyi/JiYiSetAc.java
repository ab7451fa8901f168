package com.solbelor.vocabularygym.ac.jiyi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

/**
 * 记忆行星 显示设置: font size, font colour, background colour, style of marked words and word-row
 * layout. Every change is stored at once and announced with "Msg_JiYi_SetStyle", on which
 * JiYiWordsAc re-reads the style and redraws its list.
 */
public class JiYiSetAc extends BaseAc implements View.OnClickListener {
    /**
     * Indexes match JiYiWordsAc.setStyle_tvWord: 0 bold, 1 star, 2 accent colour.
     */
    private static final String[] SpecNames = {"加粗", "星标", "变色"};
    /**
     * Index 0 is the row with the play button and the show-meaning switch, 1 the row with the masked
     * meaning.
     */
    private static final String[] LoNames = {"布局一", "布局二"};

    private ZStore st = ZStore.getThis();
    private RadioGroup rgFontSize, rgFontColor, rgBgColor, rgSpec, rgLo;
    /**
     * Set while the checks are refreshed from ZStore, so those programmatic checks store nothing.
     */
    private boolean isRefing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_yi_set);
        setTitle("显示设置");

        rgFontSize = findViewById(R.id.rgFontSize);
        rgFontColor = findViewById(R.id.rgFontColor);
        rgBgColor = findViewById(R.id.rgBgColor);
        rgSpec = findViewById(R.id.rgSpec);
        rgLo = findViewById(R.id.rgLo);

        for (int sp : ZStore.JiYi_FontSizes_Sp) {
            addRb(rgFontSize, sp + "", 0);
        }
        for (int c : ZStore.JiYi_FontColors) {
            addRb(rgFontColor, "", c);
        }
        for (int c : ZStore.JiYi_BgColors) {
            addRb(rgBgColor, "", c);
        }
        for (int i = 0; i < ZStore.JiYi_SpecCnt; i++) {
            addRb(rgSpec, SpecNames[i], 0);
        }
        for (int i = 0; i < ZStore.JiYi_loCnt; i++) {
            addRb(rgLo, LoNames[i], 0);
        }

        refChecks();

        rgFontSize.setOnCheckedChangeListener(onCheck);
        rgFontColor.setOnCheckedChangeListener(onCheck);
        rgBgColor.setOnCheckedChangeListener(onCheck);
        rgSpec.setOnCheckedChangeListener(onCheck);
        rgLo.setOnCheckedChangeListener(onCheck);

        findViewById(R.id.btnReset).setOnClickListener(this);
    }

    /**
     * A colour option (bgColor != 0) is a swatch without text.
     */
    private void addRb(RadioGroup rg, String txt, int bgColor) {
        RadioButton rb = new RadioButton(this);
        rb.setId(View.generateViewId());
        rb.setText(txt);
        if (bgColor != 0) {
            rb.setBackgroundColor(bgColor);
        }
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(ZUtil.dp2px(2), ZUtil.dp2px(4), ZUtil.dp2px(2), 0);
        rg.addView(rb, lp);
    }

    private void refChecks() {
        isRefing = true;
        check(rgFontSize, st.get_JiYi_FontSizeI());
        check(rgFontColor, st.get_JiYi_FontColorI());
        check(rgBgColor, st.get_JiYi_BgColorI());
        check(rgSpec, st.get_JiYi_SpecStyleI());
        check(rgLo, st.get_JiYi_loI());
        isRefing = false;
    }

    private void check(RadioGroup rg, int idx) {
        View rb = rg.getChildAt(idx);
        if (rb != null) {
            rg.check(rb.getId());
        }
    }

    private RadioGroup.OnCheckedChangeListener onCheck = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (isRefing) {
                return;
            }
            // The option's index in its group is the index ZStore keeps.
            int idx = group.indexOfChild(group.findViewById(checkedId));
            if (idx < 0) {
                return;
            }
            switch (group.getId()) {
                case R.id.rgFontSize:
                    st.set_JiYi_FontSizeI(idx);
                    break;
                case R.id.rgFontColor:
                    st.set_JiYi_FontColorI(idx);
                    break;
                case R.id.rgBgColor:
                    st.set_JiYi_BgColorI(idx);
                    break;
                case R.id.rgSpec:
                    st.set_JiYi_SpecStyleI(idx);
                    break;
                case R.id.rgLo:
                    st.set_JiYi_loI(idx);
                    break;
            }
            ZUtil.sendBc("Msg_JiYi_SetStyle");
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReset) {
            st.resetJiYiStyle();
            refChecks();
            ZUtil.sendBc("Msg_JiYi_SetStyle");
        }
    }
}
