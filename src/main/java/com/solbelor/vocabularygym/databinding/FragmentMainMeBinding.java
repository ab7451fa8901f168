/*
 * Binds the fragment_main_me layout. inflate builds the view tree, and bind finds a TabLayout, a
 * ViewPager and an included header view under the root. The header is not kept as a plain view; it
 * is wrapped in its own LayoutUserSpaceHeaderBinding, so its inner views are reached through that
 * nested binding. Lookups run in a fixed order, and the first one that finds nothing stops binding
 * with a NullPointerException naming that id.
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

public final class FragmentMainMeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout userInfoTabLayout;

    /**
     * Nested binding for the included header; its views are reached through
     * LayoutUserSpaceHeaderBinding, not through fields here.
     */
    @NonNull
    public final LayoutUserSpaceHeaderBinding userSpaceHeader;

    @NonNull
    public final ViewPager viewPager;

    private FragmentMainMeBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout userInfoTabLayout,
            @NonNull LayoutUserSpaceHeaderBinding userSpaceHeader, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.userInfoTabLayout = userInfoTabLayout;
        this.userSpaceHeader = userSpaceHeader;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; a non-null parent
        // still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_main_me, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainMeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.userInfoTabLayout;
            TabLayout userInfoTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInfoTabLayout == null) {
                break missingId;
            }

            id = R.id.userSpaceHeader;
            // Looked up as a plain View because only its presence is checked here; the typed
            // wrapping happens in the next step.
            View userSpaceHeader = ViewBindings.findChildViewById(rootView, id);
            if (userSpaceHeader == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always receives a found
            // view.
            LayoutUserSpaceHeaderBinding binding_userSpaceHeader = LayoutUserSpaceHeaderBinding.bind(userSpaceHeader);

            id = R.id.viewPager;
            // Reached only when both earlier lookups succeeded; if this one fails, id is
            // R.id.viewPager and the message names viewPager.
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException when bind is given a view that is not a
            // LinearLayout.
            return new FragmentMainMeBinding((LinearLayout) rootView, userInfoTabLayout,
                    binding_userSpaceHeader, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
