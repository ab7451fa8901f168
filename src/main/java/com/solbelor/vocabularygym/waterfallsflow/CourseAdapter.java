/*
 * Binds a list of Course records to rows inflated from layout_course_item. For each row,
 * onBindViewHolder fills in the name, the intro and the praise count, and loads the image through
 * Glide with rounded corners. Tapping a row opens CourseDetailsActivity with the course. The
 * colour of the name text comes from the static isDark flag, which every CourseAdapter instance
 * shares.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.CourseDetailsActivity;
import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;

import java.util.HashMap;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseViewHolder> {

    /**
     * Holds the caller's list itself, not a copy. getItemCount and onBindViewHolder read it
     * directly, so the caller must use RecyclerView's notify methods after changing it.
     */
    public List<Course> dataSource;

    public CourseAdapter(List<Course> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Static, so the most recent two-argument constructor call sets the colour for every
     * CourseAdapter. The one-argument constructor leaves whatever value was already set.
     */
    static boolean isDark;

    public CourseAdapter(List<Course> dataSource, boolean isDark) {
        this.dataSource = dataSource;
        CourseAdapter.isDark = isDark;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_course_item, viewGroup, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder viewHolder, int position) {

        Course course = dataSource.get(position);
        TextView courseName = viewHolder.itemView.findViewById(R.id.courseName);
        TextView courseDescription = viewHolder.itemView.findViewById(R.id.courseDescription);
        ImageView courseImage = viewHolder.itemView.findViewById(R.id.courseImage);
        RadioButton coursePraiseCount = viewHolder.itemView.findViewById(R.id.coursePraiseCount);

        try {
            // The corner radius is 50 pixels. If Glide throws here, the stack trace is printed and
            // binding carries on with the text fields.
            Glide.with(viewHolder.itemView.getContext()).load(course.img).apply(RequestOptions.bitmapTransform(new RoundedCorners(50))).
                    into(courseImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewHolder.itemView.findViewById(R.id.courseItemMain).setTag(course);
        // The listener captures the course for this position, so it reads neither the tag nor the
        // list when clicked. The course goes under the key "course" in the extras map that
        // ActivityUtils.startActivity receives.
        viewHolder.itemView.findViewById(R.id.courseItemMain).setOnClickListener(view -> {
            HashMap<String, Object> intent = new HashMap<>();
            intent.put("course", course);
            ActivityUtils.startActivity(viewHolder.itemView.getContext(), CourseDetailsActivity.class, intent);
        });

        courseName.setText(course.course_name);

        courseDescription.setText(course.course_intro);

        coursePraiseCount.setText(String.valueOf(course.praise));
        // Disabled so that the radio button only shows the count and cannot be checked.
        coursePraiseCount.setEnabled(false);

        // Applied on every bind, so recycled rows also follow the current isDark value.
        courseName.setTextColor(viewHolder.itemView.getContext().getResources().getColor(isDark ? R.color.colorPrimaryDark : R.color.colorBlack));
    }


    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
