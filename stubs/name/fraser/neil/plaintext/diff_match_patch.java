package name.fraser.neil.plaintext;

import com.sksamuel.diffpatch.DiffMatchPatch;

import java.util.LinkedList;

/**
 * Stand-in for Neil Fraser's diff_match_patch class, with the part of its API the app calls. The work is done
 * by the com.sksamuel.diff:diff library (com.sksamuel.diffpatch.DiffMatchPatch); its diffs are converted to
 * and from this class's Diff.
 */
public class diff_match_patch {
    private final DiffMatchPatch dmp = new DiffMatchPatch();

    public enum Operation {
        DELETE, INSERT, EQUAL
    }

    public static class Diff {
        public Operation operation;
        public String text;

        public Diff(Operation operation, String text) {
            this.operation = operation;
            this.text = text;
        }

        @Override
        public String toString() {
            return "Diff(" + operation + ",\"" + text + "\")";
        }
    }

    /** The differences that turn text1 into text2. */
    public LinkedList<Diff> diff_main(String text1, String text2) {
        return fromLib(dmp.diff_main(text1, text2));
    }

    /** Merges small equalities into their neighbours so the diffs read as whole words; changes diffs in place. */
    public void diff_cleanupSemantic(LinkedList<Diff> diffs) {
        LinkedList<DiffMatchPatch.Diff> lib = new LinkedList<>();
        for (Diff diff : diffs) {
            lib.add(new DiffMatchPatch.Diff(DiffMatchPatch.Operation.valueOf(diff.operation.name()), diff.text));
        }
        dmp.diff_cleanupSemantic(lib);
        diffs.clear();
        diffs.addAll(fromLib(lib));
    }

    private static LinkedList<Diff> fromLib(LinkedList<DiffMatchPatch.Diff> lib) {
        LinkedList<Diff> diffs = new LinkedList<>();
        for (DiffMatchPatch.Diff diff : lib) {
            diffs.add(new Diff(Operation.valueOf(diff.operation.name()), diff.text));
        }
        return diffs;
    }
}
