/*
 * Binds the fragment_me_base layout to a ViewPager and a TabLayout under a LinearLayout root. bind
 * is the one place that builds a binding. Both inflate overloads call it after inflating, and
 * FragmentPostBinding calls it on an included view found under its own root. A missing view makes
 * bind throw a NullPointerException naming that id.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;

public final class FragmentMeBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager meViewPager;

    @NonNull
    public final TabLayout switchTabLayout;

    private FragmentMeBaseBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager meViewPager, @NonNull TabLayout switchTabLayout) {
        this.rootView = rootView;
        this.meViewPager = meViewPager;
        this.switchTabLayout = switchTabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind gets the layout root; a non-null parent only supplies layout
        // parameters here.
        View root = inflater.inflate(R.layout.fragment_me_base, parent, false);
        // Setting attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBaseBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.meViewPager;
            ViewPager meViewPager = ViewBindings.findChildViewById(rootView, id);
            if (meViewPager == null) {
                break missingId;
            }

            // Checked only after meViewPager was found; if this view is missing, the message names
            // switchTabLayout.
            id = R.id.switchTabLayout;
            TabLayout switchTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchTabLayout == null) {
                break missingId;
            }

            // When reached from FragmentPostBinding, the included view passed in must itself be a
            // LinearLayout, or this cast throws ClassCastException.
            return new FragmentMeBaseBinding((LinearLayout) rootView, meViewPager,
                    switchTabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
