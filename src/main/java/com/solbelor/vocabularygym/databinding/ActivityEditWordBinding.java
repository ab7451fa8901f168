/*
 * Holds direct references to the views of the activity_edit_word layout, whose root is a
 * LinearLayout, so callers reach each widget through a final field instead of repeated lookups.
 * Both inflate overloads end in bind, and bind can also be called on a view tree that already
 * exists. The private constructor is reached only from bind, after every one of the twenty-one
 * child views has been found. bind stops at the first child it can't find and throws, so an
 * instance never carries a null field. getRoot hands back the LinearLayout that bind received.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityEditWordBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; bind casts the
   * view it is given to LinearLayout, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addExample;

  @NonNull
  public final ImageView addPartOfSpeechImage;

  @NonNull
  public final TextView addPartOfSpeechText;

  /**
   * Field names are camel case while some IDs use underscores: this field comes from annotation_cn
   * and wordsRead1 from words_read1, so search the layout by ID, not by field name.
   */
  @NonNull
  public final EditText annotationCn;

  @NonNull
  public final ImageButton backButton;

  /**
   * Typed as LinearLayout, like partOfSpeechContainer, uploadCover and uploadImages, so callers
   * get LinearLayout's methods without a cast.
   */
  @NonNull
  public final LinearLayout exampleContainer;

  @NonNull
  public final EditText labels;

  @NonNull
  public final LinearLayout partOfSpeechContainer;

  @NonNull
  public final ImageView pickCoverImageButton;

  @NonNull
  public final ImageView pickImageButton;

  @NonNull
  public final EditText similarEn;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout uploadCover;

  @NonNull
  public final LinearLayout uploadImages;

  @NonNull
  public final EditText wordsName;

  @NonNull
  public final Button wordsPreview;

  @NonNull
  public final Button wordsPublish;

  @NonNull
  public final EditText wordsRead1;

  @NonNull
  public final Button wordsSave;

  @NonNull
  public final EditText wordsSimilar;

  @NonNull
  public final ImageView wordsVoice;

  /**
   * Only bind calls this, and only with arguments it has already checked for null; the parameter
   * order matches the order of the lookups in bind.
   */
  private ActivityEditWordBinding(@NonNull LinearLayout rootView, @NonNull TextView addExample,
      @NonNull ImageView addPartOfSpeechImage, @NonNull TextView addPartOfSpeechText,
      @NonNull EditText annotationCn, @NonNull ImageButton backButton,
      @NonNull LinearLayout exampleContainer, @NonNull EditText labels,
      @NonNull LinearLayout partOfSpeechContainer, @NonNull ImageView pickCoverImageButton,
      @NonNull ImageView pickImageButton, @NonNull EditText similarEn, @NonNull TextView tips,
      @NonNull LinearLayout uploadCover, @NonNull LinearLayout uploadImages,
      @NonNull EditText wordsName, @NonNull Button wordsPreview, @NonNull Button wordsPublish,
      @NonNull EditText wordsRead1, @NonNull Button wordsSave, @NonNull EditText wordsSimilar,
      @NonNull ImageView wordsVoice) {
    this.rootView = rootView;
    this.addExample = addExample;
    this.addPartOfSpeechImage = addPartOfSpeechImage;
    this.addPartOfSpeechText = addPartOfSpeechText;
    this.annotationCn = annotationCn;
    this.backButton = backButton;
    this.exampleContainer = exampleContainer;
    this.labels = labels;
    this.partOfSpeechContainer = partOfSpeechContainer;
    this.pickCoverImageButton = pickCoverImageButton;
    this.pickImageButton = pickImageButton;
    this.similarEn = similarEn;
    this.tips = tips;
    this.uploadCover = uploadCover;
    this.uploadImages = uploadImages;
    this.wordsName = wordsName;
    this.wordsPreview = wordsPreview;
    this.wordsPublish = wordsPublish;
    this.wordsRead1 = wordsRead1;
    this.wordsSave = wordsSave;
    this.wordsSimilar = wordsSimilar;
    this.wordsVoice = wordsVoice;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the View that the ViewBinding interface
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; the root is not attached anywhere and has no parent
   * from which to get LayoutParams.
   */
  @NonNull
  public static ActivityEditWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, yet a non-null parent still
    // supplies LayoutParams for the root. With attachToParent true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every child, so an inflated layout that lacks one of them throws here instead of
    // returning a partial binding.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is this layout's LinearLayout, not only on one inflated
   * here; each child is looked up under rootView by ID, in a fixed order.
   */
  @NonNull
  public static ActivityEditWordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.addExample;
      // findChildViewById returns null when no view with that ID is found, which is the case each
      // check below acts on.
      TextView addExample = ViewBindings.findChildViewById(rootView, id);
      if (addExample == null) {
        break missingId;
      }

      id = R.id.addPartOfSpeechImage;
      ImageView addPartOfSpeechImage = ViewBindings.findChildViewById(rootView, id);
      if (addPartOfSpeechImage == null) {
        break missingId;
      }

      id = R.id.addPartOfSpeechText;
      TextView addPartOfSpeechText = ViewBindings.findChildViewById(rootView, id);
      if (addPartOfSpeechText == null) {
        break missingId;
      }

      id = R.id.annotation_cn;
      EditText annotationCn = ViewBindings.findChildViewById(rootView, id);
      if (annotationCn == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.exampleContainer;
      LinearLayout exampleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleContainer == null) {
        break missingId;
      }

      id = R.id.labels;
      EditText labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.partOfSpeechContainer;
      LinearLayout partOfSpeechContainer = ViewBindings.findChildViewById(rootView, id);
      if (partOfSpeechContainer == null) {
        break missingId;
      }

      id = R.id.pickCoverImageButton;
      ImageView pickCoverImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pickCoverImageButton == null) {
        break missingId;
      }

      id = R.id.pickImageButton;
      ImageView pickImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pickImageButton == null) {
        break missingId;
      }

      id = R.id.similar_en;
      EditText similarEn = ViewBindings.findChildViewById(rootView, id);
      if (similarEn == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.uploadCover;
      LinearLayout uploadCover = ViewBindings.findChildViewById(rootView, id);
      if (uploadCover == null) {
        break missingId;
      }

      id = R.id.uploadImages;
      LinearLayout uploadImages = ViewBindings.findChildViewById(rootView, id);
      if (uploadImages == null) {
        break missingId;
      }

      id = R.id.words_name;
      EditText wordsName = ViewBindings.findChildViewById(rootView, id);
      if (wordsName == null) {
        break missingId;
      }

      id = R.id.words_preview;
      Button wordsPreview = ViewBindings.findChildViewById(rootView, id);
      if (wordsPreview == null) {
        break missingId;
      }

      id = R.id.words_publish;
      Button wordsPublish = ViewBindings.findChildViewById(rootView, id);
      if (wordsPublish == null) {
        break missingId;
      }

      id = R.id.words_read1;
      EditText wordsRead1 = ViewBindings.findChildViewById(rootView, id);
      if (wordsRead1 == null) {
        break missingId;
      }

      id = R.id.words_save;
      Button wordsSave = ViewBindings.findChildViewById(rootView, id);
      if (wordsSave == null) {
        break missingId;
      }

      id = R.id.words_similar;
      EditText wordsSimilar = ViewBindings.findChildViewById(rootView, id);
      if (wordsSimilar == null) {
        break missingId;
      }

      id = R.id.words_voice;
      ImageView wordsVoice = ViewBindings.findChildViewById(rootView, id);
      if (wordsVoice == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast assumes rootView is the
      // LinearLayout that the layout declares.
      return new ActivityEditWordBinding((LinearLayout) rootView, addExample,
          addPartOfSpeechImage, addPartOfSpeechText, annotationCn, backButton, exampleContainer,
          labels, partOfSpeechContainer, pickCoverImageButton, pickImageButton, similarEn, tips,
          uploadCover, uploadImages, wordsName, wordsPreview, wordsPublish, wordsRead1, wordsSave,
          wordsSimilar, wordsVoice);
    }
    // getResourceName returns the full name, so the message reads like "Missing required view with
    // ID: com.solbelor.vocabularygym:id/words_save".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block; views before the missing one were
    // found, and IDs after it were never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
