/*
 * A word page for the currently-studying list. It hides the bottom course bar and the fake
 * main-entry header. Each time it becomes the resumed page, it reports the word to WordService as
 * studied and publishes the word's id in MainEntryFragment.currentWordsId. WordOfSelectionsAdapter
 * compares each row against that id to mark the studying word.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.fragments.MainEntryFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;

public class WordDetailsItemOfCurrentlyStudyingFragment extends WordDetailsFragment {

    public WordDetailsItemOfCurrentlyStudyingFragment() {
    }

    public WordDetailsItemOfCurrentlyStudyingFragment(WordResponseData wordResponseData) {
        super(wordResponseData);
    }

    public WordDetailsItemOfCurrentlyStudyingFragment(WordResponseData wordResponseData, int pos) {
        super(wordResponseData, pos);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views come from the base layout; GONE also frees the space they took.
        binding.courseLayoutBottom.setVisibility(View.GONE);
        binding.fakeMainEntryTop.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the word as studied when its page is the one shown (the pager makes the next page's view early).
        wordService.studyWords(wordResponseData.course_id, wordResponseData.words_id);
        MainEntryFragment.currentWordsId = wordResponseData.words_id;
    }
}
