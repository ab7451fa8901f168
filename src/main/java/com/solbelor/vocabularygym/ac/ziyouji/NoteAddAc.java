/*
 * Screen for writing a new note, with a title field and a body field saved by the right-hand
 * top-bar button. reqSave checks both fields and then calls ZNetImpl.addEditMyNote with an empty
 * id. On success it broadcasts Msg_RefMyNotes, which NoteListAc listens for to reload, and closes
 * the screen.
 */
package com.solbelor.vocabularygym.ac.ziyouji;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class NoteAddAc extends BaseAc implements View.OnClickListener {
    private EditText etTitle, etCt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_add);
        setTitle("新增自由记");
        etTitle = findViewById(R.id.etTitle);
        etCt = findViewById(R.id.etCt);

        // showBtnRight registers this activity as the listener, so the btnRight tap arrives in
        // onClick below.
        showBtnRight("保存", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                reqSave();
                break;
        }
    }

    private void reqSave() {
        String title = etTitle.getText().toString();
        String ct = etCt.getText().toString();

        // An empty title stops the save before any request is made; the body is checked only after
        // the title passes, so only the first missing field is reported.
        if (TextUtils.isEmpty(title)) {
            ZToast.show("请输入标题!");
            return;
        }

        if (TextUtils.isEmpty(ct)) {
            ZToast.show("请输入内容!");
            return;
        }

        // An empty id here, where NoteDetailAc passes bean.course_id, is what makes this call
        // create a note rather than edit one.
        ZNetImpl.addEditMyNote("", title, ct, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("添加成功!");
                ZUtil.sendBc("Msg_RefMyNotes");
                onBackPressed();
            }
        });
    }
}
