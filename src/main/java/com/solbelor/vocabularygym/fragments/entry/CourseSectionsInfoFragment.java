/*
 * Lists the sections of a course, each with its words, by giving the section list of the object
 * passed to the constructor to a SelectionsAdapter inside a vertical RecyclerView. The data lives
 * only in a field, so an instance made through the no-argument constructor returns early and shows
 * nothing.
 */
package com.solbelor.vocabularygym.fragments.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solbelor.vocabularygym.api.responses.ListWithSectionsResponseData;
import com.solbelor.vocabularygym.databinding.FragmentCourseSectionsInfoBinding;
import com.solbelor.vocabularygym.fragments.BaseFragment;

public class CourseSectionsInfoFragment extends BaseFragment<FragmentCourseSectionsInfoBinding> {
    public CourseSectionsInfoFragment() {
    }

    ListWithSectionsResponseData listWithSectionsResponseData;

    public CourseSectionsInfoFragment(ListWithSectionsResponseData listWithSectionsResponseData) {
        this.listWithSectionsResponseData = listWithSectionsResponseData;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.listWithSectionsResponseData == null) {
            return;
        }
        // The adapter uses this list directly, so list must not be null; its size sets the number
        // of section rows.
        SelectionsAdapter selectionsAdapter = new SelectionsAdapter(this.listWithSectionsResponseData.list);
        binding.selectionsRecyclerView.setAdapter(selectionsAdapter);
        binding.selectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter already holds its data, so this call only asks for every row to be bound.
        selectionsAdapter.notifyDataSetChanged();
    }

    @Override
    public FragmentCourseSectionsInfoBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCourseSectionsInfoBinding.inflate(inflater, container, false);
    }
}
