/*
 * Adapts one section's words to rows of name and definition, marking with the studying view the
 * row whose words_id equals MainEntryFragment.currentWordsId. Clicking a row moves that marker: it
 * climbs from the row to a far ancestor, hides the first visible studying view beneath it and
 * shows the clicked row's marker. It then asks the static WordDetailsListFragment.instance to show
 * that word. findViewsByID supplies the depth-first search for the marker views.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.fragments.MainEntryFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsListFragment;
import com.solbelor.vocabularygym.services.CourseService;

import java.util.ArrayList;
import java.util.List;

class WordOfSelectionsAdapter extends RecyclerView.Adapter<WordOfSelectionsAdapter.WordOfSelectionsViewHolder> {
    CourseService courseService;
    private List<WordResponseData> wordList;

    /**
     * Replaces the list reference and redraws every row. Until this is called wordList is null,
     * and getItemCount would throw.
     */
    public void setData(List<WordResponseData> words) {
        this.wordList = words;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WordOfSelectionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_selections_word_item, parent, false);

        return new WordOfSelectionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WordOfSelectionsViewHolder holder, int position) {
        final WordResponseData currentWord = wordList.get(position);
        TextView wordName = holder.itemView.findViewById(R.id.wordName);
        TextView studying = holder.itemView.findViewById(R.id.studying);
        final View wordLine = holder.itemView.findViewById(R.id.wordLine);
        TextView wordDefinition = holder.itemView.findViewById(R.id.wordDefinition);

        // Reset first because holders are recycled, so a row that last showed the studying word
        // would otherwise keep its marker. words_id must be non-null for the equals call.
        studying.setVisibility(View.INVISIBLE);
        if (currentWord.words_id.equals(MainEntryFragment.currentWordsId)) {
            studying.setVisibility(View.VISIBLE);
        }

        wordName.setText(currentWord.words_name);
        wordDefinition.setText(currentWord.definition);

        wordLine.setOnClickListener(view -> {
            // Null when wordLine has no studying view beneath it; the marker handling is then
            // skipped, but the current item still changes.
            final View visibleStudying = wordLine.findViewById(R.id.studying);
            if (visibleStudying != null) {
                // Walking seven parents up from wordLine must reach a view that contains every
                // section's rows. If the chain is shorter, a null parent throws, the catch logs
                // it, and the old marker stays shown.
                try {
                    // Hide the marker of the previously selected word across all sections
                    for (View studyingView : findViewsByID((View) wordLine.getParent().getParent().getParent().getParent().getParent().getParent().getParent(), R.id.studying)) {
                        if (studyingView.getVisibility() == View.VISIBLE) {
                            studyingView.setVisibility(View.INVISIBLE);
                            // Only the first visible marker is hidden, matching this handler,
                            // which hides one marker before showing one.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                visibleStudying.setVisibility(View.VISIBLE);
            }
            // Runs whether or not the marker changed, and uses whatever WordDetailsListFragment
            // the static instance field currently refers to.
            WordDetailsListFragment.instance.setCurrentItem(currentWord);
        });
    }

    /**
     * Collects every view under root whose id equals id, including root itself, in depth-first
     * pre-order. An empty list means no view matched.
     */
    public static List<View> findViewsByID(View root, int id) {
        List<View> views = new ArrayList<>();
        findViewsRecursive(root, id, views);
        return views;
    }

    private static void findViewsRecursive(View view, int id, List<View> views) {
        if (view.getId() == id) {
            views.add(view);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                findViewsRecursive(childView, id, views);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws while wordList is null, so setData must be called before the list is laid out.
        return wordList.size();
    }

    public static class WordOfSelectionsViewHolder extends RecyclerView.ViewHolder {

        public WordOfSelectionsViewHolder(@NonNull View itemView) {
            super(itemView);
        }


    }
}
