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
 * Each instance shows the course held in the static field, so the most recent newInstance call
 * decides what every instance displays.
 */
public class CourseDescriptionFragment extends BaseFragment<FragmentCourseDescriptionBinding> {

    WordService wordService = new WordService();
    CourseService courseService = new CourseService();
    static Course course = null;

    /**
     * Clears the static course on every construction, including when the system recreates the
     * fragment; the view then stays unfilled.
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
        if (course == null) {
            return;
        }
        binding.courseGoStudy.setVisibility(View.GONE);
        binding.courseIntro.setText(course.course_intro);
    }

    public static CourseDescriptionFragment newInstance(Course course) {
        CourseDescriptionFragment fragment = new CourseDescriptionFragment();
        // Must come after the constructor call above, which would otherwise reset the field to
        // null.
        CourseDescriptionFragment.course = course;
        return fragment;
    }
}
