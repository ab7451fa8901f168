/*
 * Placeholder page whose button switches the main entry pager to page 2 through
 * MainEntryFragment.instance, which also sets the header colour.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.databinding.FragmentNotFollwBinding;

public class NotFollwFragment extends BaseFragment<FragmentNotFollwBinding>{


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.goRecommend.setOnClickListener((view1)->{
            // Goes through the static instance, so that instance's view must already exist for
            // setCurrentItem to reach its binding.
            MainEntryFragment.instance.setCurrentItem(2);
        });
    }

    @Override
    public FragmentNotFollwBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentNotFollwBinding.inflate(inflater,container,false);
    }
}
