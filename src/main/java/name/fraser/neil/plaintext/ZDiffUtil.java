/*
 * Computes character diffs with diff_match_patch and marks inserted text with a foreground colour
 * span. diff colours insertions in place on an EditText's editable, after clearing earlier
 * ForegroundColorSpans through delSpans and getAllSpans, while getDiffSpan builds a separate
 * coloured Spannable from two strings. Both run diff_main and then diff_cleanupSemantic, and
 * neither uses DELETE segments.
 */
package name.fraser.neil.plaintext;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.EditText;

import java.util.LinkedList;

import name.fraser.neil.plaintext.diff_match_patch.Operation;

public class ZDiffUtil {
    private static final String TAG = "ZDiffUtil";

    public static final int Color_e11 = 0xffe61717;

    /**
     * Colours the text inserted into the pad relative to oldString directly on the pad's
     * editable and returns only the unchanged parts.
     */
    public Spannable diff(EditText pad, String oldString) {
        String newString = pad.getEditableText().toString();
        Editable editable = pad.getEditableText();
        // Clears colour spans left by an earlier call first, so colouring from a previous
        // comparison does not stay on text that now matches.
        delSpans(editable, ForegroundColorSpan.class);
        diff_match_patch dmp = new diff_match_patch();
        LinkedList<diff_match_patch.Diff> diffs = dmp.diff_main(oldString, newString);
        dmp.diff_cleanupSemantic(diffs);

        SpannableStringBuilder spanStr = new SpannableStringBuilder();

        // Offset into the new text: EQUAL and INSERT segments both occur there and advance it,
        // while DELETE segments do not. For example, old "ab" and new "axb" give EQUAL "a", INSERT
        // "x", EQUAL "b", so the span covers 1 to 2.
        int length_text_new = 0;
        for (diff_match_patch.Diff diff : diffs) {
            Operation operation = diff.operation;
            String text = diff.text;
            int length = text.length();

            if (operation == Operation.EQUAL) {
                spanStr.append(text);
                length_text_new += length;
            } else if (operation == Operation.INSERT) {
                int start = length_text_new;
                int offset = text.length();
                length_text_new += length;
                ForegroundColorSpan span = new ForegroundColorSpan(Color_e11);
                int end = start + offset;
                // Exclusive on both ends, so characters typed later at either edge of the span are
                // not coloured.
                editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanStr;
    }

    @SuppressWarnings("rawtypes")
    public static Object[] getAllSpans(Spannable spannable) {
        // Returns every span of any type across the whole text, or null for a null input.
        if (spannable == null) return null;
        return spannable.getSpans(0, spannable.length(), Object.class);
    }

    /** Removes the spans whose class is exactly clazz; subclasses are kept. */
    public static void delSpans(Spannable spannable, Class clazz) {
        Object[] objs = getAllSpans(spannable);
        if (objs == null) return;
        int i = 0;
        int len = objs.length;
        for (; i < len; i++) {
            Object span = objs[i];
            Class cParent = span.getClass();
            if (cParent == clazz) {
                spannable.removeSpan(span);
            }
        }
    }

    public static Spannable getDiffSpan(String str_old, String str_new) {
        SpannableStringBuilder diff = new SpannableStringBuilder();
        // Null inputs are treated as empty text.
        if(str_old==null)str_old = "";
        if(str_new==null)str_new = "";
        diff_match_patch patch = new diff_match_patch();
        // The new text is passed first, so the INSERT segments here are text found only in
        // str_old, and those are the ones coloured.
        LinkedList<diff_match_patch.Diff> diffs = patch.diff_main(str_new, str_old);
        patch.diff_cleanupSemantic(diffs);
        Log.d(TAG, diffs.toString());
        for (diff_match_patch.Diff d : diffs) {
            Operation operation = d.operation;
            String text = d.text;
            int length = text.length();

            if (operation == Operation.EQUAL) {
                diff.append(text);
            } else if (operation == Operation.INSERT) {
                SpannableString ss_new = new SpannableString(text);
                ForegroundColorSpan span_new = new ForegroundColorSpan(Color_e11);
                ss_new.setSpan(span_new, 0, ss_new.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                diff.append(ss_new);
            }
        }
        // Holds the common text plus the coloured str_old-only segments; text found only in
        // str_new is left out.
        return diff;
    }
}
