/*
 * Shows a pull-to-refresh, load-more list of KeChengBean entries from ZNetImpl.getFollowDynamics.
 * Each row shows the entry plus the poster's avatar and name. reqKeChengs either replaces or
 * appends to the shared list that AdpBar binds from. One receiver handles two actions:
 * Msg_AddOtherCourse marks a matching item as added in place, while Msg_Follow only sets a flag so
 * that the next onResume reloads the whole list. Row taps open a detail screen and the user area
 * opens UserKeChengAc. The add icon goes through reqAdd, which broadcasts Msg_AddOtherCourse after
 * a successful add.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class FragFollow_KC_Sub extends Fragment {

    private String Tag = FragFollow_KC_Sub.class.getName();

    private TextView tvEmpty;
    Activity ac;
    RecyclerView lv;
    SmartRefreshLayout loRef;

    AdpBar adp;

    /**
     * Backing data for AdpBar; the receiver, both request methods and the holders all index into
     * it, so each change is followed by an adapter notify call.
     */
    List<KeChengBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();
        View localView = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv,
                container, false);

        localView.setBackgroundColor(ZUtil.getColor(R.color.bg_eee));
        localView.setPadding(ZUtil.dp2px(4), 0, ZUtil.dp2px(4), 0);

        tvEmpty = localView.findViewById(R.id.tvEmpty);

        loRef = localView.findViewById(R.id.loRef);
        lv = localView.findViewById(R.id.lv);
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(8), true));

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
                reqKeChengs(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                reqKeChengs(false);
            }
        });
        // Initial load as a refresh, so the list starts from the first page.
        reqKeChengs(true);

        // The same receiver is registered for both actions; onReceive tells them apart by
        // getAction.
        ZUtil.registerBc(ac, rec, "Msg_AddOtherCourse");
        ZUtil.registerBc(ac, rec, "Msg_Follow");

    }

    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent data) {
            String action = data.getAction();
            if (TextUtils.equals(action, "Msg_AddOtherCourse")) {
                String cId = data.getStringExtra("data");
                if (TextUtils.isEmpty(cId)) {
                    return;
                }
                int inIdx = KeChengBean.getByID(list, cId);
                // A negative index means the course is not among the loaded entries, so there is
                // no row to update.
                if (inIdx < 0) {
                    return;
                }
                list.get(inIdx).setAdd(true);
                adp.notifyItemChanged(inIdx);
            } else if (TextUtils.equals(action, "Msg_Follow")) {
                // A follow change does not reload at once. The flag defers one full refresh to the
                // next onResume, so several Msg_Follow broadcasts before a resume still cause a
                // single reload.
                toRef_onResume = true;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ac.unregisterReceiver(rec);
    }

    private boolean toRef_onResume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!toRef_onResume) return;
        // The flag is cleared before the request, so a failed reload is not retried on later
        // resumes unless another Msg_Follow arrives.
        toRef_onResume = false;

        reqKeChengs(true);
    }

    private void showLoEmpty(boolean flag) {
        tvEmpty.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    private void reqKeChengs(boolean isRe) {
        // A refresh sends an empty lastId; load-more sends KeChengBean.getLastID(list) from the
        // entries already shown.
        String lastId = isRe ? "" : KeChengBean.getLastID(list);
        ZNetImpl.getFollowDynamics(lastId, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray result) {
                ZUtil.finishRef(loRef);
                List<KeChengBean> ls = ZJson.parse(result.toString(), new TypeReference<List<KeChengBean>>() {
                });
                // Refresh replaces the list and load-more appends: with 10 entries shown and 10
                // returned, a refresh leaves 10 and a load-more leaves 20.
                if (isRe)
                    list.clear();
                list.addAll(ls);
                adp.notifyDataSetChanged();

                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                // Failure only stops the refresh indicator; the shown entries stay.
                ZUtil.finishRef(loRef);
            }
        });
    }

    private void reqAdd(int pos) {
        KeChengBean model = list.get(pos);
        // An entry already marked as added sends no request.
        if (model.is_add()) {
            return;
        }

        ZNetImpl.addKeChengOrZYJ(model.isKeCheng(), model.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject result) {
                ZToast.show("添加成功!");
                // The entry is updated and its row redrawn before the broadcast goes out with
                // course_id under the action this fragment's receiver also handles.
                model.setAdd(true);
                adp.notifyItemChanged(pos);
                ZUtil.sendBc("Msg_AddOtherCourse", model.course_id);
            }
        });
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView imgAvater;
        TextView tvUserName, tvTitle, tvCnt, tvTime;
        ImageView imgAdd, imgBook;

        BarHolder(View view) {
            super(view);
            imgAvater = view.findViewById(R.id.imgAvater);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvCnt = view.findViewById(R.id.tvCnt);
            tvTime = view.findViewById(R.id.tvTime);
            imgAdd = view.findViewById(R.id.imgAdd);
            imgBook = view.findViewById(R.id.imgBook);

            view.setOnClickListener(this);
            // The user area gets its own listener, so taps on it reach the loUser case instead of
            // the row's loItem case.
            view.findViewById(R.id.loUser).setOnClickListener(this);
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
            // NO_POSITION means the row has no current adapter position, so the click is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            KeChengBean m = list.get(pos);
            switch (v.getId()) {
                case R.id.imgAdd:
                    reqAdd(pos);
                    break;
                case R.id.loItem: {
                    if (m.isKeCheng()) {
                        // Course entries open KeChengDetailAc with true; other entries open
                        // ZiYouJiDetailAc with the item alone.
                        KeChengDetailAc.toAc(ac, m, true);
                    } else {
                        ZiYouJiDetailAc.toAc(ac, m);
                    }
                }
                break;
                case R.id.loUser:
                    UserKeChengAc.toAc(ac, m);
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
            View view = LayoutInflater.from(ac).inflate(R.layout.kecheng_item, parent, false);
            return new BarHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BarHolder holder, int position) {
            KeChengBean model = list.get(position);
            holder.tvTitle.setText(ZUtil.getStrNoNull(model.course_name));
            holder.tvCnt.setText(model.course_join + "次");
            holder.tvUserName.setText(ZUtil.getStrNoNull(model.user_name));

            holder.tvTime.setText(model.getTimeStr());


            // Clears the bitmap left from the row this holder showed before, before the new avatar
            // is requested.
            holder.imgAvater.setImageBitmap(null);
            ZImgUtil.setCircleImg(holder.imgAvater, model.getAvaterFull(), false);

            // Icon states are set on every bind from is_add() and isKeCheng(), so a recycled
            // holder never carries the previous row's state.
            holder.imgAdd.setSelected(model.is_add());
            holder.imgBook.setSelected(model.isKeCheng());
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
