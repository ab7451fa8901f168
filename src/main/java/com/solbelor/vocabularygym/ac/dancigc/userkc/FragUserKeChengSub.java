/*
 * Shows one user's courses in a pull-to-refresh RecyclerView, where each item is either a course
 * or another kind of entry, as told by isKeCheng(). The host calls zInit before the view is
 * created, so the request carries the user id and the list flag. onViewCreated then wires the
 * adapter and listeners and issues the first refresh. reqKeChengs either rebuilds the shared list
 * or appends a page to it, and the adapter and holders read that same list by position. Tapping a
 * row opens a detail screen; tapping the add icon sends an add request and marks the row.
 */
package com.solbelor.vocabularygym.ac.dancigc.userkc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.solbelor.vocabularygym.ac.dancigc.ZiYouJiDetailAc;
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

public class FragUserKeChengSub extends Fragment {

    private String Tag = FragUserKeChengSub.class.getName();
    RecyclerView lv;
    SmartRefreshLayout loRef;
    private TextView tvEmpty;
    List<KeChengBean> list = new ArrayList<>();
    /**
     * Stays "0" until zInit supplies the owner's id; it is sent with each list request.
     */
    private String userID = "0";
    /**
     * Passed unchanged to ZNetImpl.reqUserKeCheng; the activity sets true for its first tab and
     * false for its second.
     */
    private boolean isReMenOrZuiXin;

    /**
     * Must run before onViewCreated, which requests at once with these values; a later call only
     * affects later refreshes and page loads.
     */
    public void zInit(String uid, boolean isReMen) {
        this.userID = uid;
        this.isReMenOrZuiXin = isReMen;
    }

    Activity ac;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the adapter, the layout manager and the detail navigation all
        // need the hosting activity.
        ac = getActivity();
        View view = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv,
                container, false);
        view.setBackgroundColor(ZUtil.getColor(R.color.bg_eee));
        int padding = ZUtil.dp2px(4);
        view.setPadding(padding, 0, padding, 0);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        loRef = view.findViewById(R.id.loRef);
        lv = view.findViewById(R.id.lv);
        // One span with an 8 dp gap; it is added here so each newly created view gets it once.
        lv.addItemDecoration(new GridSpacingItemDecoration(1,
                ZUtil.dp2px(8), true));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter reads the fragment's list field, so it stays bound to the same List across
        // every clear and append.
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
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
        // The first load uses the pull-down path, so it starts from an empty last id and replaces
        // any earlier items.
        reqKeChengs(true);
    }

    private void showLoEmpty(boolean isEmpty) {
        // INVISIBLE rather than GONE keeps the empty label's space in the layout.
        int vis = isEmpty ? View.VISIBLE : View.INVISIBLE;
        tvEmpty.setVisibility(vis);
    }

    AdpBar adp;

    /**
     * A refresh sends an empty last id and replaces the list; a load-more sends the id from
     * KeChengBean.getLastID so the server returns the next page, and the results are appended. The
     * refresh indicator is finished on both success and failure.
     */
    private void reqKeChengs(final boolean isRefreshing) {
        String lastId = isRefreshing ? "" : KeChengBean.getLastID(list);
        ZNetImpl.reqUserKeCheng(isReMenOrZuiXin, userID, lastId, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray dataArr) {
                ZUtil.finishRef(loRef);
                List<KeChengBean> newList = ZJson.parse(dataArr.toString(),
                        new TypeReference<List<KeChengBean>>() {
                        });
                // Clearing only after the response arrives keeps the old rows on screen while a
                // refresh is in flight.
                if (isRefreshing) {
                    list.clear();
                }
                list.addAll(newList);
                adp.notifyDataSetChanged();
                // Checks the whole list, so a load-more that returns nothing does not show the
                // label while earlier items remain.
                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
            }
        });
    }

    /**
     * A row already marked as added returns without a request. The bean is captured first so that
     * the success callback marks that same object.
     */
    private void reqAdd(final int pos) {
        final KeChengBean b = list.get(pos);
        if (b.is_add()) {
            return;
        }
        // isKeCheng picks which kind of add the server performs for this course_id.
        ZNetImpl.addKeChengOrZYJ(b.isKeCheng(), b.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject dataJo) {
                ZToast.show("添加成功!");
                b.setAdd(true);
                adp.notifyItemChanged(pos);
            }
        });
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        TextView tvTitle, tvCnt, tvTime;
        ImageView imgAdd, imgBook;

        BarHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCnt = itemView.findViewById(R.id.tvCnt);
            tvTime = itemView.findViewById(R.id.tvTime);
            imgAdd = itemView.findViewById(R.id.imgAdd);
            imgBook = itemView.findViewById(R.id.imgBook);
            itemView.setOnClickListener(this);
            imgAdd.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION is reported while the holder is not bound to an adapter item, so the tap
            // is ignored.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean b = list.get(pos);
            // The whole row and the add icon share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.loItem:
                    if (b.isKeCheng()) {
                        KeChengDetailAc.toAc(ac, b, true);
                    } else {
                        ZiYouJiDetailAc.toAc(ac, b);
                    }
                    break;
                case R.id.imgAdd:
                    reqAdd(pos);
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
            View view = LayoutInflater.from(ac).inflate(R.layout.dancigc_wode_item,
                    parent, false);
            return new BarHolder(view);
        }

        @Override
        public void onBindViewHolder(BarHolder viewHolder, int position) {
            // imgBook and imgAdd use the selected state, so the layout's drawables can show the
            // item type and whether it has been added.
            KeChengBean b = list.get(position);
            viewHolder.tvTitle.setText(ZUtil.getStrNoNull(b.course_name));
            // A join count of 12, for example, is shown as "12次".
            viewHolder.tvCnt.setText(b.course_join + "次");
            viewHolder.tvTime.setText(b.getTimeStr());
            viewHolder.imgBook.setSelected(b.isKeCheng());
            viewHolder.imgAdd.setSelected(b.is_add());
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the item count follows every clear and append made in
            // reqKeChengs.
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
