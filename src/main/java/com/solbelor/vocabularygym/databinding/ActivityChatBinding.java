/*
 * Binds activity_chat. The partner name label, the message list, the input panel, the emoji grid
 * and the text field are each found by id under the root and kept as final, non-null fields. Both
 * inflate overloads delegate to bind, and bind is the only way to get an instance, so a binding
 * exists only when all five views are present. A missing view stops binding with a
 * NullPointerException whose message names that view's resource.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Views of activity_chat: partner name, message list, and the input panel with its text field and
 * emoji grid.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * The layout root, reachable through getRoot; bind fills it by casting the view it receives to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView chatFaceGrid;

  @NonNull
  public final LinearLayout chatInputLayout;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final TextView chatUserName;

  @NonNull
  public final EditText msgInput;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull GridView chatFaceGrid,
      @NonNull LinearLayout chatInputLayout, @NonNull RecyclerView chatRecyclerView,
      @NonNull TextView chatUserName, @NonNull EditText msgInput) {
    this.rootView = rootView;
    this.chatFaceGrid = chatFaceGrid;
    this.chatInputLayout = chatInputLayout;
    this.chatRecyclerView = chatRecyclerView;
    this.chatUserName = chatUserName;
    this.msgInput = msgInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. With a non-null parent, its
    // layout params still apply.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The layout ids for the grid and the input panel use underscores, while the fields use
      // camel case. Each lookup must use the R.id name, not the field name.
      id = R.id.chat_face_grid;
      GridView chatFaceGrid = ViewBindings.findChildViewById(rootView, id);
      if (chatFaceGrid == null) {
        break missingId;
      }

      id = R.id.chat_input_layout;
      LinearLayout chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      // The lookup is generic, so if the view at this id were not a RecyclerView, the assignment
      // would throw a ClassCastException rather than give null.
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.chatUserName;
      TextView chatUserName = ViewBindings.findChildViewById(rootView, id);
      if (chatUserName == null) {
        break missingId;
      }

      id = R.id.msgInput;
      EditText msgInput = ViewBindings.findChildViewById(rootView, id);
      if (msgInput == null) {
        break missingId;
      }

      return new ActivityChatBinding((LinearLayout) rootView, chatFaceGrid, chatInputLayout,
          chatRecyclerView, chatUserName, msgInput);
    }
    // The numeric id of the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
