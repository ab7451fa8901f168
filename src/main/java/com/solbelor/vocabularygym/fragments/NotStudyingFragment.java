/*
 * Page shown first in the home pager when the user has no current course. When the view is
 * created, and again on each tap of the change button, it fetches course recommendations from
 * CourseService. It then shows how many there are in the title and lists them with a
 * CourseAdapter.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.databinding.FragmentNotStudyingBinding;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.waterfallsflow.CourseAdapter;

public class NotStudyingFragment extends BaseFragment<FragmentNotStudyingBinding> {

    /**
     * Static, so it is created once and shared by all instances.
     */
    static CourseService courseService;
    @Override
    public FragmentNotStudyingBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentNotStudyingBinding.inflate(inflater,container,false);
    }

    /**
     * param1 and param2 are not stored; the fragment gets an empty arguments bundle.
     */
    public static NotStudyingFragment newInstance(String param1, String param2) {
        NotStudyingFragment fragment = new NotStudyingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(courseService==null){
            courseService=new CourseService();
        }
        getRecommendList();
        binding.recommendChange.setOnClickListener((view1)->{
            getRecommendList();
        });

    }


    void getRecommendList(){
        courseService.studyRecommend("1", "1", "4").thenAccept((result) -> {
            // The callback may run off the UI thread, so the view updates are moved to it.
            this.getActivity().runOnUiThread(() -> {
                // A null result keeps the list already shown.
                if(result==null){return;}
                // For example, four results give the title "为您推荐(4)".
                binding.recommendTitle.setText("为您推荐(" + result.size() + ")");
                binding.recommendList.setAdapter(new CourseAdapter(result, true));
            });
        });
    }
}
