// Stands in for the app's backend: the paths of Generation A's word square and course centre.
package backend;

import backend.BackendStandIn.Handler;
import backend.BackendStandIn.Req;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Course types (the labels), the square's lists, a user's added ("followed") courses (the user's add_courses),
 * recent courses (the study records), the user's own courses (create, edit, merge, delete, put on the square),
 * course comments (table course_replies) and likes, and sharing a course to the feed (table shares) or to friends
 * (notices). course_status: 1 private, 2 on the square in review, 3 published.
 */
final class CoursesApi {
    private final Api api;
    private final Store store;

    CoursesApi(Api api) {
        this.api = api;
        this.store = api.store;
        store.mergeSeed("/backend/seed-courses.json");
    }

    void addRoutes(Map<String, Handler> routes) {
        routes.put("/api/course_type/index", r -> courseTypes());
        routes.put("/api/course/firstPage", this::firstPage);
        routes.put("/api/good/showTag", this::showTag);
        routes.put("/api/course/followed", this::followed);
        routes.put("/api/square/index", this::squareMine);
        routes.put("/api/square/user", this::squareUser);
        routes.put("/api/square/search", this::squareSearch);
        routes.put("/api/fans/course", this::fansCourse);
        routes.put("/api/course/favorite", this::favorite);
        routes.put("/api/course/studyCourseAdd", this::studyCourseAdd);
        routes.put("/api/course/studyCourseDel", this::studyCourseDel);
        routes.put("/api/user/currentCourse", this::setCurrentCourse);
        routes.put("/api/course/add", this::add);
        routes.put("/api/course/edit", this::edit);
        routes.put("/api/course/merge", this::merge);
        routes.put("/api/course/del", this::del);
        routes.put("/api/course/upSquare", this::upSquare);
        routes.put("/api/course/reply_list", this::replyList);
        routes.put("/api/course/reply_edit", this::replyEdit);
        routes.put("/api/course/praise", r -> praise(r, true));
        routes.put("/api/course/praise_cancel", r -> praise(r, false));
        routes.put("/api/course/reply_praise", r -> replyPraise(r, true));
        routes.put("/api/course/reply_praise_cancel", r -> replyPraise(r, false));
        routes.put("/api/share/course", this::shareToFeed);
        routes.put("/api/share/course_user", this::shareToUsers);
    }

    // ---------------------------------------------------------------- lists

    Object courseTypes() {
        List<Object> l = new ArrayList<>();
        for (Rec lb : store.labels) l.add(typeView(lb));
        return l;
    }

    static Map<String, Object> typeView(Rec label) {
        Map<String, Object> m = Api.obj();
        m.put("type_id", label.s("label_id"));
        m.put("type_name", label.s("label_name"));
        return m;
    }

    /** Published courses and, with notes, published free notes (CommunityApi's table notes); by the filter. */
    List<Rec> published(boolean notes, Predicate<Rec> filter) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : allOf(notes)) if (c.l("course_status") == 3 && filter.test(c)) l.add(c);
        return l;
    }

    List<Rec> allOf(boolean notes) {
        List<Rec> l = new ArrayList<>(store.courses.values());
        if (notes) l.addAll(store.table("notes"));
        return l;
    }

    /** Courses and notes as Gen A reads them (a note also with its text). */
    List<Object> views(List<Rec> l, Rec viewer) {
        List<Object> out = new ArrayList<>();
        for (Rec c : l) {
            Map<String, Object> m = api.courseView(c, viewer, false);
            if (c.l("course_flag") == 2) m.put("course_content", c.s("course_content"));
            out.add(m);
        }
        return out;
    }

    void byJoined(List<Rec> l) {
        l.sort(Comparator.comparingLong((Rec c) -> api.joined(c)).reversed());
    }

    static void byNewest(List<Rec> l) {
        l.sort(Comparator.comparingLong((Rec c) -> c.l("operate_dt")).reversed());
    }

    /** The courses the user added (followed), latest first. */
    List<Rec> added(Rec u) {
        List<Rec> l = new ArrayList<>();
        List<String> ids = u.list("add_courses");
        for (int i = ids.size() - 1; i >= 0; i--) {
            Rec c = store.course(ids.get(i));
            if (c != null) l.add(c);
        }
        return l;
    }

    /** The word square's home: the hot courses, the courses I follow, and each course type with its courses. */
    Object firstPage(Req r) {
        Rec me = api.meOrNull(r);
        List<Rec> hot = published(false, c -> true);
        byJoined(hot);
        Map<String, Object> m = Api.obj();
        m.put("hot_courses", views(hot.subList(0, Math.min(6, hot.size())), me));
        m.put("my_courses", views(me == null ? new ArrayList<>() : added(me), me));
        List<Object> types = new ArrayList<>();
        for (Rec lb : store.labels) {
            Map<String, Object> t = typeView(lb);
            List<Rec> l = published(false, c -> c.s("course_type").equals(lb.s("label_id")));
            byJoined(l);
            t.put("courses", views(l, me));
            types.add(t);
        }
        m.put("course_types", types);
        return m;
    }

    /** Whether the square shows its featured (gift) entry: there are featured courses. */
    Object showTag(Req r) {
        Map<String, Object> m = Api.obj();
        m.put("show_tag", store.courses.values().stream().anyMatch(c -> Boolean.TRUE.equals(c.get("good"))) ? 1 : 0);
        return m;
    }

    Object followed(Req r) {
        Rec me = api.me(r);
        return views(Api.page(r, added(me), "course_id"), me);
    }

    /** My courses and notes on the square (in review or published), newest first. */
    Object squareMine(Req r) {
        Rec me = api.me(r);
        List<Rec> l = new ArrayList<>();
        for (Rec c : allOf(true)) if (c.s("user_id").equals(me.s("user_id")) && c.l("course_status") > 1) l.add(c);
        byNewest(l);
        return views(Api.page(r, l, "course_id"), me);
    }

    /** A user's published courses and notes: sort 1 most joined first, else newest first. */
    Object squareUser(Req r) {
        String uid = r.p("u_id");
        if (store.user(uid) == null && !uid.equals("0")) throw Api.err("用户不存在");
        List<Rec> l = published(true, c -> c.s("user_id").equals(uid));
        if (r.p("sort").equals("1")) byJoined(l);
        else byNewest(l);
        return views(Api.page(r, l, "course_id"), api.meOrNull(r));
    }

    Object squareSearch(Req r) {
        String k = r.p("keyword").toLowerCase(Locale.ROOT);
        if (k.isEmpty()) throw Api.err("请输入搜索内容");
        List<Rec> l = published(true, c -> c.s("course_name").toLowerCase(Locale.ROOT).contains(k)
                || c.s("course_intro").toLowerCase(Locale.ROOT).contains(k));
        byJoined(l);
        return views(l, api.meOrNull(r));
    }

    /** Published courses and notes of the people I follow, newest first. */
    Object fansCourse(Req r) {
        Rec me = api.me(r);
        List<Rec> l = published(true, c -> me.list("follows").contains(c.s("user_id")));
        byNewest(l);
        return views(Api.page(r, l, "course_id"), me);
    }

    // ---------------------------------------------------------------- my lists

    /** Adds (follows) a published course of another user to mine; my own courses are mine already. */
    Object favorite(Req r) {
        Rec me = api.me(r);
        Rec c = api.course(r.p("course_id"));
        if (c.s("user_id").equals(me.s("user_id"))) return Api.obj();
        if (c.l("course_status") != 3) throw Api.err("课程未发布");
        if (!me.list("add_courses").contains(c.s("course_id"))) me.list("add_courses").add(c.s("course_id"));
        return Api.obj();
    }

    /** The courses named by the comma list course_id, each one existing. */
    List<Rec> courses(Req r) {
        List<Rec> l = new ArrayList<>();
        for (String id : Store.split(r.p("course_id"))) l.add(api.course(id));
        if (l.isEmpty()) throw Api.err("请选择课程");
        return l;
    }

    /** Puts courses into the recent list (a study record each) without changing the current course. */
    Object studyCourseAdd(Req r) {
        Rec me = api.me(r);
        for (Rec c : courses(r)) {
            if (store.progress(me, c.s("course_id")) != null) continue;
            Rec p = new Rec();
            p.put("course_id", c.s("course_id"));
            p.put("words_id", "");
            p.put("at", Store.now());
            me.recs("study").add(p);
        }
        return Api.obj();
    }

    /** type 1: takes the course off the recent list; type 2: empties the list. */
    Object studyCourseDel(Req r) {
        Rec me = api.me(r);
        if (r.p("type").equals("2")) {
            me.recs("study").clear();
        } else {
            String id = api.course(r.p("course_id")).s("course_id");
            me.recs("study").removeIf(p -> p.s("course_id").equals(id));
        }
        return Api.obj();
    }

    /** Makes the course the current one (at words_id when it is one of its words) and answers it as the current course. */
    Object setCurrentCourse(Req r) {
        Rec me = api.me(r);
        Rec c = api.course(r.p("course_id"));
        Rec w = store.word(r.p("words_id"));
        api.study(me, c, w != null && w.s("course_id").equals(c.s("course_id")) ? w.s("words_id") : null);
        return api.currentCourse(r);
    }

    // ---------------------------------------------------------------- my own courses

    static String name(String name) {
        if (name.isEmpty()) throw Api.err("请输入课程名称");
        if (name.length() > 30) throw Api.err("课程名称不能超过30个字");
        return name;
    }

    Rec newCourse(Rec me, String name, String intro) {
        Rec c = new Rec();
        c.put("course_id", store.newId());
        c.put("user_id", me.s("user_id"));
        c.put("course_name", name(name));
        c.put("course_intro", intro);
        c.put("img", "");
        c.put("course_type", "");
        c.put("course_status", 1);
        c.put("course_source", 2);
        c.put("course_flag", 1);
        c.put("fake_course_join", 0);
        c.put("praise", 0);
        c.put("fake_praise", 0);
        c.put("reply", 0);
        c.put("operate_dt", Store.now());
        store.courses.put(c.s("course_id"), c);
        return c;
    }

    Rec own(Rec me, Rec c) {
        if (!c.s("user_id").equals(me.s("user_id"))) throw Api.err("只能操作自己的课程");
        return c;
    }

    Object add(Req r) {
        Rec me = api.me(r);
        Rec c = newCourse(me, r.p("course_name"), r.p("course_intro"));
        Rec s = new Rec();
        s.put("cs_id", store.newId());
        s.put("section_name", "默认章节");
        c.recs("sections").add(s);
        return api.courseView(c, me, false);
    }

    Object edit(Req r) {
        Rec me = api.me(r);
        Rec c = own(me, api.course(r.p("course_id")));
        c.put("course_name", name(r.p("course_name")));
        if (r.has("course_intro")) c.put("course_intro", r.p("course_intro"));
        c.put("operate_dt", Store.now());
        return api.courseView(c, me, false);
    }

    /** A new course of mine named course_name with the chapters and words of the courses given; those leave my lists. */
    Object merge(Req r) {
        Rec me = api.me(r);
        List<Rec> from = courses(r);
        if (from.size() < 2) throw Api.err("请选择不少于两个课程合并");
        Rec c = newCourse(me, r.p("course_name"), "");
        for (Rec old : from) {
            for (Rec s : store.sections(old)) {
                Rec ns = new Rec();
                ns.put("cs_id", store.newId());
                ns.put("section_name", old.s("course_name") + " " + s.s("section_name"));
                c.recs("sections").add(ns);
                for (Rec w : store.wordsOfSection(old, s)) {
                    Rec nw = new Rec(w);
                    nw.put("words_id", store.newId());
                    nw.put("course_id", c.s("course_id"));
                    nw.put("cs_id", ns.s("cs_id"));
                    store.words.put(nw.s("words_id"), nw);
                }
            }
        }
        for (Rec old : from) drop(me, old);
        return api.courseView(c, me, false);
    }

    /** Deletes my own courses; other courses only leave my lists. */
    Object del(Req r) {
        Rec me = api.me(r);
        for (Rec c : courses(r)) drop(me, c);
        return Api.obj();
    }

    void drop(Rec me, Rec c) {
        String id = c.s("course_id");
        List<Rec> who = new ArrayList<>();
        if (c.s("user_id").equals(me.s("user_id"))) {
            store.courses.remove(id);
            store.words.values().removeIf(w -> w.s("course_id").equals(id));
            who.addAll(store.users.values());
        } else {
            who.add(me);
        }
        for (Rec u : who) {
            u.list("add_courses").remove(id);
            u.recs("study").removeIf(p -> p.s("course_id").equals(id));
            if (u.s("current_course").equals(id)) u.put("current_course", "");
        }
    }

    /** Puts my private courses on the square, where they wait for review. */
    Object upSquare(Req r) {
        Rec me = api.me(r);
        List<Rec> l = courses(r);
        for (Rec c : l) {
            own(me, c);
            if (store.wordsOfCourse(c).isEmpty()) throw Api.err("课程《" + c.s("course_name") + "》还没有单词");
        }
        for (Rec c : l) if (c.l("course_status") < 2) c.put("course_status", 2);
        return Api.obj();
    }

    // ---------------------------------------------------------------- comments and likes

    List<Rec> replies() {
        return store.table("course_replies");
    }

    Rec reply(String id) {
        for (Rec x : replies()) if (x.s("cr_id").equals(id)) return x;
        return null;
    }

    Map<String, Object> replyView(Rec x, Rec viewer) {
        Rec u = store.user(x.s("user_id"));
        Rec to = store.user(x.s("reply_user_id"));
        Map<String, Object> m = Api.obj();
        m.put("cr_id", x.s("cr_id"));
        m.put("course_id", x.s("course_id"));
        m.put("user_id", x.s("user_id"));
        m.put("user_name", u == null ? api.goneUser(x.s("user_id")).get("user_name") : u.s("user_name"));
        m.put("user_icon", u == null ? api.goneUser(x.s("user_id")).get("user_icon") : api.url(u.s("user_icon")));
        m.put("reply_cr_id", x.s("reply_cr_id").isEmpty() ? "0" : x.s("reply_cr_id"));
        m.put("reply_user_id", x.l("reply_user_id"));
        m.put("reply_user_name", to == null ? "" : to.s("user_name"));
        m.put("reply_content", x.s("reply_content"));
        m.put("praise", x.list("praise_users").size());
        m.put("is_praise", viewer != null && x.list("praise_users").contains(viewer.s("user_id")) ? 1 : 0);
        m.put("is_forbidden", 0);
        m.put("is_delete", 0);
        m.put("operate_dt", x.l("operate_dt"));
        return m;
    }

    /** The comments of a course, newest first, each with its replies (oldest first) in reply_list. */
    Object replyList(Req r) {
        String id = api.course(r.p("course_id")).s("course_id");
        Rec me = api.meOrNull(r);
        List<Object> out = new ArrayList<>();
        for (int i = replies().size() - 1; i >= 0; i--) {
            Rec x = replies().get(i);
            if (!x.s("course_id").equals(id) || !x.s("reply_cr_id").isEmpty()) continue;
            Map<String, Object> m = replyView(x, me);
            List<Object> sub = new ArrayList<>();
            for (Rec y : replies()) if (y.s("reply_cr_id").equals(x.s("cr_id"))) sub.add(replyView(y, me));
            m.put("reply_list", sub);
            out.add(m);
        }
        return out;
    }

    /** A comment on a course, or with reply_cr_id a reply under that comment (to reply_user_id). */
    Object replyEdit(Req r) {
        Rec me = api.me(r);
        Rec c = api.course(r.p("course_id"));
        String text = r.p("reply_content");
        if (text.isEmpty()) throw Api.err("请输入评论内容");
        String to = r.p("reply_cr_id").equals("0") ? "" : r.p("reply_cr_id");
        if (!to.isEmpty()) {
            Rec top = reply(to);
            if (top == null || !top.s("course_id").equals(c.s("course_id"))) throw Api.err("评论不存在");
            if (!top.s("reply_cr_id").isEmpty()) to = top.s("reply_cr_id");
        }
        Rec x = new Rec();
        x.put("cr_id", store.newId());
        x.put("course_id", c.s("course_id"));
        x.put("user_id", me.s("user_id"));
        x.put("reply_cr_id", to);
        x.put("reply_user_id", to.isEmpty() ? "" : r.p("reply_user_id"));
        x.put("reply_content", text);
        x.put("operate_dt", Store.now());
        replies().add(x);
        c.put("reply", c.l("reply") + 1);
        return Api.obj();
    }

    /**
     * Deletes a course comment (with its replies) that the user wrote, or any for an admin; called by
     * /api/user/del_reply for type 2.
     */
    static void deleteReply(Store store, Rec me, String crId) {
        List<Rec> all = store.table("course_replies");
        Rec x = null;
        for (Rec y : all) if (y.s("cr_id").equals(crId)) x = y;
        if (x == null) throw Api.err("评论不存在");
        if (!x.s("user_id").equals(me.s("user_id")) && me.l("admin_id") <= 0) throw Api.err("只能删除自己的评论");
        int before = all.size();
        all.removeIf(y -> y.s("cr_id").equals(crId) || y.s("reply_cr_id").equals(crId));
        Rec c = store.course(x.s("course_id"));
        if (c != null) c.put("reply", Math.max(0, c.l("reply") - (before - all.size())));
    }

    Object praise(Req r, boolean on) {
        Rec me = api.me(r);
        Rec c = api.course(r.p("course_id"));
        List<String> l = me.list("praise_courses");
        if (on == l.contains(c.s("course_id"))) throw Api.err(on ? "已经赞过了" : "还没有赞过");
        if (on) l.add(c.s("course_id"));
        else l.remove(c.s("course_id"));
        c.put("praise", Math.max(0, c.l("praise") + (on ? 1 : -1)));
        return Api.obj();
    }

    Object replyPraise(Req r, boolean on) {
        Rec me = api.me(r);
        Rec x = reply(r.p("cr_id"));
        if (x == null) throw Api.err("评论不存在");
        List<String> l = x.list("praise_users");
        if (on && !l.contains(me.s("user_id"))) l.add(me.s("user_id"));
        if (!on) l.remove(me.s("user_id"));
        return Api.obj();
    }

    // ---------------------------------------------------------------- sharing

    /** Shares a course to the feed: everyone's (group_id "") or only one of my groups. */
    Object shareToFeed(Req r) {
        Rec me = api.me(r);
        Rec c = api.course(r.p("course_id"));
        String group = r.p("group_id");
        if (!group.isEmpty() && store.table("groups").stream()
                .noneMatch(g -> g.s("group_id").equals(group) && g.s("user_id").equals(me.s("user_id")))) {
            throw Api.err("分组不存在");
        }
        Rec s = new Rec();
        s.put("share_id", store.newId());
        s.put("user_id", me.s("user_id"));
        s.put("course_id", c.s("course_id"));
        s.put("course_flag", c.l("course_flag") == 0 ? 1 : c.l("course_flag"));
        s.put("course_name", c.s("course_name"));
        s.put("share_content", "发现了一门好课程《" + c.s("course_name") + "》，推荐给你，拿去不谢！");
        s.put("group_id", group);
        s.put("operate_dt", Store.now());
        store.table("shares").add(s);
        return Api.obj();
    }

    /** Shares a course to friends: each gets a notice (type 1, flag 3) naming the course. */
    Object shareToUsers(Req r) {
        Rec me = api.me(r);
        Rec c = api.course(r.p("course_id"));
        Set<String> to = new LinkedHashSet<>(Store.split(r.p("user_id")));
        if (to.isEmpty()) throw Api.err("请选择好友");
        for (String uid : to) if (store.user(uid) == null) throw Api.err("用户不存在");
        for (String uid : to) {
            Rec n = new Rec();
            n.put("notice_id", store.newId());
            n.put("user_id", uid);
            n.put("notice_type", 1);
            n.put("notice_flag", 3);
            n.put("notice_title", "课程分享");
            n.put("notice_content", me.s("user_name") + "分享了课程《" + c.s("course_name") + "》给你");
            n.put("notice_status", 1);
            n.put("notice_read", 0);
            n.put("ref_user_id", me.s("user_id"));
            Map<String, Object> extra = Api.obj();
            extra.put("course_id", c.s("course_id"));
            n.put("extra", extra);
            n.put("operate_dt", Store.now());
            store.notices.put(n.s("notice_id"), n);
        }
        return Api.obj();
    }
}
