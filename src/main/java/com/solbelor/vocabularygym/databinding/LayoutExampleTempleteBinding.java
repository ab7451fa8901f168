package com.solbelor.vocabularygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelor.vocabularygym.R;

/**
 * A view binding for the {@code R.layout.layout_example_templete} layout file.
 */
public final class LayoutExampleTempleteBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because the root carries this id.
   */
  public final LinearLayout example;

  /**
   * Both voice lines are required LinearLayout children. A layout without either one fails in
   * bind.
   */
  public final LinearLayout exampleExpVoiceLine;

  public final LinearLayout exampleSentenceVoiceLine;

  public final EditText jzCn;

  public final EditText jzEn;

  public final EditText jzWord;

  public final EditText jzWordContent;

  public final EditText jzWordExp;

  private LayoutExampleTempleteBinding(LinearLayout rootView,
      LinearLayout example, LinearLayout exampleExpVoiceLine,
      LinearLayout exampleSentenceVoiceLine, EditText jzCn,
      EditText jzEn, EditText jzWord, EditText jzWordContent,
      EditText jzWordExp) {
    this.rootView = rootView;
    this.example = example;
    this.exampleExpVoiceLine = exampleExpVoiceLine;
    this.exampleSentenceVoiceLine = exampleSentenceVoiceLine;
    this.jzCn = jzCn;
    this.jzEn = jzEn;
    this.jzWord = jzWord;
    this.jzWordContent = jzWordContent;
    this.jzWordExp = jzWordExp;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without attaching it.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   */
  public static LayoutExampleTempleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. If {@code attachToRoot} is
   * {@code true}, adds the hierarchy as a child of {@code parent}.
   * @param inflater The layout inflater used to inflate the new hierarchy.
   * @param parent The view group that should be used as the parent of the new view hierarchy, if
   *               {@code attachToRoot} is {@code true}.
   * @param attachToRoot A boolean indicating if the inflated hierarchy should be attached to the
   *                     {@code parent}.
   */
  public static LayoutExampleTempleteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The parent is used only for layout params here. It is added to separately so bind gets the
    // new root.
    View root = inflater.inflate(R.layout.layout_example_templete, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already-inflated view hierarchy to a new view binding. Throw
   * {@link NullPointerException} if a required view is missing.
   * @param rootView The already-inflated view hierarchy.
   */
  public static LayoutExampleTempleteBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is taken by cast, so a wrong root type throws ClassCastException before any child
      // is checked.
      LinearLayout example = (LinearLayout) rootView;

      // Lookups run in field order, and id is set first so a break reports the view that failed.
      id = R.id.example_exp_voice_line;
      LinearLayout exampleExpVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (exampleExpVoiceLine == null) {
        break missingId;
      }

      id = R.id.example_sentence_voice_line;
      LinearLayout exampleSentenceVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (exampleSentenceVoiceLine == null) {
        break missingId;
      }

      // The id jz_cn maps to the field jzCn. All five jz_ ids follow this pattern.
      id = R.id.jz_cn;
      // The lookup is generic, so a view with this id that is not an EditText throws
      // ClassCastException here.
      EditText jzCn = ViewBindings.findChildViewById(rootView, id);
      if (jzCn == null) {
        break missingId;
      }

      id = R.id.jz_en;
      EditText jzEn = ViewBindings.findChildViewById(rootView, id);
      if (jzEn == null) {
        break missingId;
      }

      id = R.id.jz_word;
      EditText jzWord = ViewBindings.findChildViewById(rootView, id);
      if (jzWord == null) {
        break missingId;
      }

      id = R.id.jz_word_content;
      EditText jzWordContent = ViewBindings.findChildViewById(rootView, id);
      if (jzWordContent == null) {
        break missingId;
      }

      id = R.id.jz_word_exp;
      EditText jzWordExp = ViewBindings.findChildViewById(rootView, id);
      if (jzWordExp == null) {
        break missingId;
      }

      return new LayoutExampleTempleteBinding((LinearLayout) rootView, example,
          exampleExpVoiceLine, exampleSentenceVoiceLine, jzCn, jzEn, jzWord, jzWordContent,
          jzWordExp);
    }
    // This is reached only when a lookup returned null, and it names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
