/*
 * Shows one course with its name, author, counts and image, plus two pages, a description and a
 * word list, in a ViewPager2 linked to a TabLayout. The course comes from the intent's "course"
 * object or "courseId" string. It is then fetched again from CourseService, and onCreate waits for
 * that result before building the screen; with no result the screen closes. Two buttons share one
 * click listener whose labels and action depend on course.is_collect, which the add path sets to
 * 1.
 */
package com.solbelor.vocabularygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.databinding.ActivityCourseDetailsBinding;
import com.solbelor.vocabularygym.fragments.entry.CourseDescriptionFragment;
import com.solbelor.vocabularygym.fragments.entry.CourseWordsFragment;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDetailsActivity extends BaseActivity<ActivityCourseDetailsBinding> {

    WordService wordService = new WordService();
    CourseService courseService = new CourseService();

    /**
     * The fetched copy replaces this in onCreate, so the intent's object only supplies the id.
     */
    Course course = null;

    @Override
    public ActivityCourseDetailsBinding initializeBinding() {
        return ActivityCourseDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        // With neither extra present, the request below is made with an empty id.
        String courseId = "";
        if (extras.get("course") != null) {
            course = (Course) extras.get("course");
            courseId = course.course_id;
        } else if (extras.get("courseId")!=null && !extras.get("courseId").toString().isEmpty()) {
            courseId = extras.get("courseId").toString();
        }

        try {
            // get() blocks until the future completes; a failure and a null result both end in
            // finish below.
            course = courseService.get(courseId).get();
        } catch (Exception ex) {
            ex.printStackTrace();
            course = null;
        }

        if (course == null) {
            finish();
            return;
        }

        // Copied into a final local so the listener lambda can use it.
        final String course_id = course.course_id;

        // Runs once here for the first labels and again after each successful add.
        setButtonText();

        // Both buttons share this listener. A collected course (is_collect == 1) starts study and
        // returns to MainActivity on page 0, clearing the activities above it. Otherwise the
        // course is added, marked collected locally, and the labels are refreshed on the UI
        // thread. A failed request closes the loading dialog too.
        View.OnClickListener listener = v-> {
            UIUtils.showLoading(this, "");
            if (course.is_collect == 1) {
                wordService.studyWords(course_id, "").thenAccept(x-> {
                    UIUtils.hideLoading();
                    HashMap<String, Object> params = new HashMap<>();

                    // Passed to MainActivity as its starting page index.
                    params.put("current", 0);

                    this.runOnUiThread(() -> {
                        // CLEAR_TOP returns to an existing MainActivity and removes every activity
                        // above it, this one included.
                        ActivityUtils.startActivity(this, MainActivity.class, params, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    });
                }).exceptionally(e -> {
                    UIUtils.hideLoading();
                    return null;
                });
            } else {
                courseService.add(course.course_id).thenAccept(x-> {
                    UIUtils.hideLoading();
                    UIUtils.showToast("课程添加成功");
                    // Set locally without fetching again, so the next click takes the study path.
                    course.is_collect = 1;
                    binding.courseGoStudy1.post(this::setButtonText);
                }).exceptionally(e -> {
                    UIUtils.hideLoading();
                    return null;
                });
            }
        };

        binding.courseGoStudy.setOnClickListener(listener);
        binding.courseGoStudy1.setOnClickListener(listener);

        binding.courseName.setText(course.course_name);
        binding.courseAuthor.setText("作者：" + course.user_name);
        binding.courseCount.setText(course.course_join + " 次添加 · " + course.praise + " 次点赞");

        UIUtils.loadImage(getBaseContext(), course.img, binding.courseImage, 50);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CourseDescriptionFragment.newInstance(course));
        // Both fragments are made once and then handed out by position.
        fragments.add(CourseWordsFragment.newInstance(course));

        // A limit equal to the page count keeps both pages alive while the user switches tabs.
        binding.courseViewPager.setOffscreenPageLimit(fragments.size());

        binding.courseViewPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                // Returns the same instance every time instead of a new fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        new TabLayoutMediator(binding.courseTabLayout, binding.courseViewPager,
                (tab, position) -> {
                    String name = "简介";
                    // Page 0 gets the description label; any other position gets the details
                    // label.
                    if (position != 0) {
                        name = "详情";
                    }

                    tab.setText(name);
                }
        ).attach();

        binding.courseViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Only courseGoStudy changes visibility here; it shows on page 0 alone.
                binding.courseGoStudy.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Both labels read is_collect, so they must be refreshed whenever it changes.
     */
    void setButtonText() {
        binding.courseGoStudy1.setText(course.is_collect == 1 ? "去学习" : "+ 添加课程");
        binding.courseGoStudy.setText(course.is_collect == 1 ? "去学习" : "添加至我的课程（限免）");
    }
}
