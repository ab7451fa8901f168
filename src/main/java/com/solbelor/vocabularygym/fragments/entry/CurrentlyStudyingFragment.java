/*
 * A WordDetailsListFragment whose pages are WordDetailsItemOfCurrentlyStudyingFragment instances;
 * its constructors only forward their arguments to the base class.
 */
package com.solbelor.vocabularygym.fragments.entry;

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsListFragment;

import java.util.List;

public class CurrentlyStudyingFragment extends WordDetailsListFragment {
    public CurrentlyStudyingFragment(List<WordResponseData> wordDataList, int index, int count) {
        super(wordDataList, index, count);
    }

    public CurrentlyStudyingFragment(List<WordResponseData> wordDataList, int index) {
        super(wordDataList, index);
    }

    public CurrentlyStudyingFragment(List<WordResponseData> wordDataList) {
        super(wordDataList);
    }

    /**
     * Passes true as the base flag, where FollowsFragment's index constructor passes false.
     */
    public CurrentlyStudyingFragment(int index) {
        super(true, index);
    }

    public CurrentlyStudyingFragment() {
    }

    @Override
    public WordDetailsFragment getWordDetailsFragment(WordResponseData wordResponseData, int length) {
        return new WordDetailsItemOfCurrentlyStudyingFragment(wordResponseData, length);
    }

}
