/*
 * Binds fragment_label_choice_dialog: a list, two text views and a button under a LinearLayout
 * root. inflate builds the tree, and bind looks up the four children in a fixed order, building
 * the binding only when all are present. Otherwise it throws with the resource name of the first
 * missing child, so a returned binding never holds a null view.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class FragmentLabelChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView interestList;

  @NonNull
  public final TextView interestSubTitle;

  @NonNull
  public final TextView interestTitle;

  @NonNull
  public final Button setInterest;

  private FragmentLabelChoiceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView interestList, @NonNull TextView interestSubTitle,
      @NonNull TextView interestTitle, @NonNull Button setInterest) {
    this.rootView = rootView;
    this.interestList = interestList;
    this.interestSubTitle = interestSubTitle;
    this.interestTitle = interestTitle;
    this.setInterest = setInterest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView attaches when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_label_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelChoiceDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.interest_list;
      // The list arrives from this code without an adapter or layout manager.
      RecyclerView interestList = ViewBindings.findChildViewById(rootView, id);
      if (interestList == null) {
        break missingId;
      }

      // The resource ids use underscores while the fields use camel case, so renaming an id in the
      // layout means updating the id used here, not just the field.
      id = R.id.interest_sub_title;
      TextView interestSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestSubTitle == null) {
        break missingId;
      }

      id = R.id.interest_title;
      TextView interestTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestTitle == null) {
        break missingId;
      }

      // If the subtitle, the title and the button were all missing, the message would name
      // interest_sub_title, the first lookup to fail.
      id = R.id.setInterest;
      Button setInterest = ViewBindings.findChildViewById(rootView, id);
      if (setInterest == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentLabelChoiceDialogBinding((LinearLayout) rootView, interestList,
          interestSubTitle, interestTitle, setInterest);
    }
    // getResourceName renders the failing id as a package:type/entry name, for example ending in
    // "id/setInterest" when only the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
