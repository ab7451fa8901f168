/*
 * Binds the fragment_main_test layout, whose root is a RelativeLayout, to five LinearLayout
 * fields. bind looks the five views up one after another under the root and stops at the first
 * that is missing. Otherwise it passes all five, plus the root, to the private constructor. The
 * inflate overloads only build the view tree and then call bind, so both inflate paths go through
 * the same checks. Several ids are written with underscores while the fields use camel case, so
 * test_ctxy is stored as testCtxy, and so on.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentMainTestBinding implements ViewBinding {
    /**
     * The root here is a RelativeLayout, so bind casts to that type and getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout testCtxy;

    @NonNull
    public final LinearLayout testDzms;

    @NonNull
    public final LinearLayout testItems;

    @NonNull
    public final LinearLayout testTyxy;

    @NonNull
    public final LinearLayout testWxtk;

    private FragmentMainTestBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout testCtxy, @NonNull LinearLayout testDzms,
            @NonNull LinearLayout testItems, @NonNull LinearLayout testTyxy,
            @NonNull LinearLayout testWxtk) {
        this.rootView = rootView;
        this.testCtxy = testCtxy;
        this.testDzms = testDzms;
        this.testItems = testItems;
        this.testTyxy = testTyxy;
        this.testWxtk = testWxtk;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout's own root.
        View root = inflater.inflate(R.layout.fragment_main_test, parent, false);
        // Attaching is done by hand; a null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTestBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // The id constant is R.id.test_ctxy while the field is testCtxy; on failure the
            // message prints the id's resource name, not the field name.
            id = R.id.test_ctxy;
            LinearLayout testCtxy = ViewBindings.findChildViewById(rootView, id);
            if (testCtxy == null) {
                break missingId;
            }

            id = R.id.test_dzms;
            LinearLayout testDzms = ViewBindings.findChildViewById(rootView, id);
            if (testDzms == null) {
                break missingId;
            }

            // Example: if test_ctxy and test_dzms are found but testItems is not, id is
            // R.id.testItems at the break and the error names testItems, even if later views are
            // also absent.
            id = R.id.testItems;
            LinearLayout testItems = ViewBindings.findChildViewById(rootView, id);
            if (testItems == null) {
                break missingId;
            }

            id = R.id.test_tyxy;
            LinearLayout testTyxy = ViewBindings.findChildViewById(rootView, id);
            if (testTyxy == null) {
                break missingId;
            }

            id = R.id.test_wxtk;
            LinearLayout testWxtk = ViewBindings.findChildViewById(rootView, id);
            if (testWxtk == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new FragmentMainTestBinding((RelativeLayout) rootView, testCtxy, testDzms,
                    testItems, testTyxy, testWxtk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
