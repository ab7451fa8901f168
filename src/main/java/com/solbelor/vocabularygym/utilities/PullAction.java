package com.solbelor.vocabularygym.utilities;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.api.responses.WordResponseData;

import java.util.List;

/**
 * Pull-to-refresh / load-more hook of the word lists: fills source and notifies adapter.
 */
public interface PullAction {
    void pull(int position, List<WordResponseData> source, RecyclerView.Adapter<?> adapter);
}
