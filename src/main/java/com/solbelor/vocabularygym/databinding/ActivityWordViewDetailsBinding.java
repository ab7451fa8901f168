/*
 * Gives typed access to the views of activity_word_view_details, whose root must be a ScrollView.
 * The inflate overloads inflate that layout and pass its root to bind, which can also be called on
 * a tree inflated elsewhere. bind looks up 28 required children one by one in a fixed order and
 * builds the instance only after all of them are found. A caller therefore either gets every field
 * non-null or gets a NullPointerException naming the first missing id. The instance only stores
 * references and never reassigns them after construction.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

public final class ActivityWordViewDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to ScrollView, and is not one of the
   * looked-up children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView annotationCn;

  /**
   * Typed only as View, like similarEnLine and wordsSimilarLine, so callers get no widget-specific
   * methods on these three.
   */
  @NonNull
  public final View annotationCnLine;

  @NonNull
  public final TextView annotationCnTitle;

  @NonNull
  public final ImageButton backButton;

  /**
   * The three jz layouts and the six jzCn and jzEn text views are each found from the root by
   * their own id. Nothing in this class links a jzCn or jzEn view to a particular jz layout.
   */
  @NonNull
  public final LinearLayout jz1;

  @NonNull
  public final LinearLayout jz2;

  @NonNull
  public final LinearLayout jz3;

  @NonNull
  public final TextView jzCn1;

  @NonNull
  public final TextView jzCn2;

  @NonNull
  public final TextView jzCn3;

  @NonNull
  public final TextView jzEn1;

  @NonNull
  public final TextView jzEn2;

  @NonNull
  public final TextView jzEn3;

  /**
   * radioPlayDefault and radioPlaySlow are looked up from the root on their own, so code reaches
   * them directly and not through this group.
   */
  @NonNull
  public final RadioGroup radioPlay;

  @NonNull
  public final RadioButton radioPlayDefault;

  @NonNull
  public final RadioButton radioPlaySlow;

  @NonNull
  public final TextView similarEn;

  @NonNull
  public final View similarEnLine;

  @NonNull
  public final TextView similarEnTitle;

  @NonNull
  public final FrameLayout wordBackground;

  /**
   * Bound independently of wordBackground, so the binding does not depend on this image sitting
   * inside that FrameLayout.
   */
  @NonNull
  public final ImageView wordBackgroundImage;

  @NonNull
  public final LinearLayout wordImages;

  @NonNull
  public final TextView wordName;

  @NonNull
  public final TextView wordsRead;

  @NonNull
  public final TextView wordsReadCn;

  @NonNull
  public final TextView wordsSimilar;

  @NonNull
  public final View wordsSimilarLine;

  @NonNull
  public final TextView wordsSimilarTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references.
   */
  private ActivityWordViewDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView annotationCn, @NonNull View annotationCnLine,
      @NonNull TextView annotationCnTitle, @NonNull ImageButton backButton,
      @NonNull LinearLayout jz1, @NonNull LinearLayout jz2, @NonNull LinearLayout jz3,
      @NonNull TextView jzCn1, @NonNull TextView jzCn2, @NonNull TextView jzCn3,
      @NonNull TextView jzEn1, @NonNull TextView jzEn2, @NonNull TextView jzEn3,
      @NonNull RadioGroup radioPlay, @NonNull RadioButton radioPlayDefault,
      @NonNull RadioButton radioPlaySlow, @NonNull TextView similarEn, @NonNull View similarEnLine,
      @NonNull TextView similarEnTitle, @NonNull FrameLayout wordBackground,
      @NonNull ImageView wordBackgroundImage, @NonNull LinearLayout wordImages,
      @NonNull TextView wordName, @NonNull TextView wordsRead, @NonNull TextView wordsReadCn,
      @NonNull TextView wordsSimilar, @NonNull View wordsSimilarLine,
      @NonNull TextView wordsSimilarTitle) {
    this.rootView = rootView;
    this.annotationCn = annotationCn;
    this.annotationCnLine = annotationCnLine;
    this.annotationCnTitle = annotationCnTitle;
    this.backButton = backButton;
    this.jz1 = jz1;
    this.jz2 = jz2;
    this.jz3 = jz3;
    this.jzCn1 = jzCn1;
    this.jzCn2 = jzCn2;
    this.jzCn3 = jzCn3;
    this.jzEn1 = jzEn1;
    this.jzEn2 = jzEn2;
    this.jzEn3 = jzEn3;
    this.radioPlay = radioPlay;
    this.radioPlayDefault = radioPlayDefault;
    this.radioPlaySlow = radioPlaySlow;
    this.similarEn = similarEn;
    this.similarEnLine = similarEnLine;
    this.similarEnTitle = similarEnTitle;
    this.wordBackground = wordBackground;
    this.wordBackgroundImage = wordBackgroundImage;
    this.wordImages = wordImages;
    this.wordName = wordName;
    this.wordsRead = wordsRead;
    this.wordsReadCn = wordsReadCn;
    this.wordsSimilar = wordsSimilar;
    this.wordsSimilarLine = wordsSimilarLine;
    this.wordsSimilarTitle = wordsSimilarTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordViewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout params and stays detached; the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout's own root; a parent, if
    // given, still shapes the layout params. When attachToParent is true, the add happens next and
    // needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_word_view_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordViewDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookup order matters only for the error. If both jz2 and wordName were absent, the message
    // would name jz2, because jz2 is checked first and the block is left at the first failure.
    missingId: {
      id = R.id.annotation_cn;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the id or rootView is not a ViewGroup; that null is the only signal used to
      // abort.
      TextView annotationCn = ViewBindings.findChildViewById(rootView, id);
      if (annotationCn == null) {
        break missingId;
      }

      id = R.id.annotation_cn_line;
      View annotationCnLine = ViewBindings.findChildViewById(rootView, id);
      if (annotationCnLine == null) {
        break missingId;
      }

      id = R.id.annotation_cn_title;
      TextView annotationCnTitle = ViewBindings.findChildViewById(rootView, id);
      if (annotationCnTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.jz1;
      LinearLayout jz1 = ViewBindings.findChildViewById(rootView, id);
      if (jz1 == null) {
        break missingId;
      }

      id = R.id.jz2;
      LinearLayout jz2 = ViewBindings.findChildViewById(rootView, id);
      if (jz2 == null) {
        break missingId;
      }

      id = R.id.jz3;
      LinearLayout jz3 = ViewBindings.findChildViewById(rootView, id);
      if (jz3 == null) {
        break missingId;
      }

      id = R.id.jzCn1;
      TextView jzCn1 = ViewBindings.findChildViewById(rootView, id);
      if (jzCn1 == null) {
        break missingId;
      }

      id = R.id.jzCn2;
      TextView jzCn2 = ViewBindings.findChildViewById(rootView, id);
      if (jzCn2 == null) {
        break missingId;
      }

      id = R.id.jzCn3;
      TextView jzCn3 = ViewBindings.findChildViewById(rootView, id);
      if (jzCn3 == null) {
        break missingId;
      }

      id = R.id.jzEn1;
      TextView jzEn1 = ViewBindings.findChildViewById(rootView, id);
      if (jzEn1 == null) {
        break missingId;
      }

      id = R.id.jzEn2;
      TextView jzEn2 = ViewBindings.findChildViewById(rootView, id);
      if (jzEn2 == null) {
        break missingId;
      }

      id = R.id.jzEn3;
      TextView jzEn3 = ViewBindings.findChildViewById(rootView, id);
      if (jzEn3 == null) {
        break missingId;
      }

      id = R.id.radio_play;
      RadioGroup radioPlay = ViewBindings.findChildViewById(rootView, id);
      if (radioPlay == null) {
        break missingId;
      }

      id = R.id.radio_play_default;
      RadioButton radioPlayDefault = ViewBindings.findChildViewById(rootView, id);
      if (radioPlayDefault == null) {
        break missingId;
      }

      id = R.id.radio_play_slow;
      RadioButton radioPlaySlow = ViewBindings.findChildViewById(rootView, id);
      if (radioPlaySlow == null) {
        break missingId;
      }

      id = R.id.similar_en;
      TextView similarEn = ViewBindings.findChildViewById(rootView, id);
      if (similarEn == null) {
        break missingId;
      }

      id = R.id.similar_en_line;
      View similarEnLine = ViewBindings.findChildViewById(rootView, id);
      if (similarEnLine == null) {
        break missingId;
      }

      id = R.id.similar_en_title;
      TextView similarEnTitle = ViewBindings.findChildViewById(rootView, id);
      if (similarEnTitle == null) {
        break missingId;
      }

      id = R.id.word_background;
      FrameLayout wordBackground = ViewBindings.findChildViewById(rootView, id);
      if (wordBackground == null) {
        break missingId;
      }

      id = R.id.word_background_image;
      // Each lookup's result type comes from the assignment, so a view with this id of another
      // class throws ClassCastException instead of being reported missing.
      ImageView wordBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (wordBackgroundImage == null) {
        break missingId;
      }

      id = R.id.wordImages;
      LinearLayout wordImages = ViewBindings.findChildViewById(rootView, id);
      if (wordImages == null) {
        break missingId;
      }

      id = R.id.wordName;
      TextView wordName = ViewBindings.findChildViewById(rootView, id);
      if (wordName == null) {
        break missingId;
      }

      id = R.id.wordsRead;
      TextView wordsRead = ViewBindings.findChildViewById(rootView, id);
      if (wordsRead == null) {
        break missingId;
      }

      id = R.id.wordsReadCn;
      TextView wordsReadCn = ViewBindings.findChildViewById(rootView, id);
      if (wordsReadCn == null) {
        break missingId;
      }

      id = R.id.words_similar;
      TextView wordsSimilar = ViewBindings.findChildViewById(rootView, id);
      if (wordsSimilar == null) {
        break missingId;
      }

      id = R.id.words_similar_line;
      View wordsSimilarLine = ViewBindings.findChildViewById(rootView, id);
      if (wordsSimilarLine == null) {
        break missingId;
      }

      id = R.id.words_similar_title;
      TextView wordsSimilarTitle = ViewBindings.findChildViewById(rootView, id);
      if (wordsSimilarTitle == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. The cast still throws ClassCastException if the
      // root handed to bind is not a ScrollView.
      return new ActivityWordViewDetailsBinding((ScrollView) rootView, annotationCn,
          annotationCnLine, annotationCnTitle, backButton, jz1, jz2, jz3, jzCn1, jzCn2, jzCn3,
          jzEn1, jzEn2, jzEn3, radioPlay, radioPlayDefault, radioPlaySlow, similarEn, similarEnLine,
          similarEnTitle, wordBackground, wordBackgroundImage, wordImages, wordName, wordsRead,
          wordsReadCn, wordsSimilar, wordsSimilarLine, wordsSimilarTitle);
    }
    // id still holds the lookup that failed, so the message names it, for example
    // package:id/back_button when the back button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
