/*
 * Multi-select screen over the user's notes. It loads them page by page into list, shows each note
 * as a CheckBox, and after a confirm dialog deletes the checked notes or uploads them to the
 * square. Checking a box writes selIndex on the matching KeChengBean, and reqDel and reqUp read
 * those marks back through KeChengBean.getSelIDs(list), so list is the state shared by the
 * adapter, the holders and the requests. A successful delete or upload broadcasts Msg_RefMyNotes
 * and closes the screen.
 */
package com.solbelor.vocabularygym.ac.ziyouji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteEditAc extends BaseAc implements View.OnClickListener {
    private SmartRefreshLayout loRef;
    private RecyclerView lv;
    private AdpBar adp;
    private TextView tvEmpty;
    /**
     * Shared by the adapter, the holders and the requests; a refresh replaces its contents and a
     * load-more appends to it.
     */
    private List<KeChengBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit, R.layout.topbar_note_edit);
        setTitle("自由记");

        loRef = findViewById(R.id.loRef);
        tvEmpty = findViewById(R.id.tvEmpty);
        lv = findViewById(R.id.lv);

        // The four buttons share this activity's onClick, which dispatches on the view id.
        findViewById(R.id.btnRight1).setOnClickListener(this);
        findViewById(R.id.btnRight2).setOnClickListener(this);
        findViewById(R.id.btnUpload).setOnClickListener(this);
        findViewById(R.id.btnDel).setOnClickListener(this);

        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);

        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                reqNotes(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refresh) {
                reqNotes(false);
            }
        });
        // autoRefresh(0) starts a refresh at once, which fires onRefresh and so reqNotes(true);
        // that is how the first page loads.
        loRef.autoRefresh(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDel:
                showDlg_del();
                break;
            case R.id.btnRight1:
                // This activity does not register for Msg_RefMyNotes, so a note added from here
                // appears in this list only after its next refresh.
                ZUtil.toAc(this, NoteAddAc.class);
                break;
            case R.id.btnRight2:
                onBackPressed();
                break;
            case R.id.btnUpload:
                showDlg_up();
                break;
        }
    }

    private void showDlg_up() {
        // The upload request is sent only from the dialog's confirm callback.
        ZUIUtil.showDlg_confirm(this, "上传自由记", "确定要上传当前所选自由记至单词广场？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqUp();
            }
        });
    }

    private void showDlg_del() {
        ZUIUtil.showDlg_confirm(this, "删除自由记", "确定要删除当前所选自由记？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqDel();
            }
        });
    }

    private void reqDel() {
        // The ids are collected when the user confirms, from the selIndex marks the checkboxes
        // set. The broadcast goes out before the screen closes, so NoteListAc reloads.
        ZNetImpl.delMyNotes(KeChengBean.getSelIDs(list), new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("删除成功!");
                ZUtil.sendBc("Msg_RefMyNotes");
                onBackPressed();
            }
        });
    }

    private void reqUp() {
        ZNetImpl.upMyNotesToSquare(KeChengBean.getSelIDs(list), new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("上传成功!");
                ZUtil.sendBc("Msg_RefMyNotes");
                onBackPressed();
            }
        });
    }

    private void reqNotes(boolean isRef) {
        // The cursor is an empty string on refresh and getLastID(list) on load-more. For example,
        // after a first page is loaded, pulling up sends the id that getLastID takes from that
        // page so the next page follows it.
        ZNetImpl.getMyNotes(isRef ? "" : KeChengBean.getLastID(list), new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                // The refresh or load indicator is ended first on both success and failure, so it
                // does not stay spinning either way.
                ZUtil.finishRef(loRef);

                List<KeChengBean> l = ZJson.parse(arr.toString(), new TypeReference<List<KeChengBean>>() {
                });
                // On refresh the old rows are dropped before the new page is added; on load-more
                // the page is appended to what is already shown.
                if (isRef) list.clear();
                list.addAll(l);
                adp.notifyDataSetChanged();
                // The empty text is shown only when list is still empty after the merge; INVISIBLE
                // hides it but keeps its layout space.
                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
            }
        });
    }

    private void showLoEmpty(boolean isShow) {
        tvEmpty.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

        CheckBox tvNote;

        BarHolder(View itemView) {
            super(itemView);
            tvNote = itemView.findViewById(R.id.tvNote);
            // The checked-change listener is the only one attached here, so selection reaches the
            // bean only through onCheckedChanged.
            tvNote.setOnCheckedChangeListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            switch (v.getId()) {
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = getAdapterPosition();
            KeChengBean m = list.get(pos);
            // 1 marks the note as selected and -1 as not selected; onBindViewHolder passes
            // m.isSel() to setChecked to restore the box when a holder is reused.
            m.selIndex = isChecked ? 1 : -1;
        }
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ac).inflate(R.layout.note_edit_item, parent, false);
            return new BarHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, final int position) {
            KeChengBean m = list.get(position);
            holder.tvNote.setText(ZUtil.getStrNoNull(m.course_name));
            // The checkbox is set from the bean on every bind, so a recycled holder shows the
            // state of the note now at this position rather than its previous one.
            holder.tvNote.setChecked(m.isSel());
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
