// Stands in for the app's backend: the paths of Generation A's community, posts and notes.
package backend;

import backend.BackendStandIn.Handler;
import backend.BackendStandIn.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Posts (table "posts": choice_type 0 = featured, written by the editors; 1 = community, written by users), their
 * comments ("post_replies", two levels: a reply's reply_cr_id names the top-level comment), collections
 * ("post_collects") and the users' free notes ("notes", course-shaped with course_flag 2; course_status 3 = on
 * the square). Likes and votes live on the post (praise_users, votes: user_id → option index).
 */
final class CommunityApi {
    private final Api api;
    private final Store store;

    CommunityApi(Api api) {
        this.api = api;
        this.store = api.store;
        store.mergeSeed("/backend/seed-community.json");
    }

    void addRoutes(Map<String, Handler> routes) {
        // posts (§2.7)
        routes.put("/api/selection", r -> posts(r, 0));
        routes.put("/api/choice/index", r -> posts(r, 1));
        routes.put("/api/selection/index", this::myPosts);
        routes.put("/api/selection/info", r -> postView(post(r.p("selection_id")), api.meOrNull(r)));
        routes.put("/api/selection/edit", this::editPost);
        routes.put("/api/selection/vote", this::vote);
        routes.put("/api/selection/collect_list", r -> collected(r, 0));
        routes.put("/api/choice/collect_list", r -> collected(r, 1));
        routes.put("/api/selection/praise", r -> mark(post(r.p("selection_id")), "praise_users", me(r), true));
        routes.put("/api/selection/praise_cancel", r -> mark(post(r.p("selection_id")), "praise_users", me(r), false));
        routes.put("/api/selection/collect_add", r -> collect(r, true));
        routes.put("/api/selection/collect_cancel", r -> collect(r, false));
        routes.put("/api/selection/reply_list", this::replies);
        routes.put("/api/selection/reply_edit", this::reply);
        routes.put("/api/selection/reply_praise", r -> mark(reply(r.p("cr_id")), "praise_users", me(r), true));
        routes.put("/api/selection/reply_praise_cancel", r -> mark(reply(r.p("cr_id")), "praise_users", me(r), false));
        routes.put("/api/selection/del", this::delPost);
        routes.put("/api/choice/del", this::delPost);
        routes.put("/api/share/choice_user", this::sharePost);
        // free notes (§2.4)
        routes.put("/api/user/notepad", this::myNotes);
        routes.put("/api/notepad/index", this::squareNotes);
        routes.put("/api/notepad/detail", this::noteDetail);
        routes.put("/api/notepad/add", this::editNote);
        routes.put("/api/notepad/del", r -> eachNote(r, n -> store.table("notes").remove(n)));
        routes.put("/api/notepad/upSquare", r -> eachNote(r, n -> n.put("course_status", 3)));
        routes.put("/api/notepad/favorite", this::addNote);
        routes.put("/api/share/notepad", this::shareNote);
    }

    // ================================================================ posts

    /** Posts of a type, newest first; user_id keeps one author's. */
    Object posts(Req r, int type) {
        List<Rec> l = new ArrayList<>();
        for (Rec p : store.table("posts")) {
            if (p.l("choice_type") != type) continue;
            if (!r.p("user_id").isEmpty() && !r.p("user_id").equals(p.s("user_id"))) continue;
            l.add(p);
        }
        return views(r, l);
    }

    /** is_user=1: the session user's posts of both types; else as /api/selection. */
    Object myPosts(Req r) {
        if (!r.p("is_user").equals("1")) return posts(r, (int) Api.parseOr(r.p("choice_type"), 0));
        String uid = me(r).s("user_id");
        List<Rec> l = new ArrayList<>();
        for (Rec p : store.table("posts")) if (p.s("user_id").equals(uid)) l.add(p);
        return views(r, l);
    }

    List<Object> views(Req r, List<Rec> l) {
        l.sort(Comparator.comparingLong((Rec p) -> p.l("create_dt")).reversed());
        Rec me = api.meOrNull(r);
        List<Object> out = new ArrayList<>();
        for (Rec p : Api.page(r, l, "choice_id")) out.add(postView(p, me));
        return out;
    }

    /** Writes a community post (choice_id "" = a new one), the pictures as uploaded URLs joined by commas. */
    Object editPost(Req r) {
        Rec u = me(r);
        if (r.p("choice_name").isEmpty()) throw Api.err("请输入标题");
        if (r.p("choice_content").isEmpty()) throw Api.err("请输入内容");
        Rec p;
        if (r.p("choice_id").isEmpty()) {
            p = new Rec();
            p.put("choice_id", store.newId());
            p.put("choice_type", 1);
            p.put("user_id", u.s("user_id"));
            p.put("create_dt", Store.now());
            store.table("posts").add(p);
        } else {
            p = own(post(r.p("choice_id")), u, "只能修改自己的帖子");
        }
        p.put("choice_name", r.p("choice_name"));
        p.put("choice_content", r.p("choice_content"));
        p.put("choice_img", Store.split(r.p("choice_img")));
        return Api.obj();
    }

    Object vote(Req r) {
        Rec u = me(r);
        Rec p = post(r.p("selection_id"));
        long key = Api.parseOr(r.p("key"), -1);
        if (key < 0 || key >= p.list("vote_items").size()) throw Api.err("请选择您要投票的项目！");
        if (p.strMap("votes").containsKey(u.s("user_id"))) throw Api.err("您已投过票了");
        p.strMap("votes").put(u.s("user_id"), String.valueOf(key));
        p.strMap("vote_times").put(u.s("user_id"), Api.dateTime(Store.now()));
        return Api.obj();
    }

    /** Adds or removes the session user in a list of user ids on the record (likes). */
    Object mark(Rec rec, String key, Rec u, boolean add) {
        rec.list(key).remove(u.s("user_id"));
        if (add) rec.list(key).add(u.s("user_id"));
        return Api.obj();
    }

    Object collect(Req r, boolean add) {
        Rec u = me(r);
        Rec p = post(r.p("selection_id"));
        Rec c = collectOf(u, p);
        if (add && c == null) {
            c = new Rec();
            c.put("uc_id", store.newId());
            c.put("user_id", u.s("user_id"));
            c.put("choice_id", p.s("choice_id"));
            c.put("operate_dt", Store.now());
            store.table("post_collects").add(c);
        } else if (!add && c != null) {
            store.table("post_collects").remove(c);
        }
        return Api.obj();
    }

    /** The session user's collected posts of a type, latest collected first, paged by uc_id. */
    Object collected(Req r, int type) {
        Rec u = me(r);
        List<Rec> l = new ArrayList<>();
        for (Rec c : store.table("post_collects")) {
            Rec p = find("posts", "choice_id", c.s("choice_id"));
            if (c.s("user_id").equals(u.s("user_id")) && p != null && p.l("choice_type") == type) l.add(c);
        }
        l.sort(Comparator.comparingLong((Rec c) -> c.l("operate_dt")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec c : Api.page(r, l, "uc_id")) {
            Map<String, Object> m = postView(find("posts", "choice_id", c.s("choice_id")), u);
            m.put("uc_id", c.s("uc_id"));
            m.put("operate_dt", String.valueOf(c.l("operate_dt")));
            out.add(m);
        }
        return out;
    }

    Object delPost(Req r) {
        Rec p = own(post(r.p("selection_id")), me(r), "只能删除自己的帖子");
        String id = p.s("choice_id");
        store.table("posts").remove(p);
        store.table("post_replies").removeIf(c -> c.s("choice_id").equals(id));
        store.table("post_collects").removeIf(c -> c.s("choice_id").equals(id));
        return Api.obj();
    }

    /** Sends the post to friends: a notice (flag 4, shared post) to each. */
    Object sharePost(Req r) {
        Rec u = me(r);
        Rec p = post(r.p("selection_id"));
        List<String> ids = Store.split(r.p("user_id"));
        if (ids.isEmpty()) throw Api.err("请选择好友");
        for (String id : ids) if (store.user(id) == null) throw Api.err("用户不存在");
        for (String id : ids) {
            Rec n = new Rec();
            n.put("notice_id", store.newId());
            n.put("user_id", id);
            n.put("notice_type", 1);
            n.put("notice_flag", 4);
            n.put("notice_title", u.s("user_name") + "分享了帖子");
            n.put("notice_content", p.s("choice_name"));
            n.put("notice_status", 1);
            n.put("notice_read", 0);
            n.put("ref_user_id", u.s("user_id"));
            Rec extra = new Rec();
            extra.put("choice_id", p.s("choice_id"));
            extra.put("choice_content", p.s("choice_name"));
            extra.put("choice_type", p.s("choice_type"));
            n.put("extra", extra);
            n.put("operate_dt", Store.now());
            store.notices.put(n.s("notice_id"), n);
        }
        return Api.obj();
    }

    /** A post as Gen A's PostBean reads it, with the viewer's like, collection and vote. */
    Map<String, Object> postView(Rec p, Rec viewer) {
        String id = p.s("choice_id");
        String vid = viewer == null ? "" : viewer.s("user_id");
        List<String> imgs = new ArrayList<>();
        for (String s : p.list("choice_img")) imgs.add(api.url(s));
        int replies = 0, collects = 0;
        for (Rec c : store.table("post_replies")) if (c.s("choice_id").equals(id)) replies++;
        for (Rec c : store.table("post_collects")) if (c.s("choice_id").equals(id)) collects++;
        Map<String, Object> m = Api.obj();
        m.put("choice_id", id);
        m.put("choice_type", p.l("choice_type"));
        putAuthor(m, p.s("user_id"));
        m.put("choice_name", p.s("choice_name"));
        m.put("choice_img", String.join(",", imgs));
        m.put("choice_content", p.s("choice_content"));
        m.put("choice_status", "1");
        m.put("choice_source", p.l("choice_type") == 0 ? "1" : "2");
        m.put("knowledge", p.s("knowledge"));
        m.put("create_dt", Api.dateTime(p.l("create_dt")));
        m.put("praise", p.list("praise_users").size());
        m.put("is_praise", p.list("praise_users").contains(vid) ? 1 : 0);
        m.put("reply", replies);
        m.put("collect", collects);
        m.put("is_collect", viewer != null && collectOf(viewer, p) != null ? 1 : 0);
        m.put("is_delete", 0);
        Map<String, String> votes = p.strMap("votes");
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < p.list("vote_items").size(); i++) {
            int n = 0;
            for (String k : votes.values()) if (k.equals(String.valueOf(i))) n++;
            Map<String, Object> res = Api.obj();
            res.put("total", String.valueOf(n));
            res.put("rate", String.valueOf(votes.isEmpty() ? 0 : n * 100 / votes.size()));
            results.add(res);
        }
        m.put("vote_title", p.s("vote_title"));
        m.put("vote_items", p.list("vote_items"));
        m.put("vote_results", results);
        m.put("vote_total", votes.size());
        m.put("is_vote", votes.containsKey(vid) ? 1 : 0);
        m.put("my_vote_key", votes.getOrDefault(vid, ""));
        m.put("my_vote_time", p.strMap("vote_times").getOrDefault(vid, ""));
        return m;
    }

    // ================================================================ comments

    /** Top-level comments newest first, each with its replies oldest first. */
    Object replies(Req r) {
        String id = post(r.p("selection_id")).s("choice_id");
        Rec me = api.meOrNull(r);
        List<Rec> tops = new ArrayList<>();
        for (Rec c : store.table("post_replies")) if (c.s("choice_id").equals(id) && isTop(c)) tops.add(c);
        tops.sort(Comparator.comparingLong((Rec c) -> c.l("operate_dt")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec t : tops) {
            Map<String, Object> m = replyView(t, me);
            List<Object> sub = new ArrayList<>();
            for (Rec c : store.table("post_replies")) {
                if (c.s("reply_cr_id").equals(t.s("cr_id"))) sub.add(replyView(c, me));
            }
            m.put("reply_list", sub);
            out.add(m);
        }
        return out;
    }

    /** A comment (reply_cr_id "" or 0) or a reply to the top-level comment reply_cr_id, to the user reply_user_id. */
    Object reply(Req r) {
        Rec u = me(r);
        Rec p = post(r.p("selection_id"));
        if (r.p("reply_content").isEmpty()) throw Api.err("请输入评论内容");
        String top = "0", to = "0";
        if (!r.p("reply_cr_id").isEmpty() && !r.p("reply_cr_id").equals("0")) {
            Rec t = reply(r.p("reply_cr_id"));
            if (!t.s("choice_id").equals(p.s("choice_id"))) throw Api.err("评论不存在");
            top = isTop(t) ? t.s("cr_id") : t.s("reply_cr_id");
            to = store.user(r.p("reply_user_id")) != null ? r.p("reply_user_id") : t.s("user_id");
        }
        Rec c = new Rec();
        c.put("cr_id", store.newId());
        c.put("choice_id", p.s("choice_id"));
        c.put("user_id", u.s("user_id"));
        c.put("reply_cr_id", top);
        c.put("reply_user_id", to);
        c.put("reply_content", r.p("reply_content"));
        c.put("operate_dt", Store.now());
        store.table("post_replies").add(c);
        return Api.obj();
    }

    Map<String, Object> replyView(Rec c, Rec viewer) {
        Rec to = store.user(c.s("reply_user_id"));
        Map<String, Object> m = Api.obj();
        m.put("cr_id", c.s("cr_id"));
        m.put("choice_id", c.s("choice_id"));
        putAuthor(m, c.s("user_id"));
        m.put("reply_cr_id", c.s("reply_cr_id"));
        m.put("reply_user_id", c.l("reply_user_id"));
        m.put("reply_user_name", to == null ? "" : to.s("user_name"));
        m.put("reply_content", c.s("reply_content"));
        m.put("praise", c.list("praise_users").size());
        m.put("is_praise", viewer != null && c.list("praise_users").contains(viewer.s("user_id")) ? 1 : 0);
        m.put("is_forbidden", 0);
        m.put("is_delete", 0);
        m.put("operate_dt", c.l("operate_dt"));
        return m;
    }

    /**
     * Deletes a post comment (with its replies) that the user wrote, or any for an admin; called by
     * /api/user/del_reply for type 1.
     */
    static void deleteReply(Store store, Rec me, String crId) {
        List<Rec> all = store.table("post_replies");
        Rec c = null;
        for (Rec x : all) if (x.s("cr_id").equals(crId)) c = x;
        if (c == null) throw Api.err("评论不存在");
        own(c, me, "只能删除自己的评论");
        all.removeIf(x -> x.s("cr_id").equals(crId) || x.s("reply_cr_id").equals(crId));
    }

    static boolean isTop(Rec c) {
        return c.s("reply_cr_id").isEmpty() || c.s("reply_cr_id").equals("0");
    }

    // ================================================================ free notes

    /** The session user's notes, latest changed first, paged by course_id. */
    Object myNotes(Req r) {
        Rec u = me(r);
        List<Rec> l = new ArrayList<>();
        for (Rec n : store.table("notes")) if (n.s("user_id").equals(u.s("user_id"))) l.add(n);
        l.sort(Comparator.comparingLong((Rec n) -> n.l("operate_dt")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec n : Api.page(r, l, "course_id")) out.add(noteView(n, u));
        return out;
    }

    /** Notes on the square: sort 1 = most added first, else newest first. */
    Object squareNotes(Req r) {
        List<Rec> l = new ArrayList<>();
        for (Rec n : store.table("notes")) if (n.l("course_status") == 3) l.add(n);
        if (r.p("sort").equals("1")) {
            l.sort(Comparator.comparingInt((Rec n) -> store.courseLearners(n.s("course_id"))).reversed());
        } else {
            l.sort(Comparator.comparingLong((Rec n) -> n.l("operate_dt")).reversed());
        }
        Rec me = api.meOrNull(r);
        List<Object> out = new ArrayList<>();
        for (Rec n : Api.page(r, l, "course_id")) out.add(noteView(n, me));
        return out;
    }

    /** Writes a note of the session user (course_id "" = a new one). */
    Object editNote(Req r) {
        Rec u = me(r);
        if (r.p("course_name").isEmpty()) throw Api.err("请输入标题!");
        if (r.p("course_content").isEmpty()) throw Api.err("请输入内容!");
        Rec n;
        if (r.p("course_id").isEmpty()) {
            n = new Rec();
            n.put("course_id", store.newId());
            n.put("user_id", u.s("user_id"));
            n.put("course_flag", 2);
            n.put("course_status", 1);
            n.put("course_source", 2);
            store.table("notes").add(n);
        } else {
            n = note(r.p("course_id"), u, true);
        }
        n.put("course_name", r.p("course_name"));
        n.put("course_content", r.p("course_content"));
        n.put("operate_dt", Store.now());
        return Api.obj();
    }

    /** Does the change to each of the session user's notes named in course_id (comma-separated). */
    Object eachNote(Req r, Consumer<Rec> change) {
        Rec u = me(r);
        List<Rec> l = new ArrayList<>();
        for (String id : Store.split(r.p("course_id"))) l.add(note(id, u, true));
        if (l.isEmpty()) throw Api.err("请选择自由记");
        l.forEach(change);
        return Api.obj();
    }

    /** Adds a note on the square to the session user's (is_add). */
    Object addNote(Req r) {
        Rec u = me(r);
        Rec n = note(r.p("course_id"), u, false);
        if (store.progress(u, n.s("course_id")) == null) {
            Rec p = new Rec();
            p.put("course_id", n.s("course_id"));
            p.put("words_id", "");
            p.put("at", Store.now());
            u.recs("study").add(p);
        }
        return Api.obj();
    }

    /** Shares one of the user's notes to the feed (MeApi's "shares"): everyone's (group_id "") or one of my groups. */
    Object shareNote(Req r) {
        Rec me = me(r);
        Rec n = note(r.p("course_id"), me, true);
        String group = r.p("group_id");
        if (!group.isEmpty() && store.table("groups").stream()
                .noneMatch(g -> g.s("group_id").equals(group) && g.s("user_id").equals(me.s("user_id")))) {
            throw Api.err("分组不存在");
        }
        Rec s = new Rec();
        s.put("share_id", store.newId());
        s.put("user_id", me.s("user_id"));
        s.put("course_id", n.s("course_id"));
        s.put("course_flag", 2);
        s.put("course_name", n.s("course_name"));
        s.put("share_content", "分享了自由记《" + n.s("course_name") + "》");
        s.put("group_id", group);
        s.put("operate_dt", Store.now());
        store.table("shares").add(s);
        return Api.obj();
    }

    Object noteDetail(Req r) {
        Rec me = api.meOrNull(r);
        return noteView(note(r.p("course_id"), me, false), me);
    }

    Map<String, Object> noteView(Rec n, Rec viewer) {
        Map<String, Object> m = api.courseView(n, viewer, false);
        m.put("course_content", n.s("course_content"));
        return m;
    }

    /** A note the user may see (own, or on the square), or with mine only one of the user's own. */
    Rec note(String id, Rec u, boolean mine) {
        Rec n = find("notes", "course_id", id);
        boolean own = n != null && u != null && n.s("user_id").equals(u.s("user_id"));
        if (n == null || (!own && (mine || n.l("course_status") != 3))) {
            throw Api.err(id.isEmpty() ? "请选择自由记" : "自由记不存在");
        }
        return n;
    }

    // ================================================================ helpers

    Rec me(Req r) {
        return api.me(r);
    }

    Rec post(String id) {
        Rec p = find("posts", "choice_id", id);
        if (p == null) throw Api.err("帖子不存在");
        return p;
    }

    Rec reply(String id) {
        Rec c = find("post_replies", "cr_id", id);
        if (c == null) throw Api.err("评论不存在");
        return c;
    }

    /** The author's user_id, user_name and user_icon (a deleted user's when gone). */
    void putAuthor(Map<String, Object> m, String uid) {
        Rec u = store.user(uid);
        m.put("user_id", uid);
        m.put("user_name", u == null ? api.goneUser(uid).get("user_name") : u.s("user_name"));
        m.put("user_icon", u == null ? api.goneUser(uid).get("user_icon") : api.url(u.s("user_icon")));
    }

    Rec collectOf(Rec u, Rec p) {
        for (Rec c : store.table("post_collects")) {
            if (c.s("user_id").equals(u.s("user_id")) && c.s("choice_id").equals(p.s("choice_id"))) return c;
        }
        return null;
    }

    /** The record, when it is the user's own or the user is an admin. */
    static Rec own(Rec rec, Rec u, String refusal) {
        if (!rec.s("user_id").equals(u.s("user_id")) && u.l("admin_id") <= 0) throw Api.err(refusal);
        return rec;
    }

    Rec find(String table, String idKey, String id) {
        if (id.isEmpty()) return null;
        for (Rec x : store.table(table)) if (x.s(idKey).equals(id)) return x;
        return null;
    }
}
