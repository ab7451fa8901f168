/*
 * Binds the my-title layout, rooted at a ScrollView, to final fields for a RecyclerView, two
 * TextViews and a ZLevelView. inflate builds the layout and passes it to bind, which finds all
 * four children by id and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding never holds a null field.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.utilities.ZLevelView;

public final class ActivityMyTitleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView lv;

  @NonNull
  public final TextView tvCH;

  @NonNull
  public final TextView tvFen;

  @NonNull
  public final ZLevelView vLevel;

  private ActivityMyTitleBinding(@NonNull ScrollView rootView, @NonNull RecyclerView lv,
      @NonNull TextView tvCH, @NonNull TextView tvFen, @NonNull ZLevelView vLevel) {
    this.rootView = rootView;
    this.lv = lv;
    this.tvCH = tvCH;
    this.tvFen = tvFen;
    this.vLevel = vLevel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only sets layout parameters; the root is added
    // afterwards when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked in the order lv, tvCH, tvFen, vLevel; if tvFen and vLevel are both absent, the
      // message names tvFen.
      id = R.id.lv;
      RecyclerView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.tvCH;
      TextView tvCH = ViewBindings.findChildViewById(rootView, id);
      if (tvCH == null) {
        break missingId;
      }

      id = R.id.tvFen;
      TextView tvFen = ViewBindings.findChildViewById(rootView, id);
      if (tvFen == null) {
        break missingId;
      }

      id = R.id.vLevel;
      ZLevelView vLevel = ViewBindings.findChildViewById(rootView, id);
      if (vLevel == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is handed a root of another type.
      return new ActivityMyTitleBinding((ScrollView) rootView, lv, tvCH, tvFen, vLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
