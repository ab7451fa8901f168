/*
 * Shows the courses of one category in a pull-to-refresh list and lets the user add a course to
 * their own courses. The category comes from the host CoursesTypeListAc, so this fragment must
 * live in that activity, since onAttach and onViewCreated cast to it. onViewCreated wires the list
 * and the refresh listeners and starts the first request. reqKeChengs fills the shared list that
 * the adapter and the holder read by position. reqAdd marks one entry as added and broadcasts its
 * id.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.bean.CourseTypeBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程分页列表页面
 */
public class CoursesTypeListFragment extends Fragment {

    /**
     * Stores the host activity in ac, which the adapter and the detail navigation use later; the
     * framework runs this before onViewCreated, so ac is set when the adapter is built.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ac = getActivity();
        View view = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv, container, false);
        view.setBackgroundColor(ZUtil.getColor(R.color.bg_eee));
        view.setPadding(ZUtil.dp2px(4),0,ZUtil.dp2px(4),0);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        loRef = view.findViewById(R.id.loRef);
        lv = view.findViewById(R.id.lv);
        // A span count of 1 with 8dp spacing gives single-column cards with gaps, and the 4dp side
        // padding above adds to the edges.
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(8), true));

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Takes the category at attach time; onViewCreated fetches it again from the view's
        // context before any request is made.
        courseType = ((CoursesTypeListAc)context).getCourseType();
    }




    /**
     * isKeCheng is passed to addKeChengOrZYJ, so every add from this screen is sent as a course
     * add.
     */
    private final boolean isKeCheng = true, isAddOrUpload = false;

    Activity ac;
    SmartRefreshLayout loRef;
    RecyclerView lv;
    private TextView tvEmpty;
    AdpBar adp;
    /**
     * The single backing list shared by the adapter, the holder clicks and reqAdd; positions index
     * into it directly.
     */
    List<KeChengBean> list = new ArrayList<>();

    CourseTypeBean courseType;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        courseType =  ((CoursesTypeListAc)view.getContext()).getCourseType();
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
        lv.setAdapter( adp = new AdpBar(ac) );
        // Refresh and load-more both call reqKeChengs, which clears the list first, so each
        // gesture reloads the whole category rather than appending a further page.
        loRef.setOnRefreshListener(inloRef -> {
            reqKeChengs(courseType);
        });
        loRef.setOnLoadmoreListener(inloRef -> {
            reqKeChengs(courseType);
        });

        reqKeChengs(courseType);
    }


    /**
     * INVISIBLE keeps the label's layout space, so the list area does not shift when it toggles.
     */
    private void showLoEmpty(boolean b) {
        tvEmpty.setVisibility(b ? View.VISIBLE : View.INVISIBLE);

    }


    /**
     * Empties the list and redraws before the request, so old rows vanish while waiting. If the
     * call fails the list stays empty and the empty label is shown.
     */
    private void reqKeChengs(CourseTypeBean courseType) {
        list.clear();
        adp.notifyDataSetChanged();

        Map<String, String> args = new HashMap<>();
        args.put("course_type", courseType.type_id);
        ZNetImpl.getKeCheng(args, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray baseRes) {
                // Ends the refresh or load-more spinner on both the success and failure paths, so
                // the gesture never stays stuck.
                ZUtil.finishRef(loRef);

                List<KeChengBean> retList = ZJson.parse(baseRes.toString(), new TypeReference<List<KeChengBean>>() {
                });

                // The parsed courses are appended to the list that was cleared at the start of the
                // request. For example, 12 returned courses give 12 rows and hide the empty label.
                list.addAll(retList);
                adp.notifyDataSetChanged();

                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
                showLoEmpty(ZUtil.isEmpty(list));
            }
        });
    }

    /**
     * An entry already marked as added returns at once, so repeated taps send no second request.
     * With no failure callback, a failed add leaves the entry and its icon unchanged.
     */
    private void reqAdd(int pos) {
        KeChengBean bean = list.get(pos);
        if (bean.is_add()) return;

        ZNetImpl.addKeChengOrZYJ(isKeCheng, bean.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("添加成功!");
                bean.setAdd(true);
                // Only the changed row is redrawn, which flips the selected state of its add icon
                // through onBindViewHolder.
                adp.notifyItemChanged(pos);

                // Broadcasts the course id under "Msg_AddOtherCourse" so other screens listening
                // for it can react to the new course.
                ZUtil.sendBc("Msg_AddOtherCourse", bean.course_id);

            }
        });
    }

    // recycler view===================================================

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvTitle, tvCnt, tvTime, tvDesc;
        ImageView imgBook, imgAdd;

        BarHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvCnt = v.findViewById(R.id.tvCnt);
            tvTime = v.findViewById(R.id.tvTime);
            tvDesc = v.findViewById(R.id.tvDesc);
            imgAdd = v.findViewById(R.id.imgAdd);
            imgBook = v.findViewById(R.id.imgBook);

            // The shared item layout can hide the add button; this list always shows it.
            imgAdd.setVisibility(View.VISIBLE);


            // The row root and the add icon share one onClick, which tells them apart by view id.
            v.setOnClickListener(this);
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
            // NO_POSITION arises while a row is being removed or re-laid out; using it to index
            // the list would throw.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean bean = list.get(pos);

            switch (v.getId()) {
                // Matches the row root by R.id.loItem, so tapping a row opens the details only if
                // the item layout's root carries that id.
                case R.id.loItem:
                    KeChengDetailAc.toAc(ac, bean,true);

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
            View v;
          v = LayoutInflater.from(ac).inflate(R.layout.jingxuan_item, parent, false);
            return new BarHolder(v);
        }


        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            KeChengBean bean = list.get(position);

            holder.tvTitle.setText(ZUtil.getStrNoNull(bean.course_name));
            // The join count is shown with the "次" suffix, for example 35 becomes "35次".
            holder.tvCnt.setText(bean.course_join + "次");
            holder.tvTime.setText(bean.getTimeStr());
            holder.tvDesc.setText("介绍：" + bean.course_info);

            // The description row is hidden when course_info is empty, so no bare "介绍：" label
            // appears.
            ZUtil.showOrGone(holder.tvDesc, !TextUtils.isEmpty(bean.course_info));


            // The selected state reflects whether the course is already added, and the icon's
            // drawable shows the difference.
            holder.imgAdd.setSelected(bean.is_add());

            if(!TextUtils.isEmpty(bean.img))
            {
                ZImgUtil.setImgUrl( holder.imgBook,bean.img);



            }

        }


        public int getItemCount() {
            // The count comes from ZUtil.getSize on the shared list, so it always matches what
            // onBindViewHolder indexes.
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
