/*
 * Lists the words of the host activity's course in a pull-to-refresh list and loads them page by
 * page. A refresh from the top replaces the list, and a load from the bottom appends the next page
 * after the last loaded word. The adapter binds rows straight from the fragment's shared list, so
 * each change to that list is followed by notifyDataSetChanged.
 */
package com.solbelor.vocabularygym.ac.dancigc.coursed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/*课程的单词
* */
public class FragCourseDWords extends Fragment {

	private ZRefLv lv;

	private KeChengDetailAc ac;
	private AdpBar adp;

	/**
	 * Shared by reqWords and the adapter. It must only change together with an adapter
	 * notification.
	 */
	private List<DanCiBean> list=new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ac=(KeChengDetailAc)getActivity();
		View v = LayoutInflater.from(ac).inflate(R.layout.lo_ref_lv_nb, container, false);
		lv=v.findViewById(R.id.lv);

		adp=new AdpBar(ac);
		lv.setAdapter(adp);

		lv.setCb(new ZRefLv.IOnRefLv() {
			@Override
			public void onRef(final boolean isHead) {
				reqWords(isHead);
			}
		});

		// Starts the first refresh as soon as the view exists instead of waiting for the user to
		// pull.
		lv.loRef.autoRefresh(0);

		return v;
	}

	private void reqWords(final boolean isHead) {
		// A head refresh sends an empty cursor to get the first page; loading more sends the ID of
		// the current last word as the paging cursor.
		String lastID=isHead?"":DanCiBean.getLastID(list);
		AbsOnResArr cb =new AbsOnResArr() {
			@Override
			public void onSuccess(JSONArray reps) {
				// Stops the refresh indicator on both success and failure, so the list never stays
				// stuck in a loading state.
				lv.finishRef();
				List<DanCiBean> bb=ZJson.parse(reps.toString(),new TypeReference<List<DanCiBean>>(){});
				// Example: 20 words loaded and 20 more returned gives 40 on load-more, but only
				// the new 20 after a head refresh.
				if(isHead)
					list.clear();
				list.addAll(bb);
				adp.notifyDataSetChanged();
				// Checked against the whole list after merging, so the empty view appears only
				// when nothing is loaded at all.
				lv.showLoEmpty(list);
			}

			@Override
			public void onFail() {
				lv.finishRef();
			}
		};
		// Uses the host's courseID, which the host sets from its launch intent.
		ZNetImpl.getWords(ac.courseID,lastID,cb);
	}

	class AdpBar extends RecyclerView.Adapter<BarHolder> {
		Context ac;
		public AdpBar(Context ac) {
			this.ac=ac;
		}
		@Override
		public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v= LayoutInflater.from(ac).inflate(R.layout.kecheng_detail_item, parent, false);
			return new BarHolder(v);
		}
		@Override
		public void onBindViewHolder(BarHolder holder, int position) {
			DanCiBean o = list.get(position);

			holder.tvWord.setText(o.words_name+"");
			holder.tvMean.setText(o.getShiYi_1line());
		}

		@Override
		public int getItemCount() {
			return ZUtil.getSize(list);
		}
		@Override
		public long getItemId(int position) {
			// Item IDs are just positions, so they are not stable across refreshes that reorder or
			// replace rows.
			return position;
		}
	}
	/**
	 * Holds the word and meaning views of one row; only the row's click listener is registered.
	 */
	class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		TextView  tvWord,tvMean;
		BarHolder(View v) {
			super(v);
			tvWord   = v.findViewById(R.id.tvWord);
			tvMean  = v.findViewById(R.id.tvMean);
			v.setOnClickListener(this);
		}
		@Override
		public boolean onLongClick(View v) {
			int posi = getAdapterPosition();
			return true;
		}
		@Override
		public void onClick(View v) {
			int posi = getAdapterPosition();
			int id=v.getId();
		}
	}
}
