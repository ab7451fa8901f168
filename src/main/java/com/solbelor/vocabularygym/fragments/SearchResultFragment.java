/*
 * Search results page that inflates its layout through the binding and holds a WordService, but
 * adds no view setup beyond BaseFragment's.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.databinding.FragmentSearchResultBinding;
import com.solbelor.vocabularygym.services.WordService;

public class SearchResultFragment extends BaseFragment<FragmentSearchResultBinding>{
    /**
     * Each instance creates its own WordService, unlike the static services of the other pages.
     */
    WordService wordService=new WordService();
    @Override
    public FragmentSearchResultBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSearchResultBinding.inflate(inflater,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
