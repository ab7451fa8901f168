/*
 * Shows the featured course list in a pull-to-refresh RecyclerView and lets the user add a course
 * from it. onCreateView inflates the layout and keeps the list, refresh layout and empty-text
 * views in fields. onViewCreated then wires the adapter and both refresh listeners and starts the
 * first request. reqKeChengs fills the shared list that AdpBar binds from. A tap on a row opens a
 * detail screen, and a tap on the add icon goes through reqAdd.
 */
package com.solbelor.vocabularygym.ac.dancigc.jingxuan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 精选界面
 */
public class FragJingXuan extends Fragment {
    private String Tag = FragJingXuan.class.getName();
    Activity ac;
    /**
     * Rows shown by AdpBar. reqKeChengs replaces or extends it, and reqAdd and the holder read it
     * by adapter position.
     */
    List<KeChengBean> list = new ArrayList<>();

    /**
     * Picks KeChengDetailAc or ZiYouJiDetailAc on a row tap, and is passed both to addKeChengOrZYJ
     * and to imgBook's selected state.
     */
    private boolean isKeCheng = true;
    /**
     * When true, the add icon is hidden in each new row, and the detail screens get false as their
     * third argument.
     */
    private boolean isAddOrUpload = false;

    @Override
    public View onCreateView(LayoutInflater mInt, ViewGroup p, Bundle b) {
        ac = getActivity();
        // The views found below are kept in fields because onViewCreated, which runs after this
        // method, configures them.
        View root = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv, p, false);
        root.setBackgroundColor(ZUtil.getColor(R.color.bg_eee));
        root.setPadding(ZUtil.dp2px(4), 0, ZUtil.dp2px(4), 0);

        tvEmpty = root.findViewById(R.id.tvEmpty);
        loRef = root.findViewById(R.id.loRef);
        lv = root.findViewById(R.id.lv);
        // Adds 8 dp of spacing between rows, set up for a single column.
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(8), true));
        return root;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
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
                // The featured list comes whole, with no pages, so a load-more reads it afresh.
                reqKeChengs(true);
            }
        });
        // Loads the list once when the view appears, without waiting for a pull.
        reqKeChengs(true);
    }


    AdpBar adp;
    RecyclerView lv;
    SmartRefreshLayout loRef;
    private TextView tvEmpty;

    private void showLoEmpty(boolean isEmpty) {
        // INVISIBLE rather than GONE keeps the empty text's space in the layout while the list has
        // rows.
        tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    private void reqKeChengs(boolean isRefresh) {
        ZNetImpl.getJingXuan(false, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray array) {
                // Ends the refresh or load-more animation first, as onFail also does, so the
                // spinner stops whichever callback arrives.
                ZUtil.finishRef(loRef);
                List<KeChengBean> dataList = ZJson.parse(array.toString(),
                        new TypeReference<List<KeChengBean>>() {
                        });
                // A refresh replaces the rows. With 5 rows shown and 3 parsed, the list ends with
                // 3; without the clear it would hold 8.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(dataList);
                // The whole list may have changed, so every row is rebound, and the empty text
                // then follows the new size.
                adp.notifyDataSetChanged();
                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
            }
        }, true);
    }

    private void reqAdd(int pos) {
        final KeChengBean b = list.get(pos);
        // Courses already added are skipped, so a second tap sends no request.
        if (b.is_add()) {
            return;
        }
        ZNetImpl.addKeChengOrZYJ(isKeCheng, b.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject object) {
                ZToast.show("添加成功!");
                // Marks the bean and rebinds only this row, which turns the add icon's selected
                // state on. The course id is then passed to ZUtil.sendBc under the name
                // Msg_AddOtherCourse.
                b.setAdd(true);
                adp.notifyItemChanged(pos);
                ZUtil.sendBc("Msg_AddOtherCourse", b.course_id);
            }
        });
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        TextView tvTitle, tvCnt, tvTime, tvDesc;
        ImageView imgAdd, imgBook;

        BarHolder(View item) {
            super(item);
            tvTitle = item.findViewById(R.id.tvTitle);
            tvCnt = item.findViewById(R.id.tvCnt);
            tvTime = item.findViewById(R.id.tvTime);
            tvDesc = item.findViewById(R.id.tvDesc);
            imgAdd = item.findViewById(R.id.imgAdd);
            imgBook = item.findViewById(R.id.imgBook);
            // Decided once per holder, so a change to isAddOrUpload reaches only rows created
            // afterwards.
            imgAdd.setVisibility(isAddOrUpload ? View.GONE : View.VISIBLE);

            item.setOnClickListener(this);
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
            // A holder whose row was removed or not yet laid out reports NO_POSITION, and reading
            // the list with it would throw.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean bean = list.get(pos);
            // The row and the add icon share this listener, so the clicked view's id tells which
            // action to take.
            switch (v.getId()) {
                case R.id.loItem:
                    if (isKeCheng) {
                        KeChengDetailAc.toAc(ac, bean, !isAddOrUpload);
                    } else {
                        ZiYouJiDetailAc.toAc(ac, bean, !isAddOrUpload);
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
        public BarHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(ac).inflate(R.layout.jingxuan_item, parent, false);
            return new BarHolder(view);
        }

        @Override
        public void onBindViewHolder(final BarHolder holder, final int position) {
            KeChengBean bean = list.get(position);
            holder.tvTitle.setText(ZUtil.getStrNoNull(bean.course_name));
            // course_join is the count shown before 次, so 12 becomes 12次.
            holder.tvCnt.setText(bean.course_join + "次");
            holder.tvTime.setText(bean.getTimeStr());
            holder.tvDesc.setText("介绍：" + bean.course_info);
            // The description line is removed from the layout when course_info is empty.
            ZUtil.showOrGone(holder.tvDesc, !TextUtils.isEmpty(bean.course_info));
            holder.imgBook.setSelected(isKeCheng);
            // Selected state marks courses already added, and reqAdd turns it on through setAdd
            // and notifyItemChanged.
            holder.imgAdd.setSelected(bean.is_add());
            ZImgUtil.setImgUrl(holder.imgBook, bean.img);
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);// means we have N cells
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


}
