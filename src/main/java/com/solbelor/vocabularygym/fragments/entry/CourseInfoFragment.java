/*
 * Fills a course header with name, intro, word total, cover image and author by fetching course
 * details from CourseService for the id of the course passed to the constructor. The passed object
 * supplies only that id and the section lists used for counting; every other shown value comes
 * from the fetched result. Tapping the author name opens UserInfoActivity for that author.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.activities.UserInfoActivity;
import com.solbelor.vocabularygym.api.responses.ListWithSectionsResponseData;
import com.solbelor.vocabularygym.databinding.FragmentCourseInfoBinding;
import com.solbelor.vocabularygym.fragments.BaseFragment;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class CourseInfoFragment extends BaseFragment<FragmentCourseInfoBinding> {

    /**
     * The course is held only in this field, not in the arguments, so an instance recreated
     * through the no-argument constructor has course null and onViewCreated leaves the view as
     * inflated.
     */
    public CourseInfoFragment(ListWithSectionsResponseData course) {
        this.course = course;
    }

    public CourseInfoFragment() {
    }

    ListWithSectionsResponseData course;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (course == null) {
            return;
        }
        // The reply arrives in a future callback. A null result leaves the view untouched, and
        // every view update is handed to runOnUiWhileShown.
        new CourseService().get(course.course_id).thenAccept(result -> {
            if (result == null) {
                return;
            }
            runOnUiWhileShown(() -> {
                binding.courseInfo.setText(result.course_intro);
                binding.courseName.setText(result.course_name);
                // Sums words across all sections of the constructor's course, not the fetched one.
                // For example, sections holding 3 and 4 words give 7.
                final long wordsCount = course.list.stream().flatMap(sectionsOfPart -> sectionsOfPart.words_list.stream()).count();
                binding.wordsCount.setText("总词条数:   " + String.valueOf(wordsCount));
                UIUtils.loadImage(getContext(),
                        result.user_icon,
                        binding.authorAvatar,
                        200);
                binding.authorName.setText(result.user_name);
                UIUtils.loadImage(getContext(),
                        result.img,
                        binding.courseImage,
                        50);
                // The listener captures the fetched user_id and passes it to UserInfoActivity
                // under the user_id extra key.
                binding.authorName.setOnClickListener(v -> {
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("user_id", result.user_id);
                    ActivityUtils.startActivity(getContext(), UserInfoActivity.class, extras);
                });
            });
        });
    }

    @Override
    public FragmentCourseInfoBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCourseInfoBinding.inflate(inflater, container, false);
    }
}
