/*
 * Holds typed references to the activity_test_setting views: a Toolbar, a courseName TextView, a
 * selectAll CheckBox, a settingItem LinearLayout, an EditText testNum and a testSettingComplete
 * TextView, under a root LinearLayout also exposed as main. The static inflate methods build the
 * view tree and delegate to bind. bind resolves six children by id and throws before constructing
 * anything if any of them is missing. The resulting fields are final, so a re-inflated tree needs
 * a new binding.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityTestSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final LinearLayout settingItem;

  @NonNull
  public final EditText testNum;

  @NonNull
  public final TextView testSettingComplete;

  @NonNull
  public final Toolbar topBar;

  private ActivityTestSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView courseName,
      @NonNull LinearLayout main, @NonNull CheckBox selectAll,
      @NonNull LinearLayout settingItem, @NonNull EditText testNum,
      @NonNull TextView testSettingComplete, @NonNull Toolbar topBar) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.main = main;
    this.selectAll = selectAll;
    this.settingItem = settingItem;
    this.testNum = testNum;
    this.testSettingComplete = testSettingComplete;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_setting, parent, false);
    if (attachToParent) {
      // parent is only touched when attachToParent is true, so a null parent is fine in the
      // detached case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run courseName, selectAll, settingItem, testNum, testSettingComplete, topBar in that
    // order. The first null ends the block and the error names that id, so a layout missing both
    // selectAll and topBar reports selectAll.
    missingId: {
      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      // The root needs only a cast, since findChildViewById searches below the root and would not
      // find it by its own id.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.selectAll;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.settingItem;
      LinearLayout settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.testNum;
      EditText testNum = ViewBindings.findChildViewById(rootView, id);
      if (testNum == null) {
        break missingId;
      }

      id = R.id.testSettingComplete;
      TextView testSettingComplete = ViewBindings.findChildViewById(rootView, id);
      if (testSettingComplete == null) {
        break missingId;
      }

      id = R.id.topBar;
      Toolbar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityTestSettingBinding((LinearLayout) rootView, courseName, main, selectAll,
          settingItem, testNum, testSettingComplete, topBar);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
