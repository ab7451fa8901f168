/*
 * Binds the fragment_post layout, whose only bound content is an included view with id meCollect.
 * bind finds that view under the root and passes it to FragmentMeBaseBinding.bind. The inner
 * ViewPager and TabLayout are then reached as meCollect.meViewPager and meCollect.switchTabLayout.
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

import com.solbelor.vocabularygym.R;

public final class FragmentPostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding over the included view, built by FragmentMeBaseBinding.bind, which throws if
     * that view lacks either of its own required children.
     */
    @NonNull
    public final FragmentMeBaseBinding meCollect;

    private FragmentPostBinding(@NonNull LinearLayout rootView,
            @NonNull FragmentMeBaseBinding meCollect) {
        this.rootView = rootView;
        this.meCollect = meCollect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is this layout's root.
        View root = inflater.inflate(R.layout.fragment_post, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPostBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.meCollect;
            View meCollect = ViewBindings.findChildViewById(rootView, id);
            if (meCollect == null) {
                break missingId;
            }
            // If an inner view is missing, the error comes from FragmentMeBaseBinding.bind and
            // names the inner id, not meCollect.
            FragmentMeBaseBinding binding_meCollect = FragmentMeBaseBinding.bind(meCollect);

            return new FragmentPostBinding((LinearLayout) rootView, binding_meCollect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
