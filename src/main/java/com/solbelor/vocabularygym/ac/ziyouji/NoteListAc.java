/*
 * Fragment that lists the user's notes with pull-to-refresh and load-more; tapping a row opens
 * NoteDetailAc for that note, and the top-bar buttons open NoteAddAc or NoteEditAc. Pages come
 * from ZNetImpl.getMyNotes: a refresh passes an empty cursor and replaces list, and a load-more
 * passes KeChengBean.getLastID(list) and appends. rec is registered for Msg_RefMyNotes in
 * onCreateView and unregistered in onDestroy. The add, detail and edit screens send that broadcast
 * after a successful change, which triggers a full refresh here.
 */
package com.solbelor.vocabularygym.ac.ziyouji;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NoteListAc extends Fragment implements View.OnClickListener {
    /**
     * Host activity captured in onCreateView and used as the context for the layout manager, the
     * adapter, navigation and the receiver, so the register and unregister calls act on the same
     * activity.
     */
    private Activity ac;
    private SmartRefreshLayout loRef;
    private RecyclerView lv;
    private AdpBar adp;
    private TextView tvEmpty;
    private List<KeChengBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = getLayoutInflater().inflate(R.layout.activity_note_list, container, false);
        setTitle(v, "自由记");

        loRef = v.findViewById(R.id.loRef);
        tvEmpty = v.findViewById(R.id.tvEmpty);
        lv = v.findViewById(R.id.lv);

        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(ac);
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
        // Starts the first load by triggering onRefresh, which calls reqNotes(true).
        loRef.autoRefresh(0);

        // After this call, any Msg_RefMyNotes broadcast sent by the note screens reaches rec while
        // the fragment is alive.
        ZUtil.registerBc(ac, rec, "Msg_RefMyNotes");

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerBc call; without it, rec would go on calling reqNotes after the
        // fragment is destroyed.
        ac.unregisterReceiver(rec);
    }

    /**
     * Besides setting the title text, this also wires the add and edit buttons found in the same
     * inflated root.
     */
    private void setTitle(View root, String title) {
        TextView tv = root.findViewById(R.id.bar_tvTitle);
        ZUtil.setTv(tv, title);

        root.findViewById(R.id.btnAdd).setOnClickListener(this);
        root.findViewById(R.id.btnEdit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                ZUtil.toAc(ac, NoteAddAc.class);
                break;
            case R.id.btnEdit:
                ZUtil.toAc(ac, NoteEditAc.class);
                break;
        }
    }

    private void reqNotes(boolean isRef) {
        // An empty cursor fetches from the start on refresh; load-more sends the last loaded id so
        // the next page follows it.
        ZNetImpl.getMyNotes(isRef ? "" : KeChengBean.getLastID(list), new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                ZUtil.finishRef(loRef);

                List<KeChengBean> l = ZJson.parse(arr.toString(), new TypeReference<List<KeChengBean>>() {
                });
                // On refresh the current rows are replaced; otherwise the new page is appended.
                if (isRef) list.clear();
                list.addAll(l);
                adp.notifyDataSetChanged();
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

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView tvNote;

        BarHolder(View itemView) {
            super(itemView);
            tvNote = itemView.findViewById(R.id.tvNote);

            // The listener sits on the whole row, so v in onClick is itemView, and the loItem case
            // matches only when the item layout's root carries that id.
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // The adapter position is NO_POSITION while the row is being removed or rebound, and
            // returning here keeps list.get from receiving -1.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean m = list.get(pos);
            switch (v.getId()) {
                case R.id.loItem:
                    // The tapped bean is handed to NoteDetailAc, which serializes it into the
                    // intent under "b".
                    NoteDetailAc.toAc(ac, m);
                    break;
            }
        }
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ac).inflate(R.layout.note_item, parent, false);
            return new BarHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NoteListAc.BarHolder holder, final int position) {
            KeChengBean m = list.get(position);
            holder.tvNote.setText(ZUtil.getStrNoNull(m.course_name));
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

    /**
     * Every Msg_RefMyNotes broadcast triggers a full reload. NoteAddAc and a NoteDetailAc save
     * send it, and so does a delete or upload in NoteEditAc.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reqNotes(true);
        }
    };
}
