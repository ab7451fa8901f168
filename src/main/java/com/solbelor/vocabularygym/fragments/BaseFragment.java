package com.solbelor.vocabularygym.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * binding is valid only between onCreateView and onDestroyView. Outside that window it is null.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected T binding;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = initializeBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding after super lets the destroyed view hierarchy be released while the
        // fragment lives on.
        binding = null;
    }

    /**
     * Runs r on the UI thread while this fragment still shows its view, so an answer that arrives
     * after the fragment has left is dropped.
     */
    protected void runOnUiWhileShown(Runnable r) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (getView() != null) {
                r.run();
            }
        });
    }

    /**
     * 需要子类设置他们自己binging
     */
    public abstract T initializeBinding(LayoutInflater inflater, ViewGroup container);
}
