/*
 * Shows dictionary words in rows from layout_dict_item, with the word's name and definition.
 * Tapping the row's dictWord view opens WordViewDetailsActivity with that word. The adapter
 * accepts a null list and null entries, and it null-checks each view it looks up.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.WordViewDetailsActivity;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DictAdapter  extends RecyclerView.Adapter<DictViewHolder> {
    List<WordResponseData> dataSource = new ArrayList<>();

    public DictAdapter(List<WordResponseData> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        dataSource = list != null ? list : new ArrayList<>();
    }

    @Override
    public DictViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_dict_item, viewGroup, false);
        return new DictViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DictViewHolder viewHolder, int position) {

        WordResponseData word = dataSource.get(position);
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // from its last bind.
        if (word == null) {
            return;
        }

        View wordDict = viewHolder.itemView.findViewById(R.id.dictWord);
        TextView wordName = viewHolder.itemView.findViewById(R.id.dictWordName);
        TextView wordDesc = viewHolder.itemView.findViewById(R.id.dictWordDesc);

        // Each view is checked separately, so a layout without one of these ids still binds the
        // others.
        if (wordName != null) {
            wordName.setText(word.words_name);
        }
        if (wordDesc != null) {
            wordDesc.setText(word.definition);
        }

        if (wordDict != null) {
            // The lambda captures this position's word and puts it under the key "word". The
            // context comes from the clicked view.
            wordDict.setOnClickListener(view -> {
                HashMap<String, Object> intent = new HashMap<>();
                intent.put("word", word);
                ActivityUtils.startActivity(wordDict.getContext(),
                        WordViewDetailsActivity.class, intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
