/*
 * Shows one group's name and member list and, when the current user may edit it, saves it to the
 * server. The group arrives as a serialized extra read by applyP, and its absence means a new
 * group; isAdd and isCanEdit both derive from that. The member list is filled by reqMembers for an
 * existing group and shrunk by the long-press delete menu. It is also handed by reference to
 * AddGroupMemberAc, which writes its picks back into it, and onResume then redraws the rows and
 * the count. reqAddEdit sends the name and member IDs, then closes the screen and broadcasts a
 * refresh message.
 */
package com.solbelor.vocabularygym.ac.me.friends;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.bean.GroupBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddEditGroupAc extends BaseAc implements View.OnClickListener {

    private SmartRefreshLayout loRef;
    private TextView tvEmpty;
    private RecyclerView lv;
    private AdpBar adp;

    private EditText etName;
    private TextView tvCnt;
    private View vLine_et;
    private View imgAdd;

    /**
     * Members shown in the list. The same object is passed to AddGroupMemberAc, so changes made
     * there land here without a result callback, and its contents are what reqAddEdit submits.
     */
    private List<UserBean> list = new ArrayList<>();
    /**
     * Null for a new group. It is set once in applyP, before anything else in onCreate reads it.
     */
    private GroupBean grpB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_group);

        // Must run before initByBean and isCanEdit, which both read grpB; called later, an
        // existing group would be handled as a new one.
        applyP();

        etName = findViewById(R.id.etName);
        tvCnt = findViewById(R.id.tvCnt);
        vLine_et = findViewById(R.id.vLine_et);
        imgAdd = findViewById(R.id.imgAdd);
        imgAdd.setOnClickListener(this);

        initLv();
        initByBean();

        // The owner, or the creator of a new group, gets the 完成 button. Anyone else gets a
        // read-only screen with the name field locked and the add button hidden.
        if(isCanEdit()) {
            setTitle(isAdd() ? "创建群组" : "编辑群组");
            showBtnRight("完成", this);
        }
        else { // 只能查看
            setTitle("群组信息");
            etName.setEnabled(false); // 设为不可编辑.
            ZUtil.showOrInvi(vLine_et, false);
            ZUtil.showOrInvi(this.imgAdd, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after returning from AddGroupMemberAc, whose 完成 button refills list in place.
        // The adapter and the count label are refreshed here; no request is repeated.
        adp.notifyDataSetChanged();
        refCnt();
    }

    private void initLv() {
        loRef = findViewById(R.id.loRef);
        tvEmpty = findViewById(R.id.tvEmpty);
        lv = findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(ac);
        lv.setAdapter(adp);

        // Both pull gestures are off because the member list is loaded once and never paged.
        loRef.setEnableRefresh(false);
        loRef.setEnableLoadmore(false);
    }

    private void initByBean() {
        // A new group has no name or members to fetch, so only the keyboard is raised on the empty
        // name field.
        if(isAdd()) {
            ZUtil.showKb_delay(etName);
            return;
        }

        etName.setText(grpB.group_name);
        ZUtil.endCursor(etName);

        // 请求所有群成员
        reqMembers(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnRight:
                reqAddEdit();
                break;

            // The list itself is passed, not a copy, so picks are written straight into it when
            // that screen's 完成 is tapped.
            case R.id.imgAdd:
                // 去添加群成员
                AddGroupMemberAc.toAc(ac, list);
                break;
        }
    }

    /**
     * init=true clears the current rows before the server's members are added; false would append
     * to them.
     */
    private void reqMembers(boolean init) {
        ZNetImpl.getGroupMembers(grpB.group_id, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray jarr) {
                ZUtil.finishRef(loRef);
                List<UserBean> listTmp = ZJson.parse(jarr.toString(),new TypeReference<List<UserBean>>() {});
                if (init) list.clear();
                list.addAll(listTmp);
                adp.notifyDataSetChanged();
                // The empty label follows the result, e.g. a group whose server member list is
                // empty shows it.
                showLoEmpty(ZUtil.isEmpty(list));
                refCnt();
            }
        });
    }

    /**
     * Checks the trimmed name, then sends one request that serves for both create and update; an
     * empty group ID marks a create.
     */
    private void reqAddEdit() {
        String name = etName.getEditableText().toString().trim();
        if(TextUtils.isEmpty(name)) {
            ZToast.show("请输入群组名称!");
            return;
        }

        ZUIUtil.showDlg(ac);
        // E.g. a new group sends "" and an existing group sends its group_id; both go through the
        // same addEditGroup call.
        String grpID = grpB==null ? "" : grpB.group_id;
        // IDs are collected from the current list into a Set, so a user appearing twice is sent
        // once. The set is then turned into a string by ZUtil.trimSetKuoHao.
        String usersStr = ZUtil.trimSetKuoHao(UserBean.getSet_IDs(list));
        ZNetImpl.addEditGroup(grpID, name, usersStr, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jobj) {
                ZUIUtil.finishDlg();
                ZToast.show(isAdd() ? "添加成功!" : "修改成功!");
                onBackPressed();
                // Msg_RefGroups is broadcast after the screen closes, so receivers can reload
                // their group data.
                ZUtil.sendBc("Msg_RefGroups");
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private void refCnt() {
        // E.g. three members gives "(3)".
        tvCnt.setText("(" + ZUtil.getSize(list) + ")");
    }

    private boolean isAdd() {
        return grpB == null;
    }

    private boolean isCanEdit() {
        // A group the user is creating is always editable; for an existing group, ownership is
        // decided by GroupBean.isOwnerMe.
        return grpB == null || grpB.isOwnerMe();
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView imgAvater, imgSex;
        TextView tvName;
        View btnOwner;

        BarHolder(View iv) {
            super(iv);

            imgAvater = iv.findViewById(R.id.imgAvater);
            imgSex = iv.findViewById(R.id.imgSex);
            tvName = iv.findViewById(R.id.tvName);
            btnOwner = iv.findViewById(R.id.btnOwner);

            iv.setOnClickListener(this);
            iv.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // The guards run in order: your own row never opens the menu, and only the creator of
            // a new group or the owner of an existing one gets it. The long press is consumed in
            // every case.
            int pos = getAdapterPosition();
            UserBean frdB = list.get(pos);
            if(ZStore.isMe(frdB.user_id)) // 不能删除自己
                return true;
            // 只有新建群组或群主才能删除成员
            if(!isCanEdit())
                return true;

            // Deleting changes only the local list; the server sees the change when 完成 sends the
            // remaining IDs.
            showDlg_menu(pos);
            return true;
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // NO_POSITION occurs while a row is being removed or is not yet laid out, and indexing
            // the list with it would throw.
            if (pos == RecyclerView.NO_POSITION) return;
            UserBean bean = list.get(pos);

            switch (view.getId()) {
                // The listener is on the row view, so its id is expected to be loItem. Tapping
                // your own row does nothing.
                case R.id.loItem:
                    // 去看另外的用户
                    if(ZStore.isMe(bean.user_id))
                        return;
                    FriendSpaceAc.toAc(ac, bean);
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
            View v = LayoutInflater.from(ac).inflate(R.layout.grp_mem_owner_item,parent,false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            // The owner badge shows only when the row's user_id equals the group's user_id, so it
            // stays hidden in create mode. The sex icon is selected for anyone isBoy reports false
            // for.
            UserBean bean = list.get(position);

            // 头像
            holder.imgAvater.setImageBitmap(null);
            // The old bitmap is cleared just above so that a recycled row does not show the
            // previous member's avatar while this one loads.
            ZImgUtil.setCircleImg(holder.imgAvater, bean.getAvaterFull(), false);
            // 昵称
            holder.tvName.setText(ZUtil.getStrNoNull(bean.getNickOrUName()));
            // 性别
            holder.imgSex.setSelected(!bean.isBoy());
            // owner
            ZUtil.showOrGone(holder.btnOwner, grpB==null ? false : TextUtils.equals(bean.user_id,grpB.user_id));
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
     * pos is fixed when the menu opens. Choosing 删除 removes that index and animates only that row
     * instead of rebinding all rows.
     */
    private void showDlg_menu(final int pos) {

        String[] items = new String[]{"删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder .setItems(items, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        list.remove(pos);
                        adp.notifyItemRemoved(pos);
                        refCnt();
                    }
                })
                .show();
    }

    /**查看或编辑群组.
     @param bean null则是创建群组.
     */
    public static void toAc(Context ac, GroupBean bean) {
        Intent i = new Intent(ac, AddEditGroupAc.class);
        // A null bean is stored as well; applyP then reads back null, which selects create mode.
        i.putExtra("grpB", bean); // 查看 或者 编辑群组
        ac.startActivity(i);
    }

    private void applyP() {
        Bundle bun = getIntent().getExtras();
        // With no extras at all, grpB stays null, which also means create mode.
        if(bun==null)
            return;
        grpB = (GroupBean) bun.getSerializable("grpB");
    }

    private void showLoEmpty(boolean isShow) {
        // INVISIBLE rather than GONE, so the label keeps its place in the layout.
        tvEmpty.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
