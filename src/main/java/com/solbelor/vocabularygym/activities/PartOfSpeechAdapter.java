/*
 * Adapts a list of strings for an AdapterView by building a fresh centered TextView with a gray
 * background for each row. The recycled view argument is not reused, so every getView call makes a
 * new view. The list passed to the constructor is stored as given and read on each call.
 */
package com.solbelor.vocabularygym.activities;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solbelor.vocabularygym.R;

import java.util.List;

public class PartOfSpeechAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public PartOfSpeechAdapter(@NonNull Context context, List<String> objects) {
        this.context = context;
        this.items = objects;
    }

    @Override
    public int getCount() {
        // The constructor does not check the list for null, so it must be non-null before the
        // adapter is attached.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView textView = new TextView(context);
        textView.setText(items.get(position));
        // setHeight and setPadding take raw pixels here, so row size varies with screen density.
        textView.setHeight(120);
        textView.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER);
        layoutParams.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundColor(context.getResources().getColor(R.color.gray_eee));
        return textView;
    }
}
