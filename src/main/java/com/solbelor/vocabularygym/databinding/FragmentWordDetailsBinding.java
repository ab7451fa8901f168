/*
 * Binds the fragment_word_details layout to typed fields: a FrameLayout root and twenty-nine views
 * beneath it, among them TextViews, ImageViews, one Button and several nested layouts. Both
 * inflate overloads end in bind, which looks each view up by id under the root in a fixed order.
 * It builds the binding only once every lookup has succeeded. Otherwise the first absent id stops
 * the search and is reported by resource name in a NullPointerException, so callers get a complete
 * binding or an exception. Every field is final and is set once in the private constructor.
 */
package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * Instances only come from bind, because the constructor is private, and each public field keeps
 * the view found for its id.
 */
public final class FragmentWordDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to FrameLayout, while every other
   * field is looked up under it by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout courseLayoutBottom;

  @NonNull
  public final LinearLayout courseLayoutTop;

  @NonNull
  public final TextView courseNameTop;

  @NonNull
  public final TextView definition;

  /**
   * Typed as plain View, so whatever widget class carries this id in the layout is accepted
   * without a cast failure.
   */
  @NonNull
  public final View fakeMainEntryTop;

  @NonNull
  public final TextView jzCn1;

  @NonNull
  public final TextView jzEn1;

  @NonNull
  public final LinearLayout jzEnContainer;

  @NonNull
  public final ImageView playLiju;

  @NonNull
  public final LinearLayout rightTool;

  @NonNull
  public final FrameLayout wordBackground;

  @NonNull
  public final ImageView wordBackgroundImage;

  @NonNull
  public final ImageView wordComment;

  @NonNull
  public final TextView wordCommentCount;

  @NonNull
  public final TextView wordCourseName;

  @NonNull
  public final ImageView wordFav;

  @NonNull
  public final TextView wordFavCount;

  @NonNull
  public final ImageView wordImage;

  @NonNull
  public final ImageView wordPraise;

  @NonNull
  public final TextView wordPraiseCount;

  @NonNull
  public final ImageView wordShare;

  @NonNull
  public final TextView wordShareCount;

  @NonNull
  public final ImageView wordUserAdd;

  @NonNull
  public final ImageView wordUserHead;

  @NonNull
  public final Button wordViewBtn;

  @NonNull
  public final RelativeLayout wordsContainer;

  @NonNull
  public final TextView wordsN;

  @NonNull
  public final TextView wordsRead;

  @NonNull
  public final ImageView wordsVoice;

  /**
   * Only stores its arguments. All null checks happen in bind before this is reached, which is
   * what lets every parameter be declared non-null.
   */
  private FragmentWordDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout courseLayoutBottom, @NonNull LinearLayout courseLayoutTop,
      @NonNull TextView courseNameTop, @NonNull TextView definition, @NonNull View fakeMainEntryTop,
      @NonNull TextView jzCn1, @NonNull TextView jzEn1, @NonNull LinearLayout jzEnContainer,
      @NonNull ImageView playLiju, @NonNull LinearLayout rightTool,
      @NonNull FrameLayout wordBackground, @NonNull ImageView wordBackgroundImage,
      @NonNull ImageView wordComment, @NonNull TextView wordCommentCount,
      @NonNull TextView wordCourseName, @NonNull ImageView wordFav, @NonNull TextView wordFavCount,
      @NonNull ImageView wordImage, @NonNull ImageView wordPraise,
      @NonNull TextView wordPraiseCount, @NonNull ImageView wordShare,
      @NonNull TextView wordShareCount, @NonNull ImageView wordUserAdd,
      @NonNull ImageView wordUserHead, @NonNull Button wordViewBtn,
      @NonNull RelativeLayout wordsContainer, @NonNull TextView wordsN, @NonNull TextView wordsRead,
      @NonNull ImageView wordsVoice) {
    this.rootView = rootView;
    this.courseLayoutBottom = courseLayoutBottom;
    this.courseLayoutTop = courseLayoutTop;
    this.courseNameTop = courseNameTop;
    this.definition = definition;
    this.fakeMainEntryTop = fakeMainEntryTop;
    this.jzCn1 = jzCn1;
    this.jzEn1 = jzEn1;
    this.jzEnContainer = jzEnContainer;
    this.playLiju = playLiju;
    this.rightTool = rightTool;
    this.wordBackground = wordBackground;
    this.wordBackgroundImage = wordBackgroundImage;
    this.wordComment = wordComment;
    this.wordCommentCount = wordCommentCount;
    this.wordCourseName = wordCourseName;
    this.wordFav = wordFav;
    this.wordFavCount = wordFavCount;
    this.wordImage = wordImage;
    this.wordPraise = wordPraise;
    this.wordPraiseCount = wordPraiseCount;
    this.wordShare = wordShare;
    this.wordShareCount = wordShareCount;
    this.wordUserAdd = wordUserAdd;
    this.wordUserHead = wordUserHead;
    this.wordViewBtn = wordViewBtn;
    this.wordsContainer = wordsContainer;
    this.wordsN = wordsN;
    this.wordsRead = wordsRead;
    this.wordsVoice = wordsVoice;
  }

  /**
   * Overrides ViewBinding.getRoot with the FrameLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached, and there is no parent to build its layout
   * params from.
   */
  @NonNull
  public static FragmentWordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent and uses parent only to build matching layout params; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_word_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if an id is missing the view has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentWordDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step records the id before looking it up, so at a break id names exactly the view
      // that was not found. The order of these steps decides which id is reported when several are
      // missing: with both courseLayoutTop and words_voice absent, the message names
      // courseLayoutTop.
      id = R.id.courseLayoutBottom;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this id throws ClassCastException instead of breaking out.
      LinearLayout courseLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (courseLayoutBottom == null) {
        break missingId;
      }

      id = R.id.courseLayoutTop;
      LinearLayout courseLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (courseLayoutTop == null) {
        break missingId;
      }

      id = R.id.courseNameTop;
      TextView courseNameTop = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTop == null) {
        break missingId;
      }

      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.fakeMainEntryTop;
      View fakeMainEntryTop = ViewBindings.findChildViewById(rootView, id);
      if (fakeMainEntryTop == null) {
        break missingId;
      }

      id = R.id.jz_cn1;
      TextView jzCn1 = ViewBindings.findChildViewById(rootView, id);
      if (jzCn1 == null) {
        break missingId;
      }

      id = R.id.jz_en1;
      TextView jzEn1 = ViewBindings.findChildViewById(rootView, id);
      if (jzEn1 == null) {
        break missingId;
      }

      id = R.id.jzEnContainer;
      LinearLayout jzEnContainer = ViewBindings.findChildViewById(rootView, id);
      if (jzEnContainer == null) {
        break missingId;
      }

      id = R.id.playLiju;
      ImageView playLiju = ViewBindings.findChildViewById(rootView, id);
      if (playLiju == null) {
        break missingId;
      }

      id = R.id.rightTool;
      LinearLayout rightTool = ViewBindings.findChildViewById(rootView, id);
      if (rightTool == null) {
        break missingId;
      }

      id = R.id.word_background;
      FrameLayout wordBackground = ViewBindings.findChildViewById(rootView, id);
      if (wordBackground == null) {
        break missingId;
      }

      id = R.id.word_background_image;
      ImageView wordBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (wordBackgroundImage == null) {
        break missingId;
      }

      id = R.id.wordComment;
      ImageView wordComment = ViewBindings.findChildViewById(rootView, id);
      if (wordComment == null) {
        break missingId;
      }

      id = R.id.word_comment_count;
      TextView wordCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCommentCount == null) {
        break missingId;
      }

      id = R.id.word_course_name;
      TextView wordCourseName = ViewBindings.findChildViewById(rootView, id);
      if (wordCourseName == null) {
        break missingId;
      }

      id = R.id.word_fav;
      ImageView wordFav = ViewBindings.findChildViewById(rootView, id);
      if (wordFav == null) {
        break missingId;
      }

      id = R.id.word_fav_count;
      TextView wordFavCount = ViewBindings.findChildViewById(rootView, id);
      if (wordFavCount == null) {
        break missingId;
      }

      id = R.id.word_image;
      ImageView wordImage = ViewBindings.findChildViewById(rootView, id);
      if (wordImage == null) {
        break missingId;
      }

      id = R.id.word_praise;
      ImageView wordPraise = ViewBindings.findChildViewById(rootView, id);
      if (wordPraise == null) {
        break missingId;
      }

      id = R.id.word_praise_count;
      TextView wordPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (wordPraiseCount == null) {
        break missingId;
      }

      id = R.id.wordShare;
      ImageView wordShare = ViewBindings.findChildViewById(rootView, id);
      if (wordShare == null) {
        break missingId;
      }

      id = R.id.word_share_count;
      TextView wordShareCount = ViewBindings.findChildViewById(rootView, id);
      if (wordShareCount == null) {
        break missingId;
      }

      id = R.id.word_user_add;
      ImageView wordUserAdd = ViewBindings.findChildViewById(rootView, id);
      if (wordUserAdd == null) {
        break missingId;
      }

      id = R.id.word_user_head;
      ImageView wordUserHead = ViewBindings.findChildViewById(rootView, id);
      if (wordUserHead == null) {
        break missingId;
      }

      id = R.id.word_view_btn;
      Button wordViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (wordViewBtn == null) {
        break missingId;
      }

      id = R.id.wordsContainer;
      RelativeLayout wordsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordsContainer == null) {
        break missingId;
      }

      id = R.id.words_n;
      TextView wordsN = ViewBindings.findChildViewById(rootView, id);
      if (wordsN == null) {
        break missingId;
      }

      id = R.id.words_read;
      TextView wordsRead = ViewBindings.findChildViewById(rootView, id);
      if (wordsRead == null) {
        break missingId;
      }

      id = R.id.words_voice;
      ImageView wordsVoice = ViewBindings.findChildViewById(rootView, id);
      if (wordsVoice == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups returned non-null. The root is cast to
      // FrameLayout only here, so a root of another type fails with ClassCastException after the
      // searches, not before them.
      return new FragmentWordDetailsBinding((FrameLayout) rootView, courseLayoutBottom,
          courseLayoutTop, courseNameTop, definition, fakeMainEntryTop, jzCn1, jzEn1, jzEnContainer,
          playLiju, rightTool, wordBackground, wordBackgroundImage, wordComment, wordCommentCount,
          wordCourseName, wordFav, wordFavCount, wordImage, wordPraise, wordPraiseCount, wordShare,
          wordShareCount, wordUserAdd, wordUserHead, wordViewBtn, wordsContainer, wordsN, wordsRead,
          wordsVoice);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/entry form. For example, a failed word_fav lookup gives a name ending in
    // id/word_fav.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and nothing in this class catches it, so it reaches whoever
    // called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
