/*
 * Shows a course's introduction text in a layout whose study button is hidden. newInstance builds
 * the fragment, stores the given course in the shared static field and, for a non-null course,
 * copies course_intro into the arguments. onViewCreated reads only those arguments, so the static
 * field plays no part in what is displayed. Without an intro argument the layout is left exactly
 * as inflated, with the study button still visible.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.databinding.FragmentCourseDescriptionBinding;
import com.solbelor.vocabularygym.fragments.BaseFragment;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.WordService;

/**
 * Each instance shows the course intro passed to newInstance, kept in its own arguments so it
 * survives recreation.
 */
public class CourseDescriptionFragment extends BaseFragment<FragmentCourseDescriptionBinding> {

    /**
     * Argument key under which newInstance stores the intro and onViewCreated reads it back.
     */
    private static final String ARG_COURSE_INTRO = "course_intro";

    WordService wordService = new WordService();
    CourseService courseService = new CourseService();
    /**
     * Shared by all instances. It holds the course of the latest newInstance call until a later
     * construction clears it.
     */
    static Course course = null;

    /**
     * Clears the static course on every construction, including when the system recreates the
     * fragment; the view is filled from the arguments instead.
     */
    public CourseDescriptionFragment() {
        course = null;
    }

    @Override
    public FragmentCourseDescriptionBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCourseDescriptionBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // A null course in newInstance leaves no arguments at all, so this check covers that case
        // as well as a fragment made by the bare constructor.
        if (args == null || !args.containsKey(ARG_COURSE_INTRO)) {
            return;
        }
        binding.courseGoStudy.setVisibility(View.GONE);
        binding.courseIntro.setText(args.getCharSequence(ARG_COURSE_INTRO));
    }

    public static CourseDescriptionFragment newInstance(Course course) {
        CourseDescriptionFragment fragment = new CourseDescriptionFragment();
        // Must come after the constructor call, because the constructor nulls this field and would
        // otherwise wipe the value.
        CourseDescriptionFragment.course = course;
        if (course != null) {
            Bundle args = new Bundle();
            args.putCharSequence(ARG_COURSE_INTRO, course.course_intro);
            fragment.setArguments(args);
        }
        return fragment;
    }
}
