/*
 * Adapts a course's sections to RecyclerView rows, each showing the section name above a nested
 * vertical list of that section's words. Every bind gives the nested RecyclerView a new
 * LinearLayoutManager and a new WordOfSelectionsAdapter fed with that section's words_list.
 * Because of this, a recycled row never keeps the previous section's words.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.SectionsOfPart;
import com.solbelor.vocabularygym.api.responses.WordResponseData;

import java.util.List;

public class SelectionsAdapter extends RecyclerView.Adapter<SelectionsAdapter.SelectionsViewHolder> {
    List<SectionsOfPart> sectionsOfParts;

    /**
     * The list is used as given and must be non-null, since getItemCount calls size on it.
     */
    public SelectionsAdapter(List<SectionsOfPart> sectionsOfParts) {
        this.sectionsOfParts = sectionsOfParts;
    }

    @NonNull
    @Override
    public SelectionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selections_item, parent, false);

        return new SelectionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionsViewHolder holder, int position) {
        TextView selectionName = holder.itemView.findViewById(R.id.selectionName);
        selectionName.setText(sectionsOfParts.get(position).section_name);
        RecyclerView wordOfSelectionsRecyclerView = holder.itemView.findViewById(R.id.wordOfSelectionsRecyclerView);
        wordOfSelectionsRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        // The nested adapter's word list stays null until setData supplies the words and notifies
        // the nested list.
        WordOfSelectionsAdapter adapter = new WordOfSelectionsAdapter();
        wordOfSelectionsRecyclerView.setAdapter(adapter);
        adapter.setData(sectionsOfParts.get(position).words_list);
    }

    @Override
    public int getItemCount() {
        return sectionsOfParts.size();
    }

    private List<WordResponseData> getInnerData(int position) {
        return sectionsOfParts.get(position).words_list;
    }

    /**
     * Holds the row's nested RecyclerView, found once when the holder is created.
     */
    public static class SelectionsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView wordOfSelectionsRecyclerView;

        public SelectionsViewHolder(@NonNull View itemView) {
            super(itemView);
            wordOfSelectionsRecyclerView = itemView.findViewById(R.id.wordOfSelectionsRecyclerView);
        }
    }
}
