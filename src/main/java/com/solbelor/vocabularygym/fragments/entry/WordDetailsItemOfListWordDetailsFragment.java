/*
 * A word page for the plain word list. After the base class has built the view, it blanks the top
 * course bar and shows the fake main-entry header.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;

public class WordDetailsItemOfListWordDetailsFragment extends WordDetailsFragment {

    public WordDetailsItemOfListWordDetailsFragment() {

    }

    public WordDetailsItemOfListWordDetailsFragment(WordResponseData detailsFragment) {
        super(detailsFragment);
    }

    public WordDetailsItemOfListWordDetailsFragment(WordResponseData detailsFragment, int length) {
        super(detailsFragment, length);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE hides the bar but keeps its space in the layout, and the fake header is forced
        // visible whatever the layout declares.
        binding.courseLayoutTop.setVisibility(View.INVISIBLE);
        binding.fakeMainEntryTop.setVisibility(View.VISIBLE);
    }
}
