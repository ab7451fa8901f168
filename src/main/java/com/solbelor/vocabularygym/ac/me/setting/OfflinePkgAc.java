/*
 * Lists courses stored for offline use and lets the user delete one or all of them. The list is
 * read from ZDbMnger once, when the activity instance is created. Each deletion goes to the
 * database first, then to the in-memory list and adapter, and then refLoEmpty updates the empty
 * label. Refresh and load-more are switched off because nothing is fetched.
 */
package com.solbelor.vocabularygym.ac.me.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class OfflinePkgAc extends BaseAc implements View.OnClickListener {

	SmartRefreshLayout loRef;
	RecyclerView lv;
	AdpBar adp;

	/**
	 * The field initializer runs before onCreate, and this class never reloads the list, so it
	 * shows the database as of creation plus the deletions made here.
	 */
	private List<KeChengBean> list = ZDbMnger.getThis().getDownCourses();
    private TextView tvEmpty;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_ref_lv);
		setTitle("离线包管理");

        tvEmpty = findViewById(R.id.tvEmpty);
        loRef = findViewById(R.id.loRef);
        lv = findViewById(R.id.lv);
		loRef.setEnableRefresh(false);
		loRef.setEnableLoadmore(false);

		lv.setLayoutManager(new LinearLayoutManager(this));
		lv.setItemAnimator(new DefaultItemAnimator());
		adp = new AdpBar(this);
		lv.setAdapter(adp);

		// Adds a right-side title button wired to this activity; onClick matches it by the
		// btnRight id.
		showBtnRight("全部清理", this);

        refLoEmpty();
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.btnRight) tipClearAll();
	}

	private void tipClearAll() {
		ZUIUtil.showDlg_confirm(ac, "确定要全部清理吗?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                ZDbMnger.getThis().delAllCourse();
				list.clear();
				adp.notifyDataSetChanged();
				refLoEmpty();
			}
		});
	}

	class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		ImageView imgDel;
		TextView tvName, tvSize;

		BarHolder(View itemView) {
			super(itemView);
			imgDel = itemView.findViewById(R.id.imgDel);
			tvName = itemView.findViewById(R.id.tvName);
			tvSize = itemView.findViewById(R.id.tvSize);
			// Only the delete icon is made clickable; a tap elsewhere on the row does nothing.
			imgDel.setOnClickListener(this);
		}

		@Override
		public boolean onLongClick(View v) {
			int pos = getAdapterPosition();
			return true;
		}

		@Override
		public void onClick(View v) {
			int pos = getAdapterPosition();
			// A holder that is being removed can report NO_POSITION (-1); returning here avoids
			// list.get(-1).
			if (pos == RecyclerView.NO_POSITION) return;
			KeChengBean item = list.get(pos);
			if(v.getId() == R.id.imgDel) {
                ZDbMnger.getThis().delCourse(item.course_id);
				// notifyItemRemoved animates just this row while later items shift up by one. For
				// example, removing position 1 of 3 moves the old position 2 to 1, and its holder
				// reads the new position on its next tap.
				list.remove(pos);
				adp.notifyItemRemoved(pos);
                refLoEmpty();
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
			int layout = R.layout.offpkg_item;
			View view = LayoutInflater.from(ac).inflate(layout, parent, false);
			return new BarHolder(view);
		}

		@Override
		public void onBindViewHolder(BarHolder holder, int pos) {
			KeChengBean item = list.get(pos);
			holder.tvName.setText(ZUtil.getStrNoNull(item.course_name));
			holder.tvSize.setText(item.getTotalCnt() + "词");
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

    private void refLoEmpty() {
        boolean show = ZUtil.isEmpty(list);
        // INVISIBLE rather than GONE keeps the label's layout space.
        tvEmpty.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
