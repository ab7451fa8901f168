/*
 * Feeds the shared face list into an adapter-backed widget, one image cell per face, with
 * positions in the same order as ChatFace.getList.
 */
package com.solbelor.vocabularygym.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solbelor.vocabularygym.R;

public class ChatFaceAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return ChatFace.getList().size();
    }

    @Override
    public Object getItem(int i) {
        return ChatFace.getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, which stays stable because the cached face list is built
        // once and is not reordered by the code here.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and tagged only when no recycled view is offered; otherwise the
        // holder stored in the tag saves the findViewById lookup.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_face_item, null);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.face_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.imageView.setImageResource(ChatFace.getList().get(i).id);
        return view;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
