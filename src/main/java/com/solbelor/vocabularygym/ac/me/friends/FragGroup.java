/*
 * Shows the user's groups in a pull-to-refresh list with load-more turned off. Each refresh
 * fetches the full list again through reqGroups. A row shows the group's name, member count and an
 * owner badge. Tapping the row opens the group editor, and a long-press offers delete, which
 * removes the row after the server confirms.
 */
package com.solbelor.vocabularygym.ac.me.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import com.solbelor.vocabularygym.bean.GroupBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragGroup extends Fragment{
    private Activity ac;
    private SmartRefreshLayout loRef;
    private RecyclerView lv;
    
    private TextView tvEmpty;

    private AdpBar adp;

    /**
     * Groups in server order, read directly by the adapter and the holders.
     */
    private List<GroupBean> list = new ArrayList<GroupBean>();

    /*************************************************广播**********************************************/
    private BroadcastReceiver rec = new BroadcastReceiver(){

        // A "Msg_RefGroups" broadcast reloads the whole group list.
        @Override
        public void onReceive(Context pContext, Intent pIntent){
            // 刷新群组
            reqGroups(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState){
        ac = getActivity();
        View v = pInflater.inflate(R.layout.lo_ref_lv, pContainer, false);

        loRef = v.findViewById(R.id.loRef);
        tvEmpty = v.findViewById(R.id.tvEmpty);

        lv = v.findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
        
		adp = new AdpBar(ac);
        lv.setAdapter(adp);

        // Load-more is off, and the only callers pass fromRef true, so each response replaces the
        // list.
        loRef.setEnableLoadmore(false);
        loRef.setOnRefreshListener(new OnRefreshListener(){
                @Override
                public void onRefresh(RefreshLayout pRefreshlayout){
                    reqGroups(true);
                }
            });
        // Starts the first load through the refresh listener, the same path as a pull-down.
        loRef.autoRefresh(0);

        // 广播监听
        ZUtil.registerBc(ac, rec, "Msg_RefGroups");

        return v;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ac.unregisterReceiver(rec);
    }

    /*************************************************请求**********************************************/
    private void reqGroups(final boolean fromRef){
        
        // getGroups takes no cursor, so each call returns the complete list.
        ZNetImpl.getGroups(new AbsOnResArr(){

                @Override
                public void onSuccess(JSONArray pRespArr){

                    ZUtil.finishRef(loRef);

                    List<GroupBean> l = ZJson.parse(pRespArr.toString(),
													new TypeReference<List<GroupBean>>(){});
                    // With fromRef true the old rows are dropped before the response is added, so
                    // no group appears twice.
                    if(fromRef){
                        list.clear(); // 刷新
                    }
                    list.addAll(l);

                    adp.notifyDataSetChanged();
                    showLoEmpty(ZUtil.isEmpty(list));
                }

                @Override
                public void onFail(){
                    // On failure only the spinner stops, and the list stays as it was.
                    ZUtil.finishRef(loRef);
                }
            });
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView tvName;
        TextView tvCnt;
		TextView btnOwner;

        BarHolder(View v){
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvCnt = v.findViewById(R.id.tvCnt);
			btnOwner = v.findViewById(R.id.btnOwner);

            // Both listeners sit on the row's root view, so a click or long-press anywhere on the
            // row lands here.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View pV){
            int pos = getAdapterPosition();
            // Hands the row's position to the delete menu. A long-press on any row shows the menu,
            // with no debug check.
            showDlg_menu(pos);
            return true;
        }

        @Override
        public void onClick(View pV){
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            final GroupBean bean = list.get(pos);
            // The group editor opens only when the clicked view's id is R.id.loItem.
            switch(pV.getId()){
                case R.id.loItem:
                    // 点击条目(跳转群资料编辑页)
					AddEditGroupAc.toAc(ac, bean);
                    break;
            }
        }
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder>
    {
		Context ac;

        public AdpBar(Context pAc){
			ac = pAc;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup pParent, int pViewType){
            View v = LayoutInflater.from(ac).inflate(R.layout.group_item, pParent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder pH, int pPosition){
            // The row shows the group name, the member count in parentheses (group_num 12 gives
            // "(12)") and the owner badge only when isOwnerMe() is true.
            final GroupBean bean = list.get(pPosition);

			// tvName
			pH.tvName.setText(ZUtil.getStrNoNull(bean.group_name));
			// tvCnt
			pH.tvCnt.setText("(" + bean.group_num + ")");
			// btnOwner
			ZUtil.showOrGone(pH.btnOwner, bean.isOwnerMe());
        }

        @Override
        public int getItemCount(){
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int pI){
            // The position itself serves as the item id.
            return pI;
        }
    }

    private void showDlg_menu(final int pos){
        new AlertDialog.Builder(ac).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface pDialog, int pIndex){
                    // Passes the position captured at the long-press, not the one current when the
                    // item is tapped.
                    reqDel(pos);
                }
            }).show();
    }

    private void reqDel(final int pos){
        // Deletes the group at the index captured when the menu opened. The local list changes only on
        // success.
        final GroupBean bean = list.get(pos);
        ZNetImpl.delGroup(bean.group_id, new AbsOnRes(){

                @Override
                public void onSuccess(JSONObject pResp){
                    // Finds the group again after the response, so the removed row is the group
                    // that was deleted even if the rows shifted.
                    int idx = list.indexOf(bean);
                    if (idx >= 0) {
                        list.remove(idx);
                        adp.notifyItemRemoved(idx);
                    }
                }
            });
    }

    private void showLoEmpty(boolean pShou){
        // INVISIBLE hides the label but keeps its layout space.
        tvEmpty.setVisibility(pShou ? View.VISIBLE : View.INVISIBLE);
    }
}
