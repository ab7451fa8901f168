/*
 * Lets the user report a problem with one word of a course. onCreate reads the course and word IDs
 * from the intent. reqTypes then loads the grouped error types, and refTypes draws them as titled
 * check boxes that write their state back into the option beans. reqReport collects the checked
 * option IDs and the trimmed description, requires at least one of them, sends the report, and
 * closes the screen on success.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.WordErrGrpBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单词报错: the error types come from the server in groups; the checked ones (their isSel) and the
 * optional description are sent for the word of the course.
 */
public class BaoCuoAc extends BaseAc implements View.OnClickListener {
    /**
     * Read from the intent by applyP under the keys that toAc writes; null if the screen was
     * started without them.
     */
    private String courseId, wordsId;
    private LinearLayout loTypes;
    private EditText et;
    /**
     * The grouped error types; the check boxes write into its option beans, so the list also holds
     * the current selection.
     */
    private List<WordErrGrpBean> ls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_cuo);
        setTitle("单词报错");
        applyP();

        loTypes = findViewById(R.id.loTypes);
        et = findViewById(R.id.et);
        findViewById(R.id.btnOk).setOnClickListener(this);

        reqTypes();
    }

    private void reqTypes() {
        ZNetImpl.getWordErrTypes(new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                List<WordErrGrpBean> tmp = ZJson.parse(arr.toString(), new TypeReference<List<WordErrGrpBean>>() {
                });
                // ls takes the parsed groups, then the whole list is drawn again.
                ZUtil.setTo(ls, tmp);
                refTypes();
            }
        });
    }

    /**
     * One title per group and one check box per option; checking writes the option's isSel, which
     * WordErrGrpBean.getSelIDs reads.
     */
    private void refTypes() {
        // Earlier views are cleared so a redraw does not duplicate groups; checks survive because
        // each box starts from opt.isSel.
        loTypes.removeAllViews();
        for (WordErrGrpBean grp : ls) {
            TextView tvGrp = new TextView(this);
            tvGrp.setText(ZUtil.getStrNoNull(grp.name));
            tvGrp.setTextColor(ZUtil.getColor(R.color.gray_666));
            tvGrp.setPadding(0, ZUtil.dp2px(10), 0, ZUtil.dp2px(4));
            loTypes.addView(tvGrp);

            // A group without options still shows its title.
            if (grp.options == null) continue;
            for (WordErrGrpBean.OptBean opt : grp.options) {
                CheckBox cb = new CheckBox(this);
                cb.setText(ZUtil.getStrNoNull(opt.type_name));
                // Set before the listener is attached, so the initial check writes nothing back.
                cb.setChecked(opt.isSel);
                cb.setOnCheckedChangeListener((v, isChecked) -> opt.isSel = isChecked);
                loTypes.addView(cb);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            reqReport();
        }
    }

    private void reqReport() {
        String typeIds = WordErrGrpBean.getSelIDs(ls);
        String content = et.getText().toString().trim();
        // At least one of the two is needed: with no box checked, a description of only spaces
        // trims to empty and is refused.
        if (TextUtils.isEmpty(typeIds) && TextUtils.isEmpty(content)) {
            ZToast.show("请选择问题类型或填写问题描述!");
            return;
        }
        ZUIUtil.showDlg(ac);
        ZNetImpl.reportWordErr(courseId, wordsId, typeIds, content, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                ZUIUtil.finishDlg();
                ZToast.show("已提交成功!");
                // Leaves the screen once the report is accepted; on failure the user stays with
                // the input intact.
                onBackPressed();
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * Starts the screen with the two IDs that applyP reads back.
     */
    public static void toAc(Context c, String courseId, String wordsId) {
        Intent it = new Intent(c, BaoCuoAc.class);
        it.putExtra("courseId", courseId);
        it.putExtra("wordsId", wordsId);
        c.startActivity(it);
    }

    private void applyP() {
        courseId = getIntent().getStringExtra("courseId");
        wordsId = getIntent().getStringExtra("wordsId");
    }
}
