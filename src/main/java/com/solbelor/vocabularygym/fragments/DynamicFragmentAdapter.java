/*
 * Feeds a ViewPager2 from a fixed list of existing Fragment instances. It returns them by position
 * and identifies each by its hashCode, so ids follow instances instead of positions.
 */
package com.solbelor.vocabularygym.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;
import java.util.Random;

public class DynamicFragmentAdapter extends FragmentStateAdapter {
    Random random = new Random();

    private List<Fragment> fragments;

    public DynamicFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * FragmentStateAdapter checks these ids against containsItem to decide which saved fragments
     * remain valid.
     */
    @Override
    public long getItemId(int position) {
        // 以Fragment实例的hashCode作为ID
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan over the same hashCode-based ids.
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
