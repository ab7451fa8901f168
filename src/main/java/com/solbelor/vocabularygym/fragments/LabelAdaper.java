/*
 * Adapter that shows each label as a TextView the user can select or deselect. The selection is
 * not kept in the adapter. It is written into the LabelIndexResponseData objects of the list it
 * was given, so whoever shares that list sees the user's choices. Each view carries its current
 * item as its tag, and the click listener is set up once per holder. Because the listener reads
 * the tag, a recycled holder always updates the item it is showing at that moment.
 */
package com.solbelor.vocabularygym.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.LabelIndexResponseData;

import java.util.List;

public class LabelAdaper extends RecyclerView.Adapter<LabelAdaper.ViewHolder> {

    private List<LabelIndexResponseData> items;
    public LabelAdaper(List<LabelIndexResponseData> items){
        this.items=items;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_label_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LabelIndexResponseData item = items.get(position);
        holder.textView.setText(item.label_name);
        // The click listener in ViewHolder uses this tag to find the item to update, so the tag
        // must be set on every bind.
        holder.textView.setTag(item);
        // Boolean.TRUE.equals treats a null is_selected as not selected.
        holder.textView.setSelected(Boolean.TRUE.equals(item.is_selected));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.type_name);
            textView.setOnClickListener(view->{
                // Flips the view's selected state and then copies the new state back into the
                // tagged item.
                textView.setSelected(!textView.isSelected());
                ((LabelIndexResponseData)textView.getTag()).is_selected=textView.isSelected();
            });
        }
    }
}
