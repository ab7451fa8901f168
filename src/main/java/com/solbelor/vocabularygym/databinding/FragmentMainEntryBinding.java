/*
 * Binds the fragment_main_entry layout to typed fields. inflate builds the view tree from the
 * layout resource. bind then finds the tab layout, the ViewPager2, the top LinearLayout and the
 * search image under the root and passes them to the private constructor. Every field is final and
 * set once, so a binding describes only the view tree it was built from. Both inflate overloads
 * end in bind, as does a direct call with an already inflated root, and bind throws rather than
 * return a binding with a missing view.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;

public final class FragmentMainEntryBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot and typed as LinearLayout because bind
     * casts the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout entryTabLayout;

    /**
     * This is a ViewPager2, unlike the ViewPager fields in FragmentMainMeBinding and
     * FragmentMeBaseBinding.
     */
    @NonNull
    public final ViewPager2 entryViewPager;

    @NonNull
    public final LinearLayout mainEntryTop;

    @NonNull
    public final ImageView searchImage;

    private FragmentMainEntryBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout entryTabLayout, @NonNull ViewPager2 entryViewPager,
            @NonNull LinearLayout mainEntryTop, @NonNull ImageView searchImage) {
        this.rootView = rootView;
        this.entryTabLayout = entryTabLayout;
        this.entryViewPager = entryViewPager;
        this.mainEntryTop = mainEntryTop;
        this.searchImage = searchImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the layout is inflated without a parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent; a non-null parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_main_entry, parent, false);
        // Attaching by hand keeps the binding rooted at the inflated view; parent must be non-null
        // when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainEntryBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block straight to the error path below,
        // skipping construction.
        missingId: {
            id = R.id.entryTabLayout;
            TabLayout entryTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (entryTabLayout == null) {
                break missingId;
            }

            id = R.id.entryViewPager;
            ViewPager2 entryViewPager = ViewBindings.findChildViewById(rootView, id);
            if (entryViewPager == null) {
                break missingId;
            }

            id = R.id.mainEntryTop;
            LinearLayout mainEntryTop = ViewBindings.findChildViewById(rootView, id);
            // Example: if entryTabLayout and entryViewPager are found but mainEntryTop is absent,
            // id holds R.id.mainEntryTop at the break and the message names that view; only the
            // first missing view is ever reported.
            if (mainEntryTop == null) {
                break missingId;
            }

            id = R.id.searchImage;
            ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
            if (searchImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a LinearLayout.
            return new FragmentMainEntryBinding((LinearLayout) rootView, entryTabLayout,
                    entryViewPager, mainEntryTop, searchImage);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
