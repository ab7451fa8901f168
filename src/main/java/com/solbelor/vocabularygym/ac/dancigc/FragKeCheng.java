/*
 * Builds a course home screen from one ZNetImpl.getCourseFirstPage response. It turns the
 * "hot_courses" and "my_courses" arrays into labelled sections, then appends every server course
 * type that has courses. An outer vertical RecyclerView shows one row per section. Each row nests
 * a two-column grid driven by FragKeChengItemAdapter. A row's "more" view opens CoursesTypeListAc
 * with that section passed under "coursesType". Nothing is laid out until the response arrives,
 * and a failure anywhere in the callback stops the remaining steps.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.CourseTypeBean;
import com.solbelor.vocabularygym.bean.HomeCoursesBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragKeCheng extends Fragment {
    private String Tag = FragKeCheng.class.getName();
    RecyclerView home_courses_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frag_ke_cheng, container, false);
        // The request is sent on each onCreateView; the layout manager and the adapter are only
        // attached inside the callback, so the list stays blank until a response arrives.
        ZNetImpl.getCourseFirstPage(new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    List<CourseTypeBean> list = new ArrayList<>();
                    home_courses_list = v.findViewById(R.id.home_courses_list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    home_courses_list.setLayoutManager(linearLayoutManager);
                    List<HomeCoursesBean> hotCourses = ZJson.parse(json.getString("hot_courses"), new TypeReference<List<HomeCoursesBean>>() {
                    });
                    // A section is added only for a non-empty parsed list, so with no hot courses
                    // the first row is the next section present.
                    if (hotCourses != null && !hotCourses.isEmpty()) {
                        list.add(createCourseType("热门", hotCourses));
                    }
                    List<HomeCoursesBean> myCourses = ZJson.parse(json.getString("my_courses"), new TypeReference<List<HomeCoursesBean>>() {
                    });
                    if (myCourses != null && !myCourses.isEmpty()) {
                        list.add(createCourseType("关注", myCourses));
                    }
                    // The adapter keeps a reference to this same list, so the server course types
                    // appended below become part of its data source.
                    HomeCoursesListAdapter adapter = new HomeCoursesListAdapter(list);
                    home_courses_list.setAdapter(adapter);
                    //显示所有课程
                    List<CourseTypeBean> courseTypeList = ZJson.parse(json.getString("course_types"), new TypeReference<List<CourseTypeBean>>() {
                    });
                    // Types with zero courses are skipped, so no section row with an empty grid is
                    // produced.
                    for (CourseTypeBean b : courseTypeList) {
                        if (b.courses.size() == 0) continue;
                        list.add(b);
                    }
                    for (CourseTypeBean b : list) {
                        isFans(b.courses);
                    }
                } catch (Exception e) {
                    // If, say, "my_courses" is missing, getString throws before the adapter is
                    // attached, so the screen keeps no sections at all.
                    Log.e(Tag, "Failed to build course page", e);
                }

            }
        });
        return v;
    }

    /**
     * The same label serves as both the display name and the type id of the built section.
     */
    CourseTypeBean createCourseType(String id, List<HomeCoursesBean> list) {
        CourseTypeBean courseType = new CourseTypeBean();
        courseType.type_name = id;
        courseType.courses = list;
        courseType.type_id = id;
        return courseType;
    }

    private void isFans(List<HomeCoursesBean> list) {
    }

    class HomeCoursesListAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<CourseTypeBean> dataSource;

        public HomeCoursesListAdapter(List<CourseTypeBean> dataSource) {
            this.dataSource = dataSource;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_courses_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position is copied into a final so the "more" lambda can read the section it was
            // bound for.
            final int i = position;
            TextView txt = holder.getItemTitleTextView();
            txt.setText(dataSource.get(i).type_name);
            // Each section shows its courses in a grid of two columns.
            final int n = 2;
            RecyclerView recyclerView = holder.getCoursesListRecyclerView();
            List<HomeCoursesBean> l = dataSource.get(i).courses;
            // A fresh item adapter is created on every bind, so a recycled row never keeps the
            // courses of the section it showed before.
            recyclerView.setAdapter(new FragKeChengItemAdapter(l));
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), n));
            // The value is in pixels, so the reserved grid height varies with screen density.
            recyclerView.setMinimumHeight(700);
            holder.getItemMoreTextView().setOnClickListener(v -> {
                Map<String, Serializable> map = new HashMap<>();
                // The whole section bean, including its course list, is handed to
                // CoursesTypeListAc through ZUtil.popTo under "coursesType", so CourseTypeBean
                // must be Serializable.
                map.put("coursesType", dataSource.get(i));
                ZUtil.popTo(txt.getContext(), CoursesTypeListAc.class, map);
            });


        }

        @Override
        public int getItemCount() {
            return dataSource.size();
        }

    }

    /**
     * Caches the title, the "more" view and the nested course grid of a section row, so binding
     * needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnContextClickListener {
        private final TextView itemTitleTextView;
        private final TextView itemMoreTextView;
        private final RecyclerView coursesListRecyclerView;

        public TextView getItemTitleTextView() {
            return itemTitleTextView;
        }

        public TextView getItemMoreTextView() {
            return itemMoreTextView;
        }

        public RecyclerView getCoursesListRecyclerView() {
            return coursesListRecyclerView;
        }

        public ViewHolder(View view) {
            super(view);
            itemTitleTextView = view.findViewById(R.id.itemTitle);
            itemMoreTextView = view.findViewById(R.id.itemMore);
            coursesListRecyclerView = view.findViewById(R.id.home_courses_list_item);
        }

        @Override
        public boolean onContextClick(View v) {
            return false;
        }
    }
}
