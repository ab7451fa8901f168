/*
 * A WordDetailsListFragment whose pages are WordDetailsItemOfListWordDetailsFragment instances.
 * Every constructor forwards its arguments unchanged to the base class, leaving the Boolean flag
 * to the caller.
 */
package com.solbelor.vocabularygym.fragments.entry;

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsListFragment;

import java.util.List;

public class ListWordDetailsFragment extends WordDetailsListFragment {
    public ListWordDetailsFragment(List<WordResponseData> wordDataList, int index, int count) {
        super(wordDataList, index, count);
    }

    public ListWordDetailsFragment(List<WordResponseData> wordDataList, int index) {
        super(wordDataList, index);
    }

    public ListWordDetailsFragment(List<WordResponseData> wordDataList) {
        super(wordDataList);
    }

    public ListWordDetailsFragment(Boolean isCurrentStudy, int index) {
        super(isCurrentStudy, index);
    }

    public ListWordDetailsFragment() {
    }

    @Override
    public WordDetailsFragment getWordDetailsFragment(WordResponseData wordResponseData, int length) {
        return new WordDetailsItemOfListWordDetailsFragment(wordResponseData, length);
    }
}
