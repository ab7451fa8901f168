/*
 * Shows one note, passed in by toAc as a serialized KeChengBean, and lets the user edit and save
 * it or share it. onCreate must call applyP before filling the fields, because the title and body
 * come from bean.course_name and bean.course_content. Saving makes the same addEditMyNote call as
 * NoteAddAc but with the note's course_id, then broadcasts Msg_RefMyNotes and closes. Sharing
 * first asks for text in a dialog and sends that text with the id to shareMyNote.
 */
package com.solbelor.vocabularygym.ac.ziyouji;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class NoteDetailAc extends BaseAc implements View.OnClickListener {
    private EditText etTitle, etCt;
    private KeChengBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail, R.layout.topbar_note_detail);
        // applyP sets bean, so it has to run before the setText calls below and before any request
        // that reads bean.course_id.
        applyP();

        setTitle("自由记详情");

        etTitle = findViewById(R.id.etTitle);
        etCt = findViewById(R.id.etCt);

        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);

        // getStrNoNull keeps a null name or content in the bean from reaching the EditText.
        etTitle.setText(ZUtil.getStrNoNull(bean.course_name));
        etCt.setText(ZUtil.getStrNoNull(bean.course_content));

        ZUtil.focusOnV(loBase);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShare:
                showDlg_share();
                break;
            case R.id.btnSave:
                reqSave();
                break;
        }
    }

    private void showDlg_share() {
        ZUIUtil.showDlg_share(this, "分享至动态", "确认分享该自由记至动态？", new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String content) {
                // Text typed into the dialog becomes the share content; the request goes out only
                // when onOk fires.
                reqShare(content);
            }
        });
    }

    private void reqShare(String content) {
        // A successful share only shows a toast; the screen stays open and no refresh broadcast is
        // sent, unlike a save.
        ZNetImpl.shareMyNote(content, bean.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("分享成功!");
            }
        });
    }

    private void reqSave() {
        String title = etTitle.getText().toString();
        String ct = etCt.getText().toString();

        if (TextUtils.isEmpty(title)) {
            ZToast.show("请输入标题!");
            return;
        }

        if (TextUtils.isEmpty(ct)) {
            ZToast.show("请输入内容!");
            return;
        }

        // Passing the note's existing course_id makes this an update of that note rather than a
        // new one.
        ZNetImpl.addEditMyNote(bean.course_id, title, ct, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("保存成功!");
                ZUtil.sendBc("Msg_RefMyNotes");
                onBackPressed();
            }
        });
    }

    public static void toAc(Context ac, KeChengBean b) {
        Intent i = new Intent(ac, NoteDetailAc.class);
        // The bean is stored under key "b", which applyP reads back, and it is sent through the
        // Serializable form of putExtra.
        i.putExtra("b", b);
        ac.startActivity(i);
    }

    private void applyP() {
        // Reads the bean under the same "b" key that toAc wrote it to.
        bean = (KeChengBean) getIntent().getExtras().getSerializable("b");
    }
}
