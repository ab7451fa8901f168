/*
 * Binds layout_chat_face_item, a RelativeLayout root holding one ImageView found by the face_img
 * id. inflate builds the view and hands it to bind. bind either returns the binding or throws a
 * NullPointerException naming face_img when that view is absent.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class LayoutChatFaceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView faceImg;

  private LayoutChatFaceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView faceImg) {
    this.rootView = rootView;
    this.faceImg = faceImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. Attaching happens through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatFaceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.face_img;
      ImageView faceImg = ViewBindings.findChildViewById(rootView, id);
      if (faceImg == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after face_img is found, so a missing image is
      // reported before a wrong root type is.
      return new LayoutChatFaceItemBinding((RelativeLayout) rootView, faceImg);
    }
    // id can only be R.id.face_img at this point, since that is the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
