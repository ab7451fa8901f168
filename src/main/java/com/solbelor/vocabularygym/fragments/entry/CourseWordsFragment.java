/*
 * Shows the words of one course in a WaterfallsFlowRecyclerView that is built once the word list
 * arrives from WordService. newInstance puts the course in the arguments. onViewCreated reads it
 * back and requests that course's words, then on the UI adds a new recycler with a WordsAdapter to
 * wordsContainer.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.databinding.FragmentCourseWordsBinding;
import com.solbelor.vocabularygym.fragments.BaseFragment;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;
import com.solbelor.vocabularygym.waterfallsflow.WordsAdapter;

public class CourseWordsFragment extends BaseFragment<FragmentCourseWordsBinding> {

    /**
     * course is each instance's own, kept in its arguments by newInstance so that it survives
     * recreation. wordService is static, created once and reused.
     */
    Course course;
    static WordService wordService;

    @Override
    public FragmentCourseWordsBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCourseWordsBinding.inflate(inflater, container, false);
    }

    public static CourseWordsFragment newInstance(Course course) {
        CourseWordsFragment fragment = new CourseWordsFragment();
        Bundle args = new Bundle();
        args.putSerializable("course", course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so instances
        // must come from newInstance. A null course stored there ends setup at the next check.
        course = (Course) requireArguments().getSerializable("course");

        if (course == null) {
            return;
        }

        // Created lazily on the first view creation and then shared by every instance.
        if (wordService == null) {
            wordService = new WordService();
        }
        wordService.getList(null, course.course_id, null, 1).thenAccept(wordList -> {
            runOnUiWhileShown(() -> {
                // A new recycler is created and added to wordsContainer on each call, with an
                // adapter built from the list just received.
                WaterfallsFlowRecyclerView waterfallsFlowRecyclerView = new WaterfallsFlowRecyclerView(getContext(), 2);
                waterfallsFlowRecyclerView.setAdapter(new WordsAdapter(wordList));
                binding.wordsContainer.addView(waterfallsFlowRecyclerView);
            });
        });
    }
}
