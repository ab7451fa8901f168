/*
 * Shows a four-column grid of courses and lets the user pick which ones to add as recent courses,
 * then sends the picks to the server. toAc packs the full course list and the IDs already added
 * into the Intent, and applyP unpacks them in onCreate before the grid is built, so the adapter
 * and the holder read the same list field. Tapping a tile flips its selection through
 * KeChengBean.selBean and redraws the grid; tiles whose course_id is in listAdded can't be picked
 * and show a marker instead of a number. The right button sends the selected IDs and, on success,
 * broadcasts Msg_RecentChange and closes.
 */
package com.solbelor.vocabularygym.ac.kechengzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/*============================================================
 功能：　选择【最近课程】,即添加最近课程
 ============================================================*/
public class AddRecentKeChengAc extends BaseAc implements View.OnClickListener
{
    private List<KeChengBean> list;
    private List<String> listAdded; //已经添加过的课程ID
    RecyclerView lv;
    AdpBar adp;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recent);
        // Must run before the adapter is created, because onBindViewHolder and getItemCount read
        // list and isAddedEver reads listAdded.
        applyP();

        setTitle("选择课程");

        lv = findViewById(R.id.lv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        lv.setLayoutManager(layoutManager);
        // Spacing of 15 dp is converted to pixels, for the same 4 columns as the layout manager.
        lv.addItemDecoration(new GridSpacingItemDecoration(4, ZUtil.dp2px(15.0F), true));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);

        showBtnRight("确定", this);
    }

    @Override public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.btnRight) addRecent();
    }

    private void addRecent()
    {
        // The IDs are read from the selection state of the beans in list at the moment the button
        // is pressed, not kept in a separate collection.
        ZNetImpl.addRecentKeCheng(KeChengBean.getSelIDs(list), new AbsOnRes()
        {
            @Override public void onSuccess(JSONObject jo)
            {
                // Other screens learn that recent courses changed only through this broadcast; the
                // toast and finish follow it.
                sendBroadcast(new Intent("Msg_RecentChange"));
                ZToast.show("添加成功!");
                finish();
            }
        });
    }

    /**
     *    跳转到本页面
     *
     */
    public static void toAc(Context context, List<KeChengBean> listAll, List<String> listAdded)
    {
        Intent intent = new Intent(context, AddRecentKeChengAc.class);
        intent.putExtra("list", (Serializable) listAll);
        intent.putExtra("listAdded", (Serializable) listAdded);

        context.startActivity(intent);
    }
    private void applyP()
    {
        Bundle extras = getIntent().getExtras();
        // Both lists are read from the Intent, so this screen expects to be opened through toAc,
        // which puts both extras.
        list = (List<KeChengBean>) extras.getSerializable("list");
        listAdded = (List<String>) extras.getSerializable("listAdded");
    }

    /**
     * Matches by course_id, so a course counts as added even when its bean in list is a different
     * object from the one that was added.
     */
    private boolean isAddedEver(KeChengBean bean){return listAdded.contains(bean.course_id);}

    /*===========================  lv  ===========================*/
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView tvName, tvSel;
        ImageView imgAdded, imgBook;

        BarHolder(View item)
        {
            super(item);
            tvName = item.findViewById(R.id.tvName);
            tvSel = item.findViewById(R.id.tvSel);
            imgAdded = item.findViewById(R.id.imgAdded);
            imgBook = item.findViewById(R.id.imgBook);

            item.setOnClickListener(this);
        }

        @Override public boolean onLongClick(View v)
        {
            int pos = getAdapterPosition();

            return true;
        }

        @Override public void onClick(View v)
        {
            int pos = getAdapterPosition();
            // A tap during a layout change can arrive with no adapter position; it is dropped
            // rather than indexing list with -1.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean bean = list.get(pos);

            int id = v.getId();
            if(id == R.id.loItem)
            {
                // Courses already added can't be selected, so tapping them changes nothing.
                if(isAddedEver(bean)) return;

                boolean curSelOrNot = !bean.isSel();

                KeChengBean.selBean(list, bean, curSelOrNot);

                // The whole grid is redrawn rather than one tile, since selBean is handed the
                // whole list and not only this bean.
                adp.notifyDataSetChanged();

                return;
            }
        }
    }
    class AdpBar extends RecyclerView.Adapter<BarHolder>
    {
        Context ac;
        public AdpBar(Context context) {ac = context;}

        @Override public BarHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View item = LayoutInflater.from(ac).inflate(R.layout.kechengzx_edit_item, parent, false);
            return new BarHolder(item);
        }

        @Override public void onBindViewHolder(BarHolder h, int pos)
        {
            KeChengBean bean = list.get(pos);

            h.tvName.setText(ZUtil.getStrNoNull(bean.course_name));
            h.tvSel.setSelected(bean.isSel());
            // selIndex is zero-based: a bean with selIndex 0 shows 1 and one with selIndex 2 shows
            // 3, while unselected tiles show an empty label.
            h.tvSel.setText(bean.isSel() ? "" + (bean.selIndex + 1) : "");

            boolean isAddedEver = isAddedEver(bean);
            // The number label and the added marker get opposite flags, so a tile shows either a
            // selection slot or the added marker.
            ZUtil.showOrInvi(h.tvSel, !isAddedEver);
            ZUtil.showOrInvi(h.imgAdded, isAddedEver);
        }
        @Override public long getItemId(int pos) {return pos;}
        @Override public int getItemCount() {return ZUtil.getSize(list);}
    }
}
