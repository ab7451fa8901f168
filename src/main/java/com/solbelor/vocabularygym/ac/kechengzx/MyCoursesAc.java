/*
 * Shows the user's courses as a four-column grid whose contents depend on the selected tab, and
 * offers a pop-up menu for each course. Selecting tab 0 or 1 sets coursesStatus and calls applyP,
 * which fetches the matching courses, replaces list and refreshes AdpBar. Tapping a grid cell
 * calls showDlg_opMenu, whose entries depend on coursesStatus and on whether the course is the
 * user's own. Those entries lead to the detail screen, learning, a publish request or deletion.
 * list, adp and coursesStatus are fields shared by the fetch callback, the adapter and the menu
 * handlers.
 */
package com.solbelor.vocabularygym.ac.kechengzx;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhouwei.library.CustomPopWindow;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.zpop.AdpPopMenu;
import com.solbelor.vocabularygym.zpop.ZPopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCoursesAc extends BaseAc implements View.OnClickListener{
    RecyclerView lv;
    AdpBar adp;
    private List<KeChengBean> list;

    /**
     * Status sent with each course request. It starts at 3, but onCreate sets it to 0 before the
     * first fetch, and afterwards only tabs 0 and 1 change it.
     */
    int coursesStatus = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_courses);
        TabLayout mTab = findViewById(R.id.my_courses_tab);

        // Only positions 0 and 1 are handled, so any other tab leaves coursesStatus and the grid
        // unchanged. Reselecting the current tab does not reload.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        coursesStatus = 0;
                        applyP();
                        break;
                    case 1:
                        coursesStatus = 1;
                        applyP();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // Adding the listener does not fire it for the tab that is already selected, so the first
        // load is started here with status 0.
        coursesStatus=0;
        applyP();

        findViewById(R.id.my_courses_tab).setOnClickListener(this);

        setTitle("单词广场课程");
        if(list==null)list=new ArrayList<>();

        lv = findViewById(R.id.courses_content);
        // The decoration's column count must match the layout manager's span count of 4, or the
        // 15dp gaps are computed for the wrong grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        lv.setLayoutManager(mLayoutManager);
        lv.addItemDecoration(new GridSpacingItemDecoration(4, ZUtil.dp2px(15), true));
        lv.setItemAnimator(new DefaultItemAnimator());

        adp = new AdpBar(this);
        lv.setAdapter(adp);
    }

    /**
     * Requests the courses for the current coursesStatus. On success the whole list is replaced
     * rather than appended, so tab results never mix, and an empty response leaves an empty grid.
     * The status is read when each request is made, so after a quick tab switch two requests can
     * be in flight, and whichever answers last fills the grid.
     */
    private void applyP() {
        ZNetImpl.getMyKeChengs(false, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray datas) {
                List<KeChengBean> courses = ZJson.parse(datas.toString(), new TypeReference<List<KeChengBean>>(){});
                list.clear();
                list.addAll(courses);
                adp.notifyDataSetChanged();
            }
        },false,coursesStatus);
    }

    /**
     * Entries of the most recently opened pop-up. The list is cleared and refilled on each open,
     * and the click handler reads it to map a position back to its entry.
     */
    List<ZPopBean> listM=new ArrayList<>();
    /**
     * Builds the action menu for the course at pos and shows it under the tapped cell. For
     * example, the user's own course on status 0 gives five entries: 查看, 去学习, the two application
     * entries and 删除. Status 1 gives four, with 申请发布 instead of the applications. Another user's
     * course on status 0 gives three.
     */
    private void showDlg_opMenu(View view,int pos) {
        KeChengBean b=list.get(pos);
        if (b == null) return;

        // True when the course's user_id is the current user's id. The two apply entries appear
        // only for such courses on status 0.
        boolean isMine = ZStore.getThis().getUser().user_id.equals(b.user_id);
        listM.clear();
        listM.add(new ZPopBean (R.mipmap.m_kc_ck, "查看"));
        listM.add(new ZPopBean (R.mipmap.m_kc_qxx, "去学习"));
        if(isMine && coursesStatus==0){
            listM.add(new ZPopBean (R.mipmap.m_kc_fysq, "发音申请"));
            listM.add(new ZPopBean (R.mipmap.m_kc_ffsq, "付费申请"));
        }
        if (coursesStatus==1) listM.add(new ZPopBean (R.mipmap.m_kc_fysq, "申请发布"));
        listM.add(new ZPopBean (R.mipmap.m_kc_del, "删除"));

        View content = getLayoutInflater().inflate(R.layout.popup_menu_lv, null);
        RecyclerView lv=content.findViewById(R.id.lv_dlg);

        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());

        // The pop-up is shown before its adapter is attached. The click lambda captures p so that
        // a selection can dismiss the pop-up before acting.
        CustomPopWindow p=new CustomPopWindow.PopupWindowBuilder(ac)
                .setView(content)
                .create();

        p.showAsDropDown(view);
        lv.setAdapter(new AdpPopMenu(ac,listM,(view1, pos1) -> {
            ZPopBean pop = listM.get(pos1);
            if (pop == null) return;
            p.dissmiss();
            // Entries are dispatched by title, so every case string must match the title added
            // above exactly.
            switch (pop.title) {
                case "查看":
                    // Flips this course's selection through selBean, applied across the whole
                    // list, and then opens the detail screen for it.
                    boolean sel=!b.isSel();
                    KeChengBean.selBean(list,b,sel);
                    KeChengDetailAc.toAc(this,b,false);
                    break;
                case "去学习":
                    // toLearn gets an empty success callback, so nothing on this screen reacts
                    // once learning starts.
                    KeChengZXMainAc.toLearn(ac, b, new AbsOnResObj() {
                        @Override
                        public void onSuccess(Object data) {}
                    });
                    break;
                case "发音申请":
                    break;
                case "付费申请":
                    break;
                case "申请发布":
                    reqUp(b.course_id); //申请发布课程
                    break;
                case "删除":
                    reqDel_recent(b,pos); //删除最近课程
                    break;
            }
        }));
    }
    //申请发布课程
    private void reqUp(String course_id) {
        // On success the list is reloaded and the screen is closed with finish(), so the user
        // leaves this screen right after the toast.
        ZNetImpl.upCourseToSquare(course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject body) {
                ZToast.show("发布成功，请等待审核!");
                applyP();
                finish();
            }
        });
    }
    //删除最近课程
    private void reqDel_recent(KeChengBean b, int pos) {
        // Deletion runs only after the user confirms. The local list changes only on a successful
        // response. If the deleted course was the stored current course, its stored id is cleared
        // too.
        ZUIUtil.showDlg_confirm(ac, "确定删除当前课程？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZNetImpl.delMineKeCheng(b.course_id, new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        // The row is found again by its bean, since the list may have changed
                        // while the request was on its way.
                        if (b.course_id.equals(ZStore.getCurCourseID())) ZStore.clearCurCourseID();
                        int idx = list.indexOf(b);
                        if (idx >= 0) {
                            list.remove(idx);
                            // notifyItemRemoved updates only the removed cell, and later rows
                            // shift up one. For example, removing index 2 of 6 moves old rows 3..5
                            // to positions 2..4.
                            adp.notifyItemRemoved(idx);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Grid adapter that reads the activity's list directly. Any change to list must be followed by
     * a notify call, as applyP and the delete callback do.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder>{
        Context ac;
        public AdpBar(Context ac){
            this.ac=ac;
        }
        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(ac).inflate(R.layout.kechengzx_item,  parent, false);
            return new BarHolder(item);
        }
        @Override
        public void onBindViewHolder(BarHolder holder, int pos) {
            KeChengBean b=list.get(pos);
            holder.tvName.setText(ZUtil.getStrNoNull(b.course_name));
            // The book image is marked selected only when is_course is 1; any other value shows it
            // unselected.
            holder.imgBook.setSelected(b.is_course==1);
            ZImgUtil.setImgUrl(holder.imgBook,b.img);
        }
        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }
        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id does not stay with its course when rows shift.
            return position;
        }
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView imgBook;
        public TextView tvName,tvSel;
        public BarHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imgBook = itemView.findViewById(R.id.imgBook);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
        @Override
        public boolean onLongClick(View view) {
            int pos = getAdapterPosition();
            return true;
        }
        @Override
        public void onClick(View view) {
            int vid=view.getId();
            // The listener is set on itemView, so the menu opens only when the cell's root view
            // has the id loItem.
            if(vid==R.id.loItem){
                int pos=getAdapterPosition();
                showDlg_opMenu(view,pos);
            }
        }
    }
}
