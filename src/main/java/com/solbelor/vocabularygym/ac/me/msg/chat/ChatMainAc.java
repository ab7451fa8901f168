/*
 * Fragment that fetches the chat list from the server and shows each conversation's partner name,
 * avatar, last message and time in a RecyclerView. onCreateView wires the views, then calls
 * autoRefresh(0), which fires the refresh listener for the first fetch. The request callback
 * refills the shared list field and then toggles the empty label. The adapter reads that list for
 * binding and item counts, and the row holders read it on a tap. Tapping the first row opens
 * MsgTypeAc; any other row opens ChatAc with that row's bean.
 */
package com.solbelor.vocabularygym.ac.me.msg.chat;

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
import com.solbelor.vocabularygym.ac.me.msg.MsgTypeAc;
import com.solbelor.vocabularygym.bean.ChatListBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists chat conversations. Pull-to-refresh and load-more both replace the list with the full
 * response, through reqMsgs.
 */
public class ChatMainAc extends Fragment {
	/**
	 * Host activity, captured in onCreateView and handed to ZUtil.popTo by BarHolder; inside
	 * AdpBar this name is shadowed by the adapter's own Context field.
	 */
	private Activity ac;

	SmartRefreshLayout loRef;
	RecyclerView lv;
	AdpBar adp;
	/**
	 * Cleared and refilled in place and never reassigned in this class, so the adapter and holders
	 * keep reading the same instance.
	 */
	List<ChatListBean> list = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ac = getActivity();
		View view = inflater.inflate(R.layout.activity_chat_list, container, false);

		loRef = view.findViewById(R.id.loRef);
		setTitle(view, "消息");

		lv = view.findViewById(R.id.lv);
		lv.setLayoutManager(new LinearLayoutManager(view.getContext()));
		lv.setItemAnimator(new DefaultItemAnimator());
		adp = new AdpBar(view.getContext());
		lv.setAdapter(adp);

		loRef.setOnRefreshListener(refresh -> reqMsgs(true));
		loRef.setOnLoadmoreListener(refresh -> reqMsgs(true));
		loRef.autoRefresh(0);
		tvEmpty = view.findViewById(R.id.tvEmpty);
		return view;
	}

	private void setTitle(View v, String text) {
		TextView tv = v.findViewById(R.id.bar_tvTitle);
		ZUtil.setTv(tv, text);
	}

	private void reqMsgs(boolean isRef) {
		ZNetImpl.getChatList(new AbsOnRes() {
			@Override
			public void onSuccess(JSONObject data) {
				// Called before the null check, so the refresh or load-more indicator also stops
				// when data is null.
				ZUtil.finishRef(loRef);
				if(data == null) return;
				List<ChatListBean> l = null;
				try {
					// A missing "list" key makes get throw JSONException, which is only printed; l
					// then stays null and is still passed to ZUtil.addAll after the list has been
					// cleared.
					l = ZJson.parse((data.get("list")).toString(),
									new TypeReference<List<ChatListBean>>(){});
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(isRef) list.clear();
				ZUtil.addAll(list, l);
				adp.notifyDataSetChanged();
				showLoEmpty(ZUtil.isEmpty(list));
			}
		});
	}

	private void showLoEmpty(boolean show) {
		// INVISIBLE rather than GONE keeps the label's layout space when it is hidden.
		tvEmpty.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void refNewCnt() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		ImageView imgAvater;
		TextView tvTitle, tvCt, tvTime;
		View vMask;

		BarHolder(View itemView) {
			super(itemView);
			imgAvater = itemView.findViewById(R.id.imgAvater);
			tvTitle = itemView.findViewById(R.id.tvTitle);
			tvCt = itemView.findViewById(R.id.tvCt);
			tvTime = itemView.findViewById(R.id.tvTime);
			vMask = itemView.findViewById(R.id.vMask);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public boolean onLongClick(View v) {
			getAdapterPosition();
			return true;
		}

		@Override
		public void onClick(View v) {
			int pos = getAdapterPosition();
			// Position 0 opens MsgTypeAc whatever bean it holds; other positions send their bean
			// to ChatAc under the key "user".
			if(pos == 0) {
				ZUtil.toAc(getContext(), MsgTypeAc.class);
				return;
			}
			ChatListBean mb = list.get(pos);
			Map<String, Serializable> args = new HashMap<>();
			args.put("user", mb);
			ZUtil.popTo(ac, ChatAc.class, args);
		}
	}

	class AdpBar extends RecyclerView.Adapter<BarHolder> {
		/**
		 * Context used for inflation; it shadows the fragment's Activity field of the same name.
		 */
		Context ac;

		public AdpBar(Context ac) {
			this.ac = ac;
		}

		@Override
		public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			int layout = R.layout.user_msg_item;
			View view = LayoutInflater.from(ac).inflate(layout, parent, false);
			return new BarHolder(view);
		}

		@Override
		public void onBindViewHolder(BarHolder holder, int pos) {
			ChatListBean mb = list.get(pos);
			String lastmsg = mb.last_msg;
			if(lastmsg == null) lastmsg = "";
			// long messages are cut and marked with an ellipsis
			String dot = lastmsg.length() > 20 ? "..." : "";
			// Example: a 25-character message shows its first 19 characters plus "...", 22 in all,
			// while a message of exactly 20 characters is shown whole.
			String linkmsg = lastmsg.length() > 20 ? lastmsg.substring(0, 19) : lastmsg;
			holder.tvTitle.setText(ZUtil.getStrNoNull(mb.user.user_name));
			holder.tvCt.setText( linkmsg + dot);
			holder.tvTime.setText(mb.last_msg_dt);
			ZImgUtil.setImgUrl(holder.imgAvater, mb.user.user_icon);
		}

		@Override
		public int getItemCount() {
			return ZUtil.getSize(list);
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions, so an id follows the slot rather than the conversation.
			return position;
		}
	}

	private TextView tvEmpty;
}
