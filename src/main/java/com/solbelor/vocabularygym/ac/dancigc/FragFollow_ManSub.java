/*
 * Shows a pageable list of users fetched with ZNetImpl.getFollows, each row with a round avatar
 * and a name, and opens UserKeChengAc for a tapped user. Pull-to-refresh and the first load
 * replace the shared list, while load-more appends to it, using a cursor derived from the entries
 * already loaded. A broadcast on the action "Msg_Follow" only raises a flag, and the next onResume
 * turns that flag into one full reload. The adapter and the holder both read the fragment's list
 * directly, so it must only change on the thread that notifies the adapter.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.solbelor.vocabularygym.ac.dancigc.userkc.UserKeChengAc;
import com.solbelor.vocabularygym.bean.UserBean;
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
import java.util.List;

import org.json.JSONArray;

public class FragFollow_ManSub extends Fragment {
	private Activity ac;
	private final String Tag = FragFollow_ManSub.class.getSimpleName();

	private RecyclerView lv;
	private TextView tvEmpty;
	private SmartRefreshLayout loRef;
	private AdpBar adp;
	/**
	 * Shared by AdpBar for binding and by BarHolder for clicks; it is cleared on a refresh and
	 * extended on a load-more, so positions always index into the data last notified.
	 */
	private List<UserBean> list = new ArrayList();

	/**
	 * Set by the receiver and cleared in onResume, so any number of broadcasts received while the
	 * fragment is paused cause exactly one reload when it resumes.
	 */
	private boolean toRef_onResume = false;
	private BroadcastReceiver rec = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			toRef_onResume = true;
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ac = getActivity();
		View v = inflater.inflate(R.layout.activity_friend_list, container, false);
		loRef = v.findViewById(R.id.loRef);
		tvEmpty = v.findViewById(R.id.tvEmpty);

		lv = v.findViewById(R.id.lv);
		lv.setLayoutManager(new LinearLayoutManager(ac));
		lv.setItemAnimator(new DefaultItemAnimator());
		lv.setAdapter(adp = new AdpBar(ac));

		loRef.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				reqFriends(true);
			}
		});
		loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				reqFriends(false);
			}
		});
		// The first load counts as a refresh, so it sends no cursor and starts from an empty list.
		reqFriends(true);
		return v;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The receiver is registered once the view exists and is unregistered in onDestroy, so
		// broadcasts arriving between those points only set the flag.
		ZUtil.registerBc(ac, rec, "Msg_Follow");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ac.unregisterReceiver(rec);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a pending broadcast, resuming keeps the current list and issues no request.
		if (!toRef_onResume) return;
		toRef_onResume = false;
		reqFriends(true);
	}

	private void reqFriends(boolean refresh) {
		// A refresh sends an empty cursor; a load-more passes UserBean.getLastFanID over the
		// current list, so the request is keyed on what is already shown.
		ZNetImpl.getFollows(true, refresh ? "" : UserBean.getLastFanID(list), new AbsOnResArr() {
			@Override
			public void onSuccess(JSONArray jarr) {
				// The refresh or load-more indicator is stopped on both success and failure, so
				// the layout is never left spinning.
				ZUtil.finishRef(loRef);
				List<UserBean> l = ZJson.parse(jarr.toString(), new TypeReference<List<UserBean>>() {
				});
				// With 20 rows shown, a load-more returning 10 users gives 30 rows, while a
				// refresh returning 10 gives exactly 10.
				if (refresh) list.clear();
				list.addAll(l);
				adp.notifyDataSetChanged();
				// The empty text is only updated after a successful response; a failed request
				// leaves both the list and the empty view as they were.
				showLoEmpty(ZUtil.isEmpty(list));
			}

			@Override
			public void onFail() {
				ZUtil.finishRef(loRef);
			}
		});
	}

	private void showLoEmpty(boolean show) {
		tvEmpty.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	class AdpBar extends RecyclerView.Adapter<BarHolder> {
		Context ac;

		public AdpBar(Context ac) {
			this.ac = ac;
		}

		@Override
		public BarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View baseView = LayoutInflater.from(ac).inflate(R.layout.match_invite_item, parent, false);

			return new BarHolder(baseView);
		}

		@Override
		public void onBindViewHolder(@NonNull BarHolder holder, int position) {
			UserBean mz = list.get(position);
			// The bitmap left from the row this holder showed before is cleared before the new
			// avatar is requested.
			holder.imgAvater.setImageBitmap(null);
			ZImgUtil.setCircleImg(holder.imgAvater, mz.getAvaterFull(), false);
			holder.tvName.setText(ZUtil.getStrNoNull(mz.getNickOrUName()));
			holder.imgSex.setSelected(!mz.isBoy());

		}

		@Override
		public long getItemId(int position) {
			// Item IDs are just positions, so they do not follow a user when the list is replaced.
			return position;
		}

		@Override
		public int getItemCount() {
			return ZUtil.getSize(list);
		}


	}

	class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		ImageView imgAvater, imgSex;
		TextView tvName;

		BarHolder(View view) {
			super(view);
			imgAvater = view.findViewById(R.id.imgAvater);
			imgSex = view.findViewById(R.id.imgSex);
			tvName = view.findViewById(R.id.tvName);
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
			// The sex icon is hidden for every row, although onBindViewHolder still sets its
			// selected state.
			imgSex.setVisibility(View.GONE);
		}

		@Override
		public boolean onLongClick(View v) {
			int pos = getAdapterPosition();
			return true;
		}

		@Override
		public void onClick(View v) {
			int pos = getAdapterPosition();
			// getAdapterPosition returns NO_POSITION while the holder is detached or pending a
			// layout update, and indexing the list then would fail.
			if (pos == RecyclerView.NO_POSITION) return;
			UserBean bean = list.get(pos);
			// The listener sits on the row's root view, so this branch only runs when that root
			// carries the id loItem.
			if (v.getId() == R.id.loItem) {
				UserKeChengAc.toAc(ac, bean);
			}
		}
	}
}
