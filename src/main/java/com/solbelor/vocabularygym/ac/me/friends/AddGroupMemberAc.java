/*
 * Lets the user pick friends to add to a group whose current members come from the calling screen.
 * toAc parks the caller's list in a static field. applyP turns it into a working list plus two ID
 * sets: a locked set of existing members and the live selection. Tapping a friend toggles it in
 * both the selection and the working list, but existing members cannot be unticked. Friends load
 * in pages through pull-to-refresh and load-more. 完成 overwrites the caller's list with the working
 * list before closing, so backing out leaves the caller's list untouched.
 */
package com.solbelor.vocabularygym.ac.me.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class AddGroupMemberAc extends BaseAc implements View.OnClickListener {

    private SmartRefreshLayout loRef;
    private TextView tvEmpty;
    private RecyclerView lv;
    private AdpBar adp;

    /**
     * Friends shown on screen, loaded page by page; the last one's ID is the cursor for the next
     * page.
     */
    private List<UserBean> list = new ArrayList<>();
    /**
     * Working member list: the existing members plus newly ticked friends, in tap order.
     */
    private List<UserBean> listOld = new ArrayList<>();
    /**
     * The caller's own list object, written only on 完成.
     */
    private List<UserBean> listOld_bak;

    /**
     * IDs in the live selection; a row's tick state is read from here.
     */
    private Set<String> listSel;
    /**
     * IDs of members that already existed. These rows show grey and cannot be toggled.
     */
    private Set<String> listSel_bak;
    /**
     * Hands the list from toAc to applyP, since it is not put into the Intent.
     */
    private static List<UserBean> listOldPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_ref_lv);
        setTitle("添加成员");

        // Must run before any row binds, because onBindViewHolder and the click handler read
        // listSel_bak and listSel, which applyP creates.
        applyP();

        showBtnRight("完成", this);

        loRef = findViewById(R.id.loRef);
        tvEmpty = findViewById(R.id.tvEmpty);
        lv = findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(ac);
        lv.setAdapter(adp);

        // Pull-down restarts from the first page; load-more appends the page after the last friend
        // shown.
        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reqFriends(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                reqFriends(false);
            }
        });

        // 请求好友列表
        reqFriends(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Clearing and then refilling keeps the caller's list object the same, which is what
            // AddEditGroupAc redraws in onResume.
            case R.id.btnRight:
                listOld_bak.clear(); // 把选择结果写回调用方传入的列表
                listOld_bak.addAll(listOld);
                onBackPressed();
                break;
        }
    }

    private void reqFriends(boolean init) {
        // An empty cursor asks for the first page; otherwise the last loaded user's ID is sent,
        // e.g. with friends A, B and C loaded, C's ID is sent.
        ZNetImpl.getMyFriends(init ? "" : UserBean.getLastID(list),new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray jarr) {
                ZUtil.finishRef(loRef);
                List<UserBean> listTmp = ZJson.parse(jarr.toString(),new TypeReference<List<UserBean>>() {});
                // Only a fresh load clears the rows; load-more appends. The selection sets are not
                // touched, so ticks survive a refresh.
                if (init) list.clear();
                list.addAll(listTmp);
                adp.notifyDataSetChanged();
                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                // The spinner is stopped on failure too; otherwise the layout would stay in its
                // refreshing state.
                ZUtil.finishRef(loRef);
            }
        });
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public static final int St_NoSel = 0;
        public static final int St_OldSel = 1;
        public static final int St_NewSel = 2;

        ImageView imgAvater, imgSex;
        TextView tvName;
        CheckBox cb;

        BarHolder(View iv) {
            super(iv);

            imgAvater = iv.findViewById(R.id.imgAvater);
            imgSex = iv.findViewById(R.id.imgSex);
            tvName = iv.findViewById(R.id.tvName);
            cb = iv.findViewById(R.id.cb);

            iv.setOnClickListener(this);
            iv.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            getAdapterPosition();
            boolean isDebug = ZConfig.isDebug;
            // Returning true consumes the long press, so the row's click does not also fire.
            return true;
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            UserBean bean = list.get(pos);

            switch (view.getId()) {
                case R.id.loItem:
                    // 已有成员不能取消
                    if(listSel_bak.contains(bean.user_id))
                        return;

                    // The result is used as "now selected": true adds the bean to listOld, and
                    // false removes it by ID, which keeps listOld and listSel in step. E.g.
                    // tapping an unticked friend twice adds them and then removes them.
                    boolean isAdd = ZUtil.switchSetItem(listSel,bean.user_id);
                    setCbStatus(isAdd ? St_NewSel : St_NoSel);
                    if(isAdd)
                        listOld.add(bean);
                    else
                        UserBean.delByID(listOld,bean.user_id);
                    break;
            }
        }

        /**
         * Maps a state to a checkbox drawable; any unknown value gets the new-selection look.
         */
        public void setCbStatus(int st) {
            switch (st) {
                case St_NoSel:
                    cb.setButtonDrawable(R.mipmap.danxuan_def);
                    break;

                case St_OldSel:
                    cb.setButtonDrawable(R.mipmap.gou_fill_gray);
                    break;

                default:
                case St_NewSel:
                    cb.setButtonDrawable(R.mipmap.danxuan_ck);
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
            View v = LayoutInflater.from(ac).inflate(R.layout.friend_sel_item,parent,false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            UserBean bean = list.get(position);

            // 头像
            holder.imgAvater.setImageBitmap(null);
            ZImgUtil.setCircleImg(holder.imgAvater, bean.getAvaterFull(), false);
            // 昵称
            holder.tvName.setText(ZUtil.getStrNoNull(bean.getNickOrUName()));
            // 性别
            holder.imgSex.setSelected(!bean.isBoy());
            // checkBox
            int cbStatus = BarHolder.St_NoSel;
            // Existing membership is checked first, because existing IDs are also in listSel from
            // the start and would otherwise show as new picks.
            if(listSel_bak.contains(bean.user_id))
                cbStatus = BarHolder.St_OldSel;
            else if(listSel.contains(bean.user_id))
                cbStatus = BarHolder.St_NewSel;
            holder.setCbStatus(cbStatus);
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
     @param listOld 旧有成员; 点"完成"时选择结果会写回该列表.
     */
    public static void toAc(Context ac, List<UserBean> listOld) {
        Intent i = new Intent(ac, AddGroupMemberAc.class);
        // The list reference is stored, not a copy, which is what lets 完成 write the result back
        // into the caller's list.
        listOldPending = listOld;
        ac.startActivity(i);
    }

    private void applyP() {
        Bundle bun = getIntent().getExtras();
        // Null pending data means no existing members. The static field keeps the list until the
        // next toAc call, so the screen made again after a rotation still writes into it.
        listOld_bak = listOldPending == null ? new ArrayList<UserBean>() : listOldPending;
        // A separate working copy, so toggles change only listOld until 完成 is tapped.
        listOld.addAll(listOld_bak);
        listSel_bak = UserBean.getSet_IDs(listOld_bak);
        // Starts with every existing ID, so those rows count as selected and can never be added a
        // second time.
        listSel = new HashSet<>(listSel_bak);
    }

    private void showLoEmpty(boolean isShow) {
        // INVISIBLE keeps the label's place in the layout.
        tvEmpty.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
