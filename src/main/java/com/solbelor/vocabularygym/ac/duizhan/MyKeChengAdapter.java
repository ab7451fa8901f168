/*
 * Supplies grid cells for a list of KeChengBean courses, each showing the course image and name
 * from select_tiku_item. getView reuses recycled cells by keeping their child views in a
 * ViewHolder stored as the view's tag. As a result, findViewById runs only when a cell is first
 * inflated.
 */
package com.solbelor.vocabularygym.ac.duizhan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.util.ZImgUtil;

import java.util.List;

public class MyKeChengAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied. getCount reads its size, so it must be non-null when the
     * grid asks for items.
     */
    List<KeChengBean> keChengs;

    public MyKeChengAdapter(List<KeChengBean> keChengs) {
        this.keChengs = keChengs;
    }

    @Override
    public int getCount() {
        return keChengs.size();
    }

    @Override
    public Object getItem(int position) {
        return keChengs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    // 刷新页面回调（主线程回调，可以刷新UI）
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeChengBean keCheng = this.keChengs.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_tiku_item, null);
            // 创建ViewHolder并保存到View的Tag中
            viewHolder = new ViewHolder();
            viewHolder.kechengImg = convertView.findViewById(R.id.kechengImg);
            viewHolder.keChengName = convertView.findViewById(R.id.keChengName);
            convertView.setTag(viewHolder);
        } else {
            // 直接从View的Tag中获取已经保存的ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Image loading is handed to ZImgUtil with the course's img URL. Both the image and the
        // name are set on every call, because a recycled cell still shows the previous course it
        // displayed.
        ZImgUtil.setImgUrl(viewHolder.kechengImg, keCheng.img);
        viewHolder.keChengName.setText(keCheng.course_name);
        return convertView;
    }

    class ViewHolder {
        ImageView kechengImg;
        TextView keChengName;
    }
}
