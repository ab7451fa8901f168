/*
 * A WordDetailsListFragment whose pages are WordDetailsItemOfFollowFragment instances. It also
 * calls the base refresh on resume while its list shows the empty placeholder.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.view.View;

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsListFragment;

import java.util.List;

public class FollowsFragment extends WordDetailsListFragment {
    public FollowsFragment() {
    }

    /**
     * Passes false as the base flag, the counterpart of the true used by
     * CurrentlyStudyingFragment.
     */
    public FollowsFragment(int index) {
        super(false, index);
    }

    public FollowsFragment(List<WordResponseData> wordDataList) {
        super(wordDataList);
    }

    public FollowsFragment(List<WordResponseData> wordDataList, int index) {
        super(wordDataList, index);
    }

    public FollowsFragment(List<WordResponseData> wordDataList, int index, int count) {
        super(wordDataList, index, count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The binding exists here because onResume follows view creation. refresh runs only while
        // wordViewNothing is visible, so a list that already has content is not reloaded.
        if (binding.wordViewNothing.getVisibility() == View.VISIBLE) {
            refresh();
        }
    }

    @Override
    public WordDetailsFragment getWordDetailsFragment(WordResponseData wordDetailsFragment, int length) {
        return new WordDetailsItemOfFollowFragment(wordDetailsFragment, length);
    }
}
