// Stands in for the app's backend: the paths of Generation A's learning, chapters, memory mode and word entries.
package backend;

import backend.BackendStandIn.Handler;
import backend.BackendStandIn.Req;
import backend.BackendStandIn.WithRoot;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Chapters (the words per chapter and their order a user sets), a user's notes and memory marks on words, deleting,
 * adding and entering words, word-error reports and feedback, and the outside dictionary's suggest lookup. A change to
 * a course that is not the user's own goes to the user's own copy of it, which takes its place in the user's study.
 */
final class LearnApi {
    /** Parts of speech as words store them and as the outside dictionary names them. */
    static final String[][] PARTS = {{"words_n", "n."}, {"words_v", "v."}, {"words_vt", "vt."}, {"words_vi", "vi."},
            {"words_adj", "adj."}, {"words_adv", "adv."}, {"words_pron", "pron."}, {"words_num", "num."},
            {"words_art", "art."}, {"words_prep", "prep."}, {"words_conj", "conj."}, {"words_int", "int."},
            {"words_other", ""}};
    /** Parameters of /api/words/edit that are not fields of the word. */
    static final List<String> NOT_WORD_FIELDS = List.of("token", "type", "msg", "course_id", "words_id", "wn_content");

    private final Api api;
    private final Store store;

    LearnApi(Api api) {
        this.api = api;
        this.store = api.store;
        store.mergeSeed("/backend/seed-learn.json");
    }

    void addRoutes(Map<String, Handler> routes) {
        routes.put("/api/course/part", this::setChapters);
        routes.put("/api/course/delPart", this::clearChapters);
        routes.put("/api/course/delCourse", this::clearCurrentCourse);
        routes.put("/api/words/notepad", this::setNote);
        routes.put("/api/words/delNote", this::delNote);
        routes.put("/api/words/del", this::delWord);
        routes.put("/api/words/addWordsToCourse", this::addWordToCourse);
        routes.put("/api/words/edit", this::editWord);
        routes.put("/api/tag/index", this::marks);
        routes.put("/api/tag/add", r -> mark(r, true));
        routes.put("/api/tag/del", r -> mark(r, false));
        routes.put("/api/feedback/type", r -> store.table("feedback_types"));
        routes.put("/api/feedback/add", this::feedback);
        routes.put("/interface/index.php", this::dictSuggest);
    }

    // ---------------------------------------------------------------- chapters

    /** EditChapterAc: user_part words per chapter, type 1 = shuffled. */
    Object setChapters(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        long per = Api.parseOr(r.p("user_part"), 0);
        if (per <= 0) throw Api.err("请选择每章单词数");
        int n = store.wordsOfCourse(c).size();
        Rec p = progress(u, c);
        p.put("user_part", per);
        p.put("part_num", (n + per - 1) / per);
        p.put("set_sort", r.p("type").equals("1") ? 1 : 0);
        return Api.obj();
    }

    Object clearChapters(Req r) {
        Rec p = store.progress(api.me(r), api.course(r.p("course_id")).s("course_id"));
        if (p != null) {
            p.remove("user_part");
            p.remove("part_num");
            p.remove("set_sort");
        }
        return Api.obj();
    }

    Object clearCurrentCourse(Req r) {
        api.me(r).put("current_course", "");
        return Api.obj();
    }

    /** The user's progress in a course, made when missing (it does not make the course current). */
    Rec progress(Rec u, Rec c) {
        Rec p = store.progress(u, c.s("course_id"));
        if (p == null) {
            p = new Rec();
            p.put("course_id", c.s("course_id"));
            p.put("words_id", "");
            p.put("at", Store.now());
            u.recs("study").add(p);
        }
        return p;
    }

    // ---------------------------------------------------------------- notes and memory marks

    Object setNote(Req r) {
        Rec u = api.me(r);
        Rec w = word(r.p("words_id"));
        String note = r.p("wn_content");
        if (note.isEmpty()) throw Api.err("请填写笔记");
        if (note.length() > 500) throw Api.err("笔记最多500个字");
        u.strMap("notes").put(w.s("words_id"), note);
        return Api.obj();
    }

    Object delNote(Req r) {
        api.me(r).strMap("notes").remove(word(r.p("words_id")).s("words_id"));
        return Api.obj();
    }

    /** The ids of the words of the course that the user marked in memory mode. */
    Object marks(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        List<String> l = new ArrayList<>();
        for (Rec w : store.wordsOfCourse(c)) if (u.list("marked_words").contains(w.s("words_id"))) l.add(w.s("words_id"));
        return l;
    }

    Object mark(Req r, boolean add) {
        Rec u = api.me(r);
        String id = word(r.p("words_id")).s("words_id");
        u.list("marked_words").remove(id);
        if (add) u.list("marked_words").add(id);
        return Api.obj();
    }

    // ---------------------------------------------------------------- words of a course

    /** Deletes the word from the course (from the user's copy when the course is another's). */
    Object delWord(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        Rec w = word(r.p("words_id"));
        if (!w.s("course_id").equals(c.s("course_id"))) throw Api.err("该单词不在此课程中");
        if (!own(u, c)) {
            Map<String, String> ids = new LinkedHashMap<>();
            c = copyCourse(u, c, ids);
            w = store.word(ids.get(w.s("words_id")));
        }
        store.words.remove(w.s("words_id"));
        Map<String, Object> m = api.courseView(c, u, false);
        m.put("words_id", w.s("words_id"));
        return m;
    }

    /** Adds a copy of the word to one of the user's courses; new_course 1 when the user's copy of it was made. */
    Object addWordToCourse(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        Rec w = word(r.p("words_id"));
        for (Rec o : store.wordsOfCourse(c)) {
            if (o.s("words_name").equalsIgnoreCase(w.s("words_name"))) {
                throw Api.err("该单词已在课程《" + c.s("course_name") + "》中");
            }
        }
        boolean copied = !own(u, c);
        if (copied) c = copyCourse(u, c, new LinkedHashMap<>());
        Rec n = new Rec(w);
        n.remove("audit");
        addToCourse(c, n);
        Map<String, Object> m = Api.obj();
        m.put("new_course", copied ? 1 : 0);
        m.put("course_id", c.s("course_id"));
        m.put("words_id", n.s("words_id"));
        return m;
    }

    /**
     * AddEditWordAc: type 0 adds the word to the course, or with a words_id of it changes that word; type 1 proposes
     * the change to the word's author for review (a word check and a notice). Answers the word's id and course.
     */
    Object editWord(Req r) {
        if (r.has("is_draft") && r.p("course_id").isEmpty()) return api.study.saveEntry(r); // Gen B's editor: no course
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        if (r.p("words_name").isEmpty()) throw Api.err("请输入单词");
        Rec old = store.word(r.p("words_id")); // a word of a course; a dictionary entry's id names none
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (NOT_WORD_FIELDS.contains(e.getKey())) continue;
            // A proposal keeps the app's own form of words_img, since ReviewWordAc reads it back as the word
            boolean img = e.getKey().equals("words_img") && !r.p("type").equals("1");
            fields.put(e.getKey(), img ? new ArrayList<>(Store.split(e.getValue())) : e.getValue().trim());
        }
        if (r.p("type").equals("1")) {
            if (old == null && !r.p("words_id").isEmpty()) throw Api.err("单词不存在");
            Rec wc = new Rec();
            wc.put("wc_id", store.newId());
            wc.put("words_id", old == null ? "" : old.s("words_id"));
            wc.put("course_id", c.s("course_id"));
            wc.put("user_id", u.s("user_id"));
            wc.put("wc_status", 0);
            wc.put("wc_json", BackendStandIn.GSON.toJson(fields));
            wc.put("wc_content", r.p("msg"));
            wc.put("operate_dt", Store.now());
            store.table("word_checks").add(wc);
            Rec author = old == null ? store.user(c.s("user_id")) : store.user(old.s("user_id"));
            if (author != null && author != u) notifyCheck(author, u, wc, r.p("words_name"));
            Map<String, Object> m = api.courseView(c, u, false);
            m.put("words_id", old == null ? "" : old.s("words_id"));
            return m;
        }
        if (!own(u, c)) {
            Map<String, String> ids = new LinkedHashMap<>();
            c = copyCourse(u, c, ids);
            if (old != null) old = store.word(ids.get(old.s("words_id")));
        }
        Rec w = old != null && old.s("course_id").equals(c.s("course_id")) ? old : null;
        if (w == null) {
            for (Rec o : store.wordsOfCourse(c)) {
                if (o.s("words_name").equalsIgnoreCase(r.p("words_name"))) throw Api.err("该单词已在课程中");
            }
            w = new Rec();
            w.put("user_id", u.s("user_id"));
            w.putAll(fields);
            addToCourse(c, w);
        } else {
            w.putAll(fields);
            w.put("operate_dt", Store.now());
        }
        if (!r.p("wn_content").isEmpty()) u.strMap("notes").put(w.s("words_id"), r.p("wn_content"));
        Map<String, Object> m = api.courseView(c, u, false);
        m.put("words_id", w.s("words_id"));
        return m;
    }

    void notifyCheck(Rec author, Rec from, Rec wc, String wordName) {
        Rec n = new Rec();
        n.put("notice_id", store.newId());
        n.put("user_id", author.s("user_id"));
        n.put("notice_type", 0);
        n.put("notice_flag", 5);
        n.put("notice_title", "单词修改申请");
        n.put("notice_content", from.s("user_name") + "申请修改单词" + wordName + "：" + wc.s("wc_content"));
        n.put("notice_status", 3);
        n.put("notice_read", 0);
        n.put("ref_user_id", from.s("user_id"));
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("wc_id", wc.s("wc_id"));
        extra.put("words_id", wc.s("words_id"));
        extra.put("course_id", wc.s("course_id"));
        n.put("extra", extra);
        n.put("operate_dt", Store.now());
        store.notices.put(n.s("notice_id"), n);
    }

    /** Puts the word (with a new id) at the end of the course's last section. */
    void addToCourse(Rec c, Rec w) {
        List<Rec> secs = store.sections(c);
        if (secs.isEmpty()) {
            Rec s = new Rec();
            s.put("cs_id", store.newId());
            s.put("section_name", "默认章节");
            secs.add(s);
        }
        w.put("words_id", store.newId());
        w.put("course_id", c.s("course_id"));
        w.put("cs_id", secs.get(secs.size() - 1).s("cs_id"));
        w.put("praise", 0);
        w.put("operate_dt", Store.now());
        store.words.put(w.s("words_id"), w);
        c.put("operate_dt", Store.now());
    }

    boolean own(Rec u, Rec c) {
        return c.s("user_id").equals(u.s("user_id"));
    }

    /**
     * The user's own copy of another's course, with its sections and words under new ids (old → new in ids); it
     * takes the course's place in the user's study (with the same place and chapters) and as current course.
     */
    Rec copyCourse(Rec u, Rec c, Map<String, String> ids) {
        Rec n = new Rec(c);
        n.put("course_id", store.newId());
        n.put("user_id", u.s("user_id"));
        n.put("course_source", 2);
        n.put("course_status", 1);
        n.put("fake_course_join", 0);
        n.put("praise", 0);
        n.put("fake_praise", 0);
        n.put("reply", 0);
        n.put("good", false);
        n.put("operate_dt", Store.now());
        List<Rec> secs = new ArrayList<>();
        for (Rec s : store.sections(c)) {
            Rec ns = new Rec(s);
            ns.put("cs_id", store.newId());
            secs.add(ns);
            for (Rec w : store.wordsOfSection(c, s)) {
                Rec nw = new Rec(w);
                nw.put("words_id", store.newId());
                nw.put("course_id", n.s("course_id"));
                nw.put("cs_id", ns.s("cs_id"));
                store.words.put(nw.s("words_id"), nw);
                ids.put(w.s("words_id"), nw.s("words_id"));
            }
        }
        n.put("sections", secs);
        store.courses.put(n.s("course_id"), n);
        Map<String, String> notes = u.strMap("notes");
        for (Map.Entry<String, String> e : ids.entrySet()) {
            if (notes.containsKey(e.getKey())) notes.put(e.getValue(), notes.get(e.getKey()));
            if (u.list("marked_words").contains(e.getKey())) u.list("marked_words").add(e.getValue());
        }
        Rec p = store.progress(u, c.s("course_id"));
        if (p != null) {
            p.put("course_id", n.s("course_id"));
            p.put("words_id", ids.getOrDefault(p.s("words_id"), ""));
        }
        if (u.s("current_course").equals(c.s("course_id"))) u.put("current_course", n.s("course_id"));
        return n;
    }

    Rec word(String id) {
        Rec w = store.word(id);
        if (w == null) throw Api.err("单词不存在");
        return w;
    }

    // ---------------------------------------------------------------- feedback

    /** fb_source 1: an error in a word (type_ids of /api/feedback/type and/or fb_content); 2: feedback on the app. */
    Object feedback(Req r) {
        Rec u = api.me(r);
        Rec f = new Rec();
        f.put("fb_id", store.newId());
        f.put("user_id", u.s("user_id"));
        f.put("fb_source", r.p("fb_source").equals("1") ? 1 : 2);
        f.put("fb_content", r.p("fb_content"));
        if (r.p("fb_source").equals("1")) {
            Rec w = word(r.p("words_id"));
            List<String> types = Store.split(r.p("type_ids"));
            for (String t : types) if (typeName(t) == null) throw Api.err("问题类型不存在: " + t);
            if (types.isEmpty() && r.p("fb_content").isEmpty()) throw Api.err("请选择问题类型或填写问题描述");
            f.put("words_id", w.s("words_id"));
            f.put("course_id", r.p("course_id"));
            f.put("type_ids", types);
        } else if (r.p("fb_content").isEmpty()) {
            throw Api.err("请填写反馈内容");
        }
        f.put("operate_dt", Store.now());
        store.table("feedbacks").add(f);
        return Api.obj();
    }

    String typeName(String typeId) {
        for (Rec g : store.table("feedback_types")) {
            for (Rec o : g.recs("options")) if (o.s("type_id").equals(typeId)) return o.s("type_name");
        }
        return null;
    }

    // ---------------------------------------------------------------- the outside dictionary

    /**
     * The outside dictionary's suggest lookup (not the envelope's shape: the app reads status and message): words
     * (of the dictionary table and the courses) whose name starts with word, one entry a name, with their meanings
     * by part of speech; status 0 when none.
     */
    Object dictSuggest(Req r) {
        String q = r.p("word").toLowerCase(Locale.ROOT);
        int max = (int) Api.parseOr(r.p("nums"), 10);
        Map<String, Object> found = new LinkedHashMap<>();
        List<Rec> all = new ArrayList<>(store.table("dict"));
        for (Rec w : store.words.values()) if (Store.published(w)) all.add(w);
        for (Rec w : all) {
            String name = w.s("words_name").toLowerCase(Locale.ROOT);
            if (q.isEmpty() || !name.startsWith(q) || found.containsKey(name)) continue;
            if (found.size() >= max) break;
            List<Object> means = new ArrayList<>();
            for (String[] p : PARTS) {
                if (w.s(p[0]).isEmpty()) continue;
                Map<String, Object> m = Api.obj();
                m.put("part", p[1]);
                m.put("means", Store.split(w.s(p[0]).replace('；', ',')));
                means.add(m);
            }
            Map<String, Object> e = Api.obj();
            e.put("key", w.s("words_name"));
            e.put("means", means);
            found.put(name, e);
        }
        Map<String, Object> root = Api.obj();
        root.put("status", found.isEmpty() ? 0 : 1);
        if (found.isEmpty()) {
            Map<String, Object> msg = Api.obj();
            msg.put("message", "未找到单词" + r.p("word"));
            root.put("message", msg);
        } else {
            root.put("message", new ArrayList<>(found.values()));
        }
        return new WithRoot(null, root);
    }
}
