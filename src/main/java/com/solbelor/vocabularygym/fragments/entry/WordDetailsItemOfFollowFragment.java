/*
 * A word page for the follows list. After the base class has built the view, it hides the top
 * course bar and the fake main-entry header; its constructors forward to WordDetailsFragment.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;

public class WordDetailsItemOfFollowFragment extends WordDetailsFragment {

    public WordDetailsItemOfFollowFragment() {
    }

    public WordDetailsItemOfFollowFragment(WordResponseData wordResponseData) {
        super(wordResponseData);
    }

    public WordDetailsItemOfFollowFragment(WordResponseData wordResponseData, int pos) {
        super(wordResponseData, pos);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GONE takes these views out of the layout so they use no space, unlike the INVISIBLE used
        // by the list page.
        binding.courseLayoutTop.setVisibility(View.GONE);
        binding.fakeMainEntryTop.setVisibility(View.GONE);
    }
}
