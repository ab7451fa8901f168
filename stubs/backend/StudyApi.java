// Stands in for the app's backend: the paths of Generation B's study feed, courses, search, word page, sharing and word entries.
package backend;

import backend.BackendStandIn.Handler;
import backend.BackendStandIn.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Studying (the user's place in a course, the words studied), collecting courses, the dictionary (table "dict", then
 * the published words), praise and collection of words, word comments (table "word_replies"), sharing, voices made
 * from text, and Gen B's own word entries (no course; audit "0" draft, "1" in review).
 */
final class StudyApi {
    private final Api api;
    private final Store store;

    StudyApi(Api api) {
        this.api = api;
        this.store = api.store;
        store.mergeSeed("/backend/seed-study.json");
    }

    void addRoutes(Map<String, Handler> routes) {
        routes.put("/api/course/studyWords", this::studyWords);
        routes.put("/api/courseCollect/add", this::collectCourse);
        routes.put("/api/words/dict", this::dict);
        routes.put("/api/words/praise", r -> praise(r, true));
        routes.put("/api/words/praise_cancel", r -> praise(r, false));
        routes.put("/api/wordsCollect/add", r -> collect(r, true));
        routes.put("/api/wordsCollect/cancel", r -> collect(r, false));
        routes.put("/api/words/reply_list", this::replyList);
        routes.put("/api/words/reply_edit", this::replyEdit);
        routes.put("/api/words/reply_praise", r -> replyPraise(r, true));
        routes.put("/api/words/reply_praise_cancel", r -> replyPraise(r, false));
        routes.put("/api/words/submitAudit", this::submitAudit);
        routes.put("/api/voice/auto", this::voiceAuto);
        routes.put("/api/share/word", this::share);
    }

    Rec word(String id) {
        Rec w = store.word(id);
        if (w == null) throw Api.err(id.isEmpty() ? "请选择单词" : "单词不存在");
        return w;
    }

    /** Makes the course current; with a words_id of that course, moves the user's place there and marks it studied. */
    Object studyWords(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        Rec w = r.p("words_id").isEmpty() ? null : word(r.p("words_id"));
        if (w != null && !w.s("course_id").equals(c.s("course_id"))) throw Api.err("单词不在该课程中");
        api.study(u, c, w == null ? null : w.s("words_id"));
        if (w != null && !store.progress(u, c.s("course_id")).list("studied").contains(w.s("words_id"))) {
            store.progress(u, c.s("course_id")).list("studied").add(w.s("words_id"));
        }
        return Api.obj();
    }

    Object collectCourse(Req r) {
        Rec u = api.me(r);
        Rec c = api.course(r.p("course_id"));
        if (!u.list("collect_courses").contains(c.s("course_id"))) u.list("collect_courses").add(c.s("course_id"));
        return Api.obj();
    }

    /**
     * Dictionary entries whose name starts with words_name (the exact one first): Gen B (POST) gets a list, Gen A
     * (GET) the exact entry, or {} when there is none.
     */
    Object dict(Req r) {
        String name = r.p("words_name");
        if (name.isEmpty()) throw Api.err("请输入单词");
        String key = name.toLowerCase(Locale.ROOT);
        Map<String, Rec> found = new LinkedHashMap<>();
        List<Rec> all = new ArrayList<>(store.table("dict"));
        for (Rec w : store.words.values()) if (Store.published(w) && !w.s("words_read1").isEmpty()) all.add(w);
        for (Rec w : all) {
            String n = w.s("words_name").toLowerCase(Locale.ROOT);
            if (n.startsWith(key) && !found.containsKey(n)) found.put(n, w);
        }
        List<Rec> l = new ArrayList<>(found.values());
        l.sort((a, b) -> Boolean.compare(!a.s("words_name").equalsIgnoreCase(name), !b.s("words_name").equalsIgnoreCase(name)));
        Rec u = api.meOrNull(r);
        if (!r.isPost()) {
            return l.isEmpty() || !l.get(0).s("words_name").equalsIgnoreCase(name) ? Api.obj() : api.wordView(l.get(0), u, false);
        }
        List<Object> out = new ArrayList<>();
        for (Rec w : l) out.add(api.wordView(w, u, true));
        return out;
    }

    Object praise(Req r, boolean on) {
        Rec u = api.me(r);
        Rec w = word(r.p("words_id"));
        if (mark(u.list("praise_words"), w.s("words_id"), on)) {
            w.put("praise", Math.max(0, w.l("praise") + (on ? 1 : -1)));
            if (on) notice(w.s("user_id"), u, MeApi.NOTICE_PRAISE, "赞了你的词条" + w.s("words_name"), w.s("words_id"), "", "");
        }
        return Api.obj();
    }

    Object collect(Req r, boolean on) {
        Rec u = api.me(r);
        mark(u.list("collect_words"), word(r.p("words_id")).s("words_id"), on);
        return Api.obj();
    }

    /** Adds or removes the id; true when that changed the list. */
    static boolean mark(List<String> l, String id, boolean on) {
        if (on == l.contains(id)) return false;
        if (on) l.add(id);
        else l.remove(id);
        return true;
    }

    /** A notice to the author (when someone else acts on their word). */
    void notice(String toUserId, Rec from, int type, String content, String wordsId, String wrId, String reply) {
        if (store.user(toUserId) == null || toUserId.equals(from.s("user_id"))) return;
        Rec n = new Rec();
        n.put("notice_id", store.newId());
        n.put("user_id", toUserId);
        n.put("notice_type", type);
        n.put("notice_flag", 0);
        n.put("notice_title", from.s("user_name"));
        n.put("notice_content", content);
        n.put("notice_status", 1);
        n.put("notice_read", 0);
        n.put("ref_user_id", from.s("user_id"));
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("words_id", wordsId);
        extra.put("wr_id", wrId);
        extra.put("reply_content", reply);
        n.put("extra", extra);
        n.put("operate_dt", Store.now());
        store.notices.put(n.s("notice_id"), n);
    }

    // ---------------------------------------------------------------- comments

    Rec reply(String wrId) {
        for (Rec c : store.table("word_replies")) if (c.s("wr_id").equals(wrId)) return c;
        throw Api.err("评论不存在");
    }

    /** The word's comments, newest first, each with its replies (oldest first) nested under reply_list. */
    Object replyList(Req r) {
        Rec w = word(r.p("words_id"));
        Rec u = api.meOrNull(r);
        List<Object> out = new ArrayList<>();
        List<Rec> all = store.table("word_replies");
        for (int i = all.size() - 1; i >= 0; i--) {
            Rec c = all.get(i);
            if (c.s("words_id").equals(w.s("words_id")) && c.s("reply_wr_id").isEmpty()) out.add(replyView(c, u));
        }
        return out;
    }

    Map<String, Object> replyView(Rec c, Rec viewer) {
        Map<String, Object> m = Api.obj();
        Rec author = store.user(c.s("user_id"));
        Rec to = store.user(c.s("reply_user_id"));
        m.put("wr_id", c.s("wr_id"));
        m.put("words_id", c.s("words_id"));
        m.put("user_id", c.s("user_id"));
        m.put("user_name", author == null ? api.goneUser(c.s("user_id")).get("user_name") : author.s("user_name"));
        m.put("user_icon", author == null ? api.goneUser(c.s("user_id")).get("user_icon") : api.url(author.s("user_icon")));
        m.put("reply_wr_id", c.s("reply_wr_id"));
        m.put("reply_user_id", c.s("reply_user_id"));
        m.put("reply_user_name", to == null ? "" : to.s("user_name"));
        m.put("reply_content", c.s("reply_content"));
        m.put("praise", c.list("praise_users").size());
        m.put("is_praise", viewer != null && c.list("praise_users").contains(viewer.s("user_id")) ? 1 : 0);
        m.put("forbidden", "0");
        m.put("is_forbidden", 0);
        m.put("reply_forbidden", "0");
        m.put("is_delete", "0");
        m.put("operate_dt", String.valueOf(c.l("operate_dt") * 1000));
        List<Object> replies = new ArrayList<>();
        for (Rec d : store.table("word_replies")) if (d.s("reply_wr_id").equals(c.s("wr_id"))) replies.add(replyView(d, viewer));
        m.put("reply_list", replies);
        return m;
    }

    /** A comment on the word, or with reply_wr_id a reply to that comment (of the same word). */
    Object replyEdit(Req r) {
        Rec u = api.me(r);
        Rec w = word(r.p("words_id"));
        if (r.p("reply_content").isEmpty()) throw Api.err("请输入评论内容");
        Rec to = r.p("reply_wr_id").isEmpty() ? null : reply(r.p("reply_wr_id"));
        if (to != null && !to.s("words_id").equals(w.s("words_id"))) throw Api.err("评论不存在");
        Rec c = new Rec();
        c.put("wr_id", store.newId());
        c.put("words_id", w.s("words_id"));
        c.put("user_id", u.s("user_id"));
        c.put("reply_wr_id", to == null ? "" : to.s("wr_id"));
        c.put("reply_user_id", to == null ? "" : to.s("user_id"));
        c.put("reply_content", r.p("reply_content"));
        c.put("praise_users", new ArrayList<String>());
        c.put("operate_dt", Store.now());
        store.table("word_replies").add(c);
        w.put("reply", store.table("word_replies").stream().filter(d -> d.s("words_id").equals(w.s("words_id"))).count());
        notice(to == null ? w.s("user_id") : to.s("user_id"), u, MeApi.NOTICE_REPLY, c.s("reply_content"), w.s("words_id"), c.s("wr_id"), c.s("reply_content"));
        return replyView(c, u);
    }

    Object replyPraise(Req r, boolean on) {
        Rec u = api.me(r);
        mark(reply(r.p("wr_id")).list("praise_users"), u.s("user_id"), on);
        return Api.obj();
    }

    // ---------------------------------------------------------------- entries, voices, sharing

    /** Sends the user's own draft (audit "0" or "3") to review. */
    Object submitAudit(Req r) {
        Rec u = api.me(r);
        Rec w = word(r.p("words_id"));
        if (!w.s("user_id").equals(u.s("user_id"))) throw Api.err("只能提交自己的词条");
        if (!Set.of("0", "3").contains(w.s("audit"))) throw Api.err("该词条已提交审核");
        w.put("audit", "1");
        w.put("operate_dt", Store.now());
        return Api.obj();
    }

    /** Gen B's editor saves here through /api/words/edit (course_id ""): a new entry of the user's own, or an edit of one. */
    Object saveEntry(Req r) {
        Rec u = api.me(r);
        if (r.p("words_name").isEmpty()) throw Api.err("请输入单词");
        Rec w = r.p("words_id").isEmpty() ? null : word(r.p("words_id"));
        if (w != null && !w.s("user_id").equals(u.s("user_id"))) throw Api.err("只能编辑自己的词条");
        if (w != null && w.s("audit").equals("1")) throw Api.err("审核中暂时无法编辑");
        if (w == null) {
            w = new Rec();
            w.put("words_id", store.newId());
            w.put("user_id", u.s("user_id"));
            w.put("course_id", "");
            w.put("cs_id", "");
            w.put("praise", 0);
            store.words.put(w.s("words_id"), w);
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (Set.of("token", "words_id", "user_id", "course_id", "is_draft", "course", "user").contains(e.getKey())) continue;
            w.put(e.getKey(), e.getKey().equals("words_img") ? new ArrayList<>(Store.split(e.getValue())) : e.getValue().trim());
        }
        w.put("audit", "0");
        w.put("status", "0");
        w.put("operate_dt", Store.now());
        return api.wordView(w, u, true);
    }

    /** A spoken version of the text (served silent under /files/voice/). */
    Object voiceAuto(Req r) {
        api.me(r);
        String text = r.p("content");
        if (text.isEmpty()) throw Api.err("请输入要朗读的内容");
        Map<String, Object> m = Api.obj();
        m.put("path", api.url("files/voice/tts_" + Integer.toHexString(text.hashCode()) + ".mp3"));
        return m;
    }

    Object share(Req r) {
        api.me(r);
        Rec w = word(r.p("words_id"));
        w.put("share", w.l("share") + 1);
        return Api.obj();
    }
}
