/*
 * Shows a pull-to-refresh list of KeChengBean items fetched with ZNetImpl.reqMineKeCheng, with the
 * isAddOrUpload flag sent along and also used to shape each row. onViewCreated attaches the
 * adapter and the refresh listeners, then fires the first reqMine(true). Each successful reply is
 * parsed with ZJson into the shared list that AdpBar binds from. Tapping a row's add icon runs
 * reqAdd, which marks the item and broadcasts Msg_AddOtherCourse with the course id. rec listens
 * for that same action and marks the matching item in its own list. Tapping the row opens a detail
 * screen chosen by isKeCheng().
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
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

public class FragDanCi_WoDeSub extends Fragment {

    private String Tag = FragDanCi_WoDeSub.class.getName();

    private TextView tvEmpty;
    Activity ac;
    RecyclerView lv;
    SmartRefreshLayout loRef;

    AdpBar adp;

    /**
     * Backing data for AdpBar; rec, reqMine, reqAdd and the holders all index into it by adapter
     * position, so every change to it is followed by an adapter notify call.
     */
    List<KeChengBean> list = new ArrayList<>();

    /**
     * reqMine reads this flag at call time and each BarHolder reads it once when built, so it must
     * be set before onViewCreated runs for the first request and the rows to agree. When true,
     * imgAdd is hidden and detail screens get false.
     */
    public boolean isAddOrUpload = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();
        View localView = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv,
                container, false);

        localView.setBackgroundColor(ZUtil.getColor(R.color.bg_eee));
        // The 4 dp side padding frames the 8 dp row spacing added below.
        localView.setPadding(ZUtil.dp2px(4), 0, ZUtil.dp2px(4), 0);

        tvEmpty = localView.findViewById(R.id.tvEmpty);

        loRef = localView.findViewById(R.id.loRef);
        lv = localView.findViewById(R.id.lv);
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(8), true));
        // Load-more is switched off here, so only the refresh path of reqMine is reachable; the
        // load-more listener set later stays idle unless this is turned back on.
        loRef.setEnableLoadmore(false);

        return localView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());

        lv.setAdapter(adp = new AdpBar(ac));

        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reqMine(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                reqMine(false);
            }
        });
        // Initial load as a refresh, so the list is cleared and filled from the first page.
        reqMine(true);

        // Registers rec for Msg_AddOtherCourse on the host activity; onDestroy unregisters it from
        // that same activity.
        ZUtil.registerBc(ac, rec, "Msg_AddOtherCourse");

    }

    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent data) {
            String cId = data.getStringExtra("data");
            Log.d(Tag, "debug>>addNewCourse_wd_kz:addUp:" + isAddOrUpload + "_c:" + cId);
            // A broadcast without a course id carries nothing to match, so it is dropped.
            if (TextUtils.isEmpty(cId)) {
                return;
            }
            int inIdx = KeChengBean.getByID(list, cId);
            // A negative index from getByID means the id is not in the loaded list, for example a
            // course not on this page, so nothing is redrawn.
            if (inIdx < 0) {
                return;
            }
            list.get(inIdx).setAdd(true);
            adp.notifyItemChanged(inIdx);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through ac, the same activity the receiver was registered with in
        // onViewCreated.
        ac.unregisterReceiver(rec);
    }

    private void showLoEmpty(boolean flag) {
        // INVISIBLE rather than GONE keeps the empty text's space in the layout.
        tvEmpty.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    private void reqMine(boolean isRe) {
        // A refresh sends an empty lastId; load-more sends KeChengBean.getLastID(list), the value
        // taken from what is already loaded.
        String lastId = isRe ? "" : KeChengBean.getLastID(list);
        ZNetImpl.reqMineKeCheng(isAddOrUpload, lastId, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray result) {
                // The refresh indicator is stopped first, before the reply is parsed.
                ZUtil.finishRef(loRef);
                List<KeChengBean> ls = ZJson.parse(result.toString(), new TypeReference<List<KeChengBean>>() {
                });
                // Refresh replaces the list and load-more appends to it: with 10 items loaded and
                // 10 returned, a refresh leaves 10 and a load-more leaves 20.
                if (isRe)
                    list.clear();
                list.addAll(ls);
                adp.notifyDataSetChanged();

                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                // On failure only the indicator is stopped; the list and the empty text stay as
                // they were.
                ZUtil.finishRef(loRef);
            }
        });
    }

    private void reqAdd(int pos) {
        KeChengBean model = list.get(pos);
        // An item that is already added sends no request, so repeated taps on the icon do nothing.
        if (model.is_add()) {
            return;
        }

        ZNetImpl.addKeChengOrZYJ(model.isKeCheng(), model.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject result) {
                ZToast.show("添加成功!");
                // The bean is updated in place and only its row is redrawn. The broadcast then
                // carries course_id under the action rec listens for.
                model.setAdd(true);
                adp.notifyItemChanged(pos);
                ZUtil.sendBc("Msg_AddOtherCourse", model.course_id);
            }
        });
    }


    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvTitle, tvCnt, tvTime;
        ImageView imgAdd, imgBook;

        BarHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvCnt = view.findViewById(R.id.tvCnt);
            tvTime = view.findViewById(R.id.tvTime);
            imgAdd = view.findViewById(R.id.imgAdd);
            imgBook = view.findViewById(R.id.imgBook);

            // Visibility is fixed once per holder, so changing isAddOrUpload later does not affect
            // holders already built.
            imgAdd.setVisibility(isAddOrUpload ? View.GONE : View.VISIBLE);

            view.setOnClickListener(this);
            imgAdd.setOnClickListener(this);

        }

        @Override
        public boolean onLongClick(View v) {
            getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION means the row has no current adapter position, for example during a
            // pending layout, so the click is ignored.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean m = list.get(pos);
            switch (v.getId()) {
                case R.id.imgAdd:
                    reqAdd(pos);
                    break;
                case R.id.loItem: {
                    // The flag to both detail screens is the inverse of isAddOrUpload.
                    if (m.isKeCheng()) {
                        KeChengDetailAc.toAc(ac, m, !isAddOrUpload);
                    } else {
                        ZiYouJiDetailAc.toAc(ac, m, !isAddOrUpload);
                    }
                }
                break;
                default:

            }
        }
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {

        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @NonNull
        @Override
        public BarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ac).inflate(R.layout.dancigc_wode_item, parent, false);
            return new BarHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BarHolder holder, int position) {
            KeChengBean model = list.get(position);
            holder.tvTitle.setText(ZUtil.getStrNoNull(model.course_name));
            holder.tvCnt.setText(model.course_join + "次");

            holder.tvTime.setText(model.getTimeStr());

            // Both icons show state through setSelected on every bind: imgBook by isKeCheng() and
            // imgAdd by is_add(). A recycled holder is therefore reset for its new row.
            holder.imgBook.setSelected(model.isKeCheng());
            holder.imgAdd.setSelected(model.is_add());
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position itself as the item id.
            return position;
        }
    }

}
