/*
 * Feeds the face catalogue from ChatFace.getList() to a grid, one image per face. Positions match
 * the list indexes that ChatAc's item click handler reads back.
 */
package com.solbelor.vocabularygym.ac.me.msg.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.ChatFaceBean;

public class ChatFaceAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return ChatFace.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return ChatFace.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given and recovers its ImageView from the tag, inflating and tagging
     * a new holder only for fresh cells.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            //设置布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_chat_face_item, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.face_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Shows the face's drawable at this position.
        holder.imageView.setImageResource(((ChatFaceBean) ChatFace.getList().get(position)).id);

        return convertView;
    }


    class ViewHolder {
        ImageView imageView;
    }
}
