/*
 * Lists test answers in rows from layout_test_result_item, each showing a word and its text. An
 * entry with test_result 2 turns both texts red. Other entries get back the text colours the
 * layout first had, which the adapter captures from the first view it inflates.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.TestResultResponseData;

import java.util.List;

public class TestResultAdapter  extends RecyclerView.Adapter<TestResultViewHolder> {
    private final List<TestResultResponseData> dataSource;
    /**
     * Text colours from the first inflated row, used to undo red on rows that RecyclerView
     * recycles.
     */
    private ColorStateList defaultNameColors;
    private ColorStateList defaultDescColors;

    public TestResultAdapter(List<TestResultResponseData> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public TestResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_test_result_item, viewGroup, false);
        // Captured only once, because every row comes from the same layout. Later inflations would
        // only return the same defaults.
        if (defaultNameColors == null) {
            defaultNameColors = ((TextView) view.findViewById(R.id.wordName)).getTextColors();
            defaultDescColors = ((TextView) view.findViewById(R.id.wordDesc)).getTextColors();
        }
        return new TestResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestResultViewHolder holder, int position) {
        // Entries are read straight from the caller's list, so there is no null check on the list
        // or its entries.
        TestResultResponseData testResultResponseData = dataSource.get(position);
        TextView wordName = holder.itemView.findViewById(R.id.wordName);
        TextView wordDesc = holder.itemView.findViewById(R.id.wordDesc);
        wordName.setText(testResultResponseData.words_name);
        wordDesc.setText(testResultResponseData.words_n);
        // A wrong answer (test_result 2) paints both texts red. Other values restore the layout colours.
        if (testResultResponseData.test_result == 2) {
            wordName.setTextColor(Color.RED);
            wordDesc.setTextColor(Color.RED);
        } else {
            // Needed because a recycled holder that was red earlier would otherwise keep that
            // colour.
            wordName.setTextColor(defaultNameColors);
            wordDesc.setTextColor(defaultDescColors);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
