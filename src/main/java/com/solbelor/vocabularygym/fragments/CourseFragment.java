/*
 * Shows a course list inside a SwipeRefreshLayout built in code, which is added to the binding's
 * container once the list future completes. The list can be given already loaded, as a future, or
 * not at all; in the last case onViewCreated creates a new uncompleted future. An empty list puts
 * the view from UIUtils.insertNothingView into the refresh layout. Otherwise a
 * WaterfallsFlowRecyclerView with a CourseAdapter fills it, and refresh later swaps that adapter's
 * data.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.databinding.FragmentCourseBinding;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;
import com.solbelor.vocabularygym.waterfallsflow.CourseAdapter;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CourseFragment extends BaseFragment<FragmentCourseBinding> {
    @Override
    public FragmentCourseBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCourseBinding.inflate(inflater, container, false);
    }

    CompletableFuture<List<Course>> courseList;
    SwipeRefreshLayout swipeRefreshLayout;
    CourseAdapter adapter;

    /**
     * Requires a non-empty list to have been delivered first, because adapter is only created in
     * that case; the adapter's list is cleared and refilled in place.
     */
    public void refresh(List<Course> newCourseList) {
        adapter.dataSource.clear();
        adapter.dataSource.addAll(newCourseList);
        adapter.notifyDataSetChanged();
    }

    public CourseFragment() {
    }

    public CourseFragment(List<Course> courseList) {
        this.courseList = CompletableFuture.completedFuture(courseList);
    }

    public CourseFragment(CompletableFuture<List<Course>> courseList) {
        this.courseList = courseList;
    }

    /**
     * Shared by all instances and created on the first onViewCreated.
     */
    static CourseService service;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        // Pulling only stops the spinner; no data is reloaded.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false); // 停止刷新动态
        });

        FrameLayout courseRecyclerViewContainer = binding.courseRecyclerViewContainer;

        if (service == null) {
            service = new CourseService();
        }
        // After no-argument construction, this future stays pending until something completes it,
        // and nothing is shown until then.
        if (courseList == null) {
            this.courseList = new CompletableFuture<>();
        }

        WaterfallsFlowRecyclerView recyclerView = new WaterfallsFlowRecyclerView(getActivity(), 1);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        // The future may complete on another thread, so view changes run on the UI thread.
        this.courseList.thenAccept(courseList -> {
            getActivity().runOnUiThread(() -> {

                if (courseList.isEmpty()) {
                    UIUtils.insertNothingView(getActivity(), swipeRefreshLayout);

                    courseRecyclerViewContainer.addView(swipeRefreshLayout);
                } else {
                    adapter = new CourseAdapter(courseList);
                    recyclerView.setAdapter(adapter);
                    swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    courseRecyclerViewContainer.addView(swipeRefreshLayout);
                }

            });

        });
    }
}
