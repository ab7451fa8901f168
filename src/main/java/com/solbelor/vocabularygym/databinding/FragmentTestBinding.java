/*
 * Binds the fragment_test layout to a LinearLayout container, an ImageView and a TextView under a
 * LinearLayout root. bind looks them up in a fixed order, candidateAnswerContainer first, and
 * builds the binding only once all three are found. Both inflate overloads inflate without
 * attaching and then call bind, so both inflate paths pass the same checks.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound only as a LinearLayout; any views inside it are not fields of this binding.
     */
    @NonNull
    public final LinearLayout candidateAnswerContainer;

    @NonNull
    public final ImageView playSound;

    @NonNull
    public final TextView wordName;

    private FragmentTestBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout candidateAnswerContainer, @NonNull ImageView playSound,
            @NonNull TextView wordName) {
        this.rootView = rootView;
        this.candidateAnswerContainer = candidateAnswerContainer;
        this.playSound = playSound;
        this.wordName = wordName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_test, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTestBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.candidateAnswerContainer;
            LinearLayout candidateAnswerContainer = ViewBindings.findChildViewById(rootView, id);
            if (candidateAnswerContainer == null) {
                break missingId;
            }

            id = R.id.playSound;
            ImageView playSound = ViewBindings.findChildViewById(rootView, id);
            if (playSound == null) {
                break missingId;
            }

            id = R.id.wordName;
            // Example: if candidateAnswerContainer and playSound exist but wordName does not, id
            // is R.id.wordName at the break and the message names wordName.
            TextView wordName = ViewBindings.findChildViewById(rootView, id);
            if (wordName == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new FragmentTestBinding((LinearLayout) rootView, candidateAnswerContainer,
                    playSound, wordName);
        }
        // Reached only via a break, so id belongs to the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
