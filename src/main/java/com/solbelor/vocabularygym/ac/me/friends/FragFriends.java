/*
 * Shows the signed-in user's friends in a pull-to-refresh list, loaded one page at a time. A
 * refresh reloads from the first page, and a load-more asks for the page after the last friend
 * held. Both paths go through reqFriends, which fills the shared list and rebinds the adapter.
 * Tapping a row's avatar opens the friend's space page, and tapping the name opens a chat with
 * that friend. In debug builds, a long-press on the name offers a delete action, which removes the
 * row only after the server confirms.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.ac.me.msg.chat.ChatAc;
import com.solbelor.vocabularygym.bean.ChatListBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.bean.UserOfChatListBean;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragFriends extends Fragment{
    private Activity ac;
    private SmartRefreshLayout loRef;
    private RecyclerView lv;
    private TextView tvEmpty;
    private AdpBar adp;

    /**
     * Rows in server order, read directly by the adapter, the holders and the request callbacks.
     * Each item has its online or offline suffix already added to user_name.
     */
    private List<UserBean> list = new ArrayList<UserBean>();

    /*************************************************广播**********************************************/
    private BroadcastReceiver rec = new BroadcastReceiver(){

        @Override
        public void onReceive(Context pContext, Intent pIntent){
            // 刷新好友
            reqFriends(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState){
        ac = getActivity();
        View v = pInflater.inflate(R.layout.activity_friend_list, pContainer, false);

        loRef = v.findViewById(R.id.loRef);
        tvEmpty = v.findViewById(R.id.tvEmpty);

        lv = v.findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
        
		adp = new AdpBar(ac);
        lv.setAdapter(adp);

        // Pull-down reloads from the first page, and pull-up appends the next page.
        loRef.setOnRefreshListener(new OnRefreshListener(){

                @Override
                public void onRefresh(RefreshLayout pRefreshlayout){
                    reqFriends(true);
                }
            });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener(){

                @Override
                public void onLoadmore(RefreshLayout pRefreshlayout){
                    reqFriends(false);
                }
            });
        // autoRefresh(0) starts the refresh at once, which fires onRefresh, so the first load
        // takes the same path as a pull-down. The receiver is registered right after and stays
        // active until onDestroy.
        loRef.autoRefresh(0);

        // 广播监听
        ZUtil.registerBc(ac, rec, "Msg_Friend_SetNick");

        return v;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters through the same activity used for registration in onCreateView.
        ac.unregisterReceiver(rec);
    }

    /*************************************************请求**********************************************/
    private void reqFriends(final boolean fromRef){
        
        // An empty cursor asks for the first page. Otherwise getLastID of the current list asks
        // for the friends after the last one already shown.
        ZNetImpl.getMyFriends(fromRef ? "" : UserBean.getLastID(list), new AbsOnResArr(){

                @Override
                public void onSuccess(JSONArray pRespArr){

                    // Stops the spinner before parsing, so it stops whatever the payload holds.
                    ZUtil.finishRef(loRef);

                    List<UserBean> l = ZJson.parse(pRespArr.toString(),
												   new TypeReference<List<UserBean>>(){});
                    // A refresh replaces the list, and a load-more keeps the old rows and appends.
                    if(fromRef){
                        list.clear(); // 刷新
                    }
                    list.addAll(l);

                    // 在线状态(只标记新加载的条目)
                    for (int is = 0; is <= l.size() - 1; is++){
                        // Only the newly parsed page is marked. Those objects are the same ones
                        // just added to list, so the rows show the suffix, and earlier pages are
                        // not marked twice. For example, "Ann" with is_online 1 becomes "Ann(在线)",
                        // and any other value gives "Ann(离线)".
                        if (l.get(is).is_online == 1){
                            l.get(is).user_name += "(在线)";
                        }else{
                            l.get(is).user_name += "(离线)";
                        }
                    }
                    
                    // Rebinds the whole list even after an append, then shows the empty label only
                    // when no friends remain.
                    adp.notifyDataSetChanged();
                    showLoEmpty(ZUtil.isEmpty(list));
                }

                @Override
                public void onFail(){
                    // On failure only the spinner stops; the list and the empty label stay as they
                    // were.
                    ZUtil.finishRef(loRef);
                }
            });
    }

    /**
     * Row holder for one friend, with avatar, sex icon and name views.
     */
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
		ImageView imgAvater;
		ImageView imgSex;
        TextView tvName;

        BarHolder(View v){
            super(v);
			imgAvater = v.findViewById(R.id.imgAvater);
			imgSex = v.findViewById(R.id.imgSex);
            tvName = v.findViewById(R.id.tvName);

            imgAvater.setOnClickListener(this);

            tvName.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View pV){
            // The delete menu opens only when ZConfig.isDebug is set. The method returns true
            // either way, so the long-press is consumed and no click follows on the name.
            int pos = getAdapterPosition();
            if(ZConfig.isDebug){
                showDlg_menu(pos);
            }
            return true;
        }

        @Override
        public void onClick(View pV){
            // NO_POSITION means the row is leaving the adapter, so there is no friend to read.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            final UserBean bean = list.get(pos);
            if(pV.getId() == R.id.imgAvater){
					// 跳转好友主页
					FriendSpaceAc.toAc(ac, bean);
            }else{
                    // 跳转聊天详情
                    Map<String, Serializable> map = new HashMap<String, Serializable>();
                    // 模拟ChatListBean的必要参数
                    ChatListBean lvi = new ChatListBean();
                    // The chat screen reads a ChatListBean under the key "user", built here from
                    // the friend's id, icon and name.
                    lvi.friend_id = bean.user_id;
                    lvi.user = new UserOfChatListBean();
                    lvi.user.user_id = bean.user_id;
                    lvi.user.user_icon = bean.user_icon;
                    lvi.user.user_name = bean.user_name;
                    map.put("user", lvi);
                    ZUtil.popTo(pV.getContext(), ChatAc.class, map);
            }
        }
    }

    /**
     * Adapter over the fragment's list, so every change to that list must be followed by a notify
     * call.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder>
    {
		Context ac;

        public AdpBar(Context pAc){
			ac = pAc;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup pParent, int pViewType){
            View v = LayoutInflater.from(ac).inflate(R.layout.match_invite_item, pParent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder pH, int pPosition){
            final UserBean bean = list.get(pPosition);

			// Clears the old bitmap before the image load, so a recycled row does not show the
			// previous friend's avatar meanwhile.
			pH.imgAvater.setImageBitmap(null);
            // Below, the sex icon is set to selected when isBoy() is false.
            ZImgUtil.setCircleImg(pH.imgAvater, bean.getAvaterFull(), false);

			// tvName
			pH.tvName.setText(ZUtil.getStrNoNull(bean.getNickOrUName()));
			// imgSex
			pH.imgSex.setSelected(!bean.isBoy());
			// 事件
			pH.imgAvater.setOnClickListener((pV)->{
					FriendSpaceAc.toAc(ac, bean);
				});
			// Each bind installs new listeners that capture this row's bean. They replace the
			// listeners set on these views in the holder constructor.
			pH.tvName.setOnClickListener((pV)->{
					Map<String, Serializable> map = new HashMap<String, Serializable>();
					// 模拟ChatListBean的必要参数
					ChatListBean lvi = new ChatListBean();
					lvi.friend_id = bean.user_id;
					lvi.user = new UserOfChatListBean();
					lvi.user.user_id = bean.user_id;
					lvi.user.user_icon = bean.user_icon;
					lvi.user.user_name = bean.user_name;
					map.put("user", lvi);
					ZUtil.popTo(pH.imgAvater.getContext(), ChatAc.class, map);
				});
        }

        @Override
        public int getItemCount(){
            // getSize supplies the row count from list.
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int pI){
            // The position itself serves as the item id.
            return pI;
        }
    }

    /**
     * The menu has a single item, so pIndex is ignored and the friend at the long-pressed position
     * is used.
     */
    private void showDlg_menu(final int pos){
        // Keeps the friend object rather than the position, because the list can change while the
        // dialog is open.
        final UserBean bean = list.get(pos);
        new AlertDialog.Builder(ac).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface pDialog, int pIndex){
                    // Looks up the friend's index again when the item is tapped. If indexOf finds
                    // no match, no delete request is sent.
                    int cur = list.indexOf(bean);
                    if(cur >= 0){
                        reqDel(cur);
                    }
                }
            }).show();
    }

    private void reqDel(final int pos){
        // Uses the friend at the given index. On success that friend's current row is removed and
        // only that row animates out. There is no onFail, so the list stays as it was on failure.
        final UserBean bean = list.get(pos);
        ZNetImpl.delFriend(bean.user_id, new AbsOnRes(){

                @Override
                public void onSuccess(JSONObject pResp){
                    // Looks up the index again after the response, since a refresh or load-more
                    // may have shifted rows during the request.
                    int cur = list.indexOf(bean);
                    if(cur >= 0){
                        list.remove(cur);
                        adp.notifyItemRemoved(cur);
                    }
                    // Shows the empty label when that friend was the last one.
                    showLoEmpty(ZUtil.isEmpty(list));
                }
            });
    }

    private void showLoEmpty(boolean pShou){
        // INVISIBLE hides the label but keeps its layout space.
        tvEmpty.setVisibility(pShou ? View.VISIBLE : View.INVISIBLE);
    }
}
