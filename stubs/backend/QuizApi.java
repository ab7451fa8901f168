// Stands in for the app's backend: the paths of both generations' tests and quizzes (questions, answers, error book, results).
package backend;

import backend.BackendStandIn.Handler;
import backend.BackendStandIn.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Questions are built from the words of the chosen chapters. Test types: 1 type the word (the meanings shown),
 * 2 type the meaning (the word shown), 3 choose the word for a meaning, 4 listen (words_title is the sound's URL) and
 * choose the meaning, 5 cloze (an example with the word blanked), 6 (Gen B) choose the meaning of a word, the words of
 * the user's error book first. key is the 1-based right option, 0 for a typed answer. A submitted test is kept in the
 * table "tests"; its wrong words join the user's error book (error_words), and a word answered right leaves it.
 */
final class QuizApi {
    static final String[] MEANING_FIELDS = {"words_n", "words_pron", "words_adj", "words_num", "words_v", "words_adv",
            "words_art", "words_prep", "words_conj", "words_int", "words_vt", "words_vi"};
    private static final int OPTIONS = 4;

    private final Api api;
    private final Store store;
    private final Random random = new Random();

    QuizApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void addRoutes(Map<String, Handler> routes) {
        routes.put("/api/test/index", this::testIndex);
        routes.put("/api/test/part", this::testPart);
        routes.put("/api/words/test", this::submit);
        routes.put("/api/test/result", this::result);
    }

    /** Up to num questions on the chapters named in part_id (1-based, comma-separated). */
    Object testIndex(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        if (r.p("part_id").isEmpty()) throw Api.err("请选择测试范围");
        long num = Api.num(r.p("num"), "num");
        if (num < 1) throw Api.err("题量不能小于1");
        List<Rec> words = new ArrayList<>();
        for (String no : Store.split(r.p("part_id"))) words.addAll(chapter(u, c, no));
        return questions(u, c, words, type(r), num);
    }

    /** Every word of one chapter (part_id, 1-based). */
    Object testPart(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        return questions(u, c, chapter(u, c, r.p("part_id")), type(r), Integer.MAX_VALUE);
    }

    private static int type(Req r) {
        int t = (int) Api.parseOr(r.p("test_type"), 0);
        if (t < 1 || t > 6) throw Api.err("测试类型错误");
        return t;
    }

    private List<Rec> chapter(Rec u, Rec c, String no) {
        List<Rec> chs = store.chapters(u, c);
        long i = Api.parseOr(no.trim(), 0);
        if (i < 1 || i > chs.size()) throw new BackendStandIn.ApiError(Api.CODE_BAD_CHAPTER, "章节ID错误");
        return chs.get((int) i - 1).recs("words");
    }

    private List<Object> questions(Rec u, Rec c, List<Rec> words, int type, long num) {
        if (type == 6) {
            List<Rec> first = new ArrayList<>();
            for (Rec w : words) if (u.list("error_words").contains(w.s("words_id"))) first.add(w);
            words.removeAll(first);
            first.addAll(words);
            words = first;
        }
        List<Object> l = new ArrayList<>();
        for (Rec w : words) {
            if (l.size() >= num) break;
            if (!Store.published(w)) continue;
            Map<String, Object> q = question(c, w, type);
            if (q != null) l.add(q);
        }
        return l;
    }

    private Map<String, Object> question(Rec c, Rec w, int type) {
        Map<String, Object> q = Api.obj();
        q.put("words_id", w.s("words_id"));
        q.put("key", 0);
        switch (type) {
            case 1, 2 -> {
                q.put("words_title", w.s("words_name"));
                q.put("words_text", meanings(w));
                return q;
            }
            case 3 -> {
                q.put("words_title", meaning(w));
                return options(q, c, w, "words_name");
            }
            case 4 -> {
                if (w.s("words_voice1").isEmpty()) return null;
                q.put("words_title", api.url(w.s("words_voice1")));
                return options(q, c, w, null);
            }
            case 5 -> {
                String ex = example(w);
                if (ex == null) return null;
                q.put("words_title", ex);
                return options(q, c, w, "words_name");
            }
            default -> {
                q.put("words_title", w.s("words_name"));
                return options(q, c, w, null);
            }
        }
    }

    /** The word's option (its name, or its meaning when field is null) among others of the course, else of the store. */
    private Map<String, Object> options(Map<String, Object> q, Rec c, Rec w, String field) {
        String right = field == null ? meaning(w) : w.s(field);
        Set<String> others = new LinkedHashSet<>();
        List<Rec> pool = store.wordsOfCourse(c);
        Collections.shuffle(pool, random);
        List<Rec> rest = new ArrayList<>(store.words.values());
        Collections.shuffle(rest, random);
        pool.addAll(rest);
        for (Rec o : pool) {
            String s = field == null ? meaning(o) : o.s(field);
            if (others.size() < OPTIONS - 1 && !s.isEmpty() && !s.equalsIgnoreCase(right)) others.add(s);
        }
        List<String> opts = new ArrayList<>(others);
        int key = random.nextInt(opts.size() + 1);
        opts.add(key, right);
        q.put("words_text", opts);
        q.put("key", key + 1);
        return q;
    }

    static List<String> meanings(Rec w) {
        List<String> l = new ArrayList<>();
        for (String f : MEANING_FIELDS) if (!w.s(f).isEmpty()) l.add(w.s(f));
        return l;
    }

    static String meaning(Rec w) {
        return String.join("；", meanings(w));
    }

    /** The first example sentence that holds the word, with the word (and its ending) blanked; null when none does. */
    static String example(Rec w) {
        for (String k : new String[]{"jz_en1", "jz_en2", "jz_en3"}) {
            String s = w.s(k).replaceFirst("(?i)\\b" + java.util.regex.Pattern.quote(w.s("words_name")) + "\\w*", "____");
            if (s.contains("____")) return s;
        }
        return null;
    }

    /**
     * A submitted test: words_id all the words asked, words_error the wrong ones. Kept with its score; the error book
     * takes the wrong words (latest first) and drops the right ones. Gen A ignores the answer, Gen B reads it.
     */
    Object submit(Req r) {
        Rec u = api.me(r);
        List<String> all = Store.split(r.p("words_id"));
        List<String> wrong = Store.split(r.p("words_error"));
        if (all.isEmpty()) throw Api.err("没有题目");
        Rec t = new Rec();
        t.put("test_id", store.newId());
        t.put("user_id", u.s("user_id"));
        t.put("test_type", r.p("test_type"));
        t.put("at", Store.now());
        List<Rec> items = t.recs("items");
        int right = 0;
        List<String> book = u.list("error_words");
        for (String id : new LinkedHashSet<>(all)) {
            Rec it = new Rec();
            it.put("words_id", id);
            it.put("test_result", wrong.contains(id) ? 2 : 1);
            items.add(it);
            book.remove(id);
            if (wrong.contains(id)) book.add(0, id);
            else right++;
        }
        t.put("score", Math.round(right * 100f / items.size()));
        store.table("tests").add(t);
        Map<String, Object> m = Api.obj();
        m.put("test_id", t.s("test_id"));
        m.put("score", t.l("score"));
        return m;
    }

    /** Gen B: each word of one of the user's tests, right (1) or wrong (2), with its meanings. */
    Object result(Req r) {
        Rec u = api.me(r);
        for (Rec t : store.table("tests")) {
            if (!t.s("test_id").equals(r.p("test_id")) || !t.s("user_id").equals(u.s("user_id"))) continue;
            List<Object> l = new ArrayList<>();
            for (Rec it : t.recs("items")) {
                Rec w = store.word(it.s("words_id"));
                Map<String, Object> m = Api.obj();
                m.put("words_id", it.s("words_id"));
                m.put("words_name", w == null ? "" : w.s("words_name"));
                m.put("test_result", it.l("test_result"));
                for (String f : MEANING_FIELDS) m.put(f, w == null ? "" : w.s(f));
                l.add(m);
            }
            return l;
        }
        throw Api.err("测试不存在");
    }
}
