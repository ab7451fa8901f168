/*
 * Shows a pull-to-refresh, load-more list of courses or free-note entries fetched from the server.
 * The host sets two flags through zInit, and these pick the category and the sort tab that every
 * request uses. A refresh sends an empty cursor and replaces the rows, while load-more sends a
 * cursor taken from the current list and appends the reply. Tapping a row's add icon posts an add
 * request and, on success, broadcasts the course ID. Every instance and the free-note detail
 * screen send or receive that broadcast, and a receiving list marks the matching row as added, so
 * open lists stay in step.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.dancigc.userkc.UserKeChengAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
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

public class FragKeChengSub extends Fragment {
    private String Tag = FragKeChengSub.class.getName();
    Activity ac;
    RecyclerView lv;
    AdpBar adp;
    SmartRefreshLayout loRef;
    List<KeChengBean> list = new ArrayList<>();
    private TextView tvEmpty;

    public boolean isKeChengOrZYJ = true;//tab是课程 或者 自由记
    public boolean isReMenOrZuiXin = true;//热门 或者 最新 二级tab

    /**
     * Call this before onViewCreated runs, because the first request and each new holder's book
     * icon read these flags. Calling it later only changes later requests and holders created
     * afterwards.
     */
    public void zInit(boolean isKeChengOrZYJ, boolean isReMenOrZuiXin) {
        this.isKeChengOrZYJ = isKeChengOrZYJ;
        this.isReMenOrZuiXin = isReMenOrZuiXin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();

        View in = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv, container, false);
        in.setBackgroundColor(ZUtil.getColor(R.color.bg_eee));
        in.setPadding(ZUtil.dp2px(4), 0, ZUtil.dp2px(4), 0);

        tvEmpty = in.findViewById(R.id.tvEmpty);
        loRef = in.findViewById(R.id.loRef);
        lv = in.findViewById(R.id.lv);
        // A one-column spacing decoration separates the cards by 8dp, inside the 4dp side padding
        // set above.
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(8), true));

        return in;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ac);
        lv.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        lv.setItemAnimator(itemAnimator);
        adp = new AdpBar(ac);
        lv.setAdapter(adp);

        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqKeChengs(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                reqKeChengs(false);
            }
        });

        // The first load is a refresh, so the cursor starts empty and the list is replaced.
        reqKeChengs(true);

        // This is registered only after adp exists, because the receiver calls
        // adp.notifyItemChanged. The matching unregister is in onDestroy.
        ZUtil.registerBc(ac, rec, "Msg_AddOtherCourse");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ac.unregisterReceiver(rec);
    }

    /**
     * The "data" extra carries a course ID. Empty IDs and IDs absent from this list are ignored.
     * Otherwise only that row is flagged and redrawn. This instance also receives its own
     * broadcast from reqAdd, where the flag is already set.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String c = intent.getStringExtra("data");
            Log.d(Tag, "debug>>addNewCourse_kz:" + isKeChengOrZYJ + "_rz:" + isReMenOrZuiXin + "_c:" + c);
            if (TextUtils.isEmpty(c)) return;
            int pos = KeChengBean.getByID(list, c);
            if (pos < 0) return;
            KeChengBean b = list.get(pos);
            b.setAdd(true);
            adp.notifyItemChanged(pos);
        }
    };

    private void showLoEmpty(boolean show) {
        // INVISIBLE rather than GONE keeps the label's layout space.
        tvEmpty.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void reqKeChengs(boolean isRefresh) {
        // Load-more passes the cursor that KeChengBean.getLastID derives from the rows already
        // loaded.
        String beforeId = isRefresh ? "" : KeChengBean.getLastID(list);
        ZNetImpl.getKeChengOrZYJ(isKeChengOrZYJ, isReMenOrZuiXin, beforeId, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                // This stops the refresh or load-more spinner on both success and failure, so the
                // layout never stays stuck loading.
                ZUtil.finishRef(loRef);

                List<KeChengBean> b1 = ZJson.parse(arr.toString(), new TypeReference<List<KeChengBean>>() {
                });
                // Old rows are cleared only after a refresh reply has parsed, so a failed refresh
                // leaves the previous rows on screen.
                if (isRefresh) list.clear();
                list.addAll(b1);
                // The whole set is redrawn because a refresh can replace every row.
                adp.notifyDataSetChanged();

                // The empty label follows the merged list. For example, a refresh that returns
                // zero items shows it, while an empty load-more after earlier pages does not.
                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
            }
        });
    }

    private void reqAdd(int pos) {
        KeChengBean b = list.get(pos);
        // A row that is already added sends no second request.
        if (b.is_add()) return;
        ZNetImpl.addKeChengOrZYJ(isKeChengOrZYJ, b.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("添加成功!");
                b.setAdd(true);
                adp.notifyItemChanged(pos);

                // The broadcast lets the other open lists mark the same course. This list also
                // receives it.
                ZUtil.sendBc("Msg_AddOtherCourse", b.course_id);
            }
        });
    }

    /**
     * The adapter reads the fragment's list directly, so every change to list must be followed by
     * a notify call.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(ac);
            View in = mInflater.inflate(R.layout.kecheng_item, parent, false);
            return new BarHolder(in);
        }

        @Override
        public void onBindViewHolder(final BarHolder holder, final int position) {
            KeChengBean b = list.get(position);

            holder.tvTitle.setText(ZUtil.getStrNoNull(b.course_name));
            holder.tvCnt.setText(b.course_join + "次");
            holder.tvUserName.setText(ZUtil.getStrNoNull(b.user_name));
            holder.tvTime.setText(b.getTimeStr());
            // The old bitmap is cleared first so a recycled row does not show the previous avatar
            // while the new one loads.
            holder.imgAvater.setImageBitmap(null);
            ZImgUtil.setCircleImg(holder.imgAvater, b.getAvaterFull(), false);
            // The add icon is selected for courses already added.
            holder.imgAdd.setSelected(b.is_add());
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
     * A single onClick serves the whole row, the user block and the add icon, and dispatches by
     * view ID.
     */
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvTitle;
        TextView tvTime, tvCnt, tvUserName;
        ImageView imgAvater, imgBook;
        ImageView imgAdd;

        BarHolder(View in) {
            super(in);

            imgAvater = in.findViewById(R.id.imgAvater);
            tvUserName = in.findViewById(R.id.tvUserName);
            tvTitle = in.findViewById(R.id.tvTitle);
            tvCnt = in.findViewById(R.id.tvCnt);
            tvTime = in.findViewById(R.id.tvTime);
            imgAdd = in.findViewById(R.id.imgAdd);
            imgBook = in.findViewById(R.id.imgBook);

            in.setOnClickListener(this);
            in.findViewById(R.id.loUser).setOnClickListener(this);
            imgAdd.setOnClickListener(this);

            // This is set once when the holder is created, from the category flag in effect at
            // that moment.
            imgBook.setSelected(isKeChengOrZYJ);
        }

        @Override
        public boolean onLongClick(View v) {
            int postion = getAdapterPosition();

            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // The position can be NO_POSITION while the list is being re-laid out, and indexing
            // list with it would throw.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean b = list.get(pos);

            switch (v.getId()) {
                // A tap on the row opens the course detail or the free-note detail, depending on
                // the category flag.
                case R.id.loItem:
                    if (isKeChengOrZYJ) {
                        KeChengDetailAc.toAc(ac, b, true);
                    } else {
                        ZiYouJiDetailAc.toAc(ac, b);
                    }
                    break;
                case R.id.imgAdd:
                    reqAdd(pos);
                    break;
                case R.id.loUser:
                    UserKeChengAc.toAc(ac, b);
                    break;
            }
        }
    }

}
