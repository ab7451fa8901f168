/*
 * Shows a word list as a WaterfallsFlowRecyclerView with a DictAdapter, wrapped in a
 * SwipeRefreshLayout created in code. Both views are built in onViewCreated, but nothing is added
 * to the binding's container until the data future delivers a list.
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

import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentDictBinding;
import com.solbelor.vocabularygym.waterfallsflow.DictAdapter;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class DictFragment extends BaseFragment<FragmentDictBinding> {
    @Override
    public FragmentDictBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDictBinding.inflate(inflater, container, false);
    }

    CompletableFuture<List<WordResponseData>> dataSource;

    public DictFragment(CompletableFuture<List<WordResponseData>> dataSource) {
        this.dataSource = dataSource;
    }

    public DictFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // No-argument construction leaves a pending future, so the screen stays empty until it
        // completes.
        if (dataSource == null) {
            this.dataSource = new CompletableFuture<>();
        }

        WaterfallsFlowRecyclerView dictRecyclerView = new WaterfallsFlowRecyclerView(getActivity(), 1);
        dictRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        // The refresh gesture only ends the spinner; the list is not fetched again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false); // 停止刷新动态
        });

        FrameLayout dictRecyclerViewContainer = binding.dictRecyclerViewContainer;

        // 获取词典数据
        dataSource.thenAccept(dictList -> {
            // A null result adds nothing to the screen; an empty list still gets an adapter with
            // no rows.
            if (dictList == null) {
                return;
            }

            // The adapter and views are attached on the UI thread because the future may complete
            // on another thread.
            getActivity().runOnUiThread(() -> {
                DictAdapter dictAdapter = new DictAdapter(dictList);
                dictRecyclerView.setAdapter(dictAdapter);
                // The recycler view is sized to fill the refresh layout, which is then added as
                // the container's child.
                swipeRefreshLayout.addView(dictRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                dictRecyclerViewContainer.addView(swipeRefreshLayout);
            });
        });
    }
}
