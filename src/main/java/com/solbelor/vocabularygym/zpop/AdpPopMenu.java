/*
 * Fills a RecyclerView with pop-up menu entries: each row is inflated from popmenu_item and shows
 * its ZPopBean's icon and title. A tap on the row reports its position to the IOnInnerClick given
 * at construction. The list is held by reference, so changes to it show once the adapter is
 * notified.
 */
package com.solbelor.vocabularygym.zpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.iface.IOnInnerClick;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class AdpPopMenu extends RecyclerView.Adapter<AdpPopMenu.BarHolder> {
    Context ac;
    List<ZPopBean> list;
    IOnInnerClick onItemClick;

    public AdpPopMenu(Context ac, List<ZPopBean> list, IOnInnerClick onItemClick) {
        this.ac = ac;
        this.list = list;
        this.onItemClick = onItemClick;
    }

    @Override
    public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ac).inflate(R.layout.popmenu_item, parent, false);
        return new BarHolder(view);
    }

    @Override
    public void onBindViewHolder(BarHolder holder, int position) {
        ZPopBean item = list.get(position);
        holder.img.setImageResource(item.resIcon);
        ZUtil.setTv(holder.tv, item.title);
    }

    @Override
    public int getItemCount() {
        return ZUtil.getSize(list);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row slot rather than the entry.
        return position;
    }


    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView tv;

        BarHolder(View v) {
            super(v);
            img = v.findViewById(R.id.img);
            tv = v.findViewById(R.id.tv);
            // The whole row view is the click target.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int idx = getAdapterPosition();
            ZPopBean item = list.get(idx);
            // Clicks pass on only when the row root has id loItem and a listener was given;
            // otherwise they are dropped.
            if (v.getId() == R.id.loItem && onItemClick != null) {
                onItemClick.onClickItem(v, idx);
            }
        }
    }

}
