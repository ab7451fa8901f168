// Stands in for the app's backend and game server: the paths of the PK battles of both generations (/api/pk/*,
// /api/acfun/index, /api/share/pk) and the battle rules behind the socket stand-in's new_msg events (api.md §4, §5).
package backend;

import backend.BackendStandIn.Handler;
import backend.BackendStandIn.Req;
import backend.BackendStandIn.WithRoot;
import backend.Store.Rec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A battle is a record of the table "pk_records": {record_id, pk_type (pve / normal / rank / invite), course_id,
 * user_a, user_b ("0" = the machine), status, ready [uid], hp_a, hp_b, questions [{pw_id, words_id, words_name,
 * words_text, key (1-based right option)}], q (the current question), ans_a, ans_b (-1 = not yet), results [{pw_id,
 * words_id, user_id, right}], acfuns [{user_id, content}], winner, start_ms, end_ms, msg_id and notice_id of an
 * invitation}.
 * <p>
 * Rules: a question bank is a level's course (or the invite's course). Each side starts with INIT_HP hit points. In a
 * round each right answer costs the other side a point. The machine answers right after its level's delay, which the
 * app times (10/7/5 s, then it sends choose_num 0): a player's right answer before it wins the round alone, while a
 * wrong answer or none leaves the round to the machine. Two users: the round is scored when both have answered (a
 * timed-out answer is choose_num 0). A quick match pairs two waiting users once both sockets are logged in. The battle
 * ends when a side has no points left or the questions run out; the side with more points wins (none on a draw); a
 * side that quits loses.
 */
final class PkApi {
    static final String WAITING = "0", INVITED = "1", MATCHED = "2", PLAYING = "3", FINISHED = "4", CANCELLED = "5";
    static final String MACHINE = "0";
    /** A notice of a PK invitation (Gen A opens the match screen from it). */
    static final int NOTICE_PK = 2;
    static final int INIT_HP = 5, RED_HP = 2, SECONDS = 10;
    static final int MSG_INVITE_PK = 1, MSG_TO_START = 4, MSG_PEER_EXIT = 6, MSG_NEXT = 7, MSG_PEER_READY = 8,
            MSG_FINISH = 10, MSG_DANMU = 14, MSG_MATCHED = 16;
    static final String[] MEANINGS = {"words_n", "words_v", "words_vt", "words_vi", "words_adj", "words_adv",
            "words_num", "words_art", "words_prep", "words_conj", "words_int", "words_pron", "words_other"};

    private final Api api;
    private final Store store;

    PkApi(Api api) {
        this.api = api;
        this.store = api.store;
        store.mergeSeed("/backend/seed-pk.json");
        api.socketLogins.add(this::loggedIn);
    }

    void addRoutes(Map<String, Handler> routes) {
        routes.put("/api/pk/getLevel", this::levels);
        routes.put("/api/pk/pve", this::pve);
        routes.put("/api/pk/chooseFriend", this::chooseFriend);
        routes.put("/api/pk/inviteFriend", this::inviteFriend);
        routes.put("/api/pk/answer", this::answer);
        routes.put("/api/pk/cancel", this::cancel);
        routes.put("/api/pk/ready", this::ready);
        routes.put("/api/pk/getNextWords", this::nextWords);
        routes.put("/api/pk/theEnd", this::theEnd);
        routes.put("/api/pk/acFun", this::acFun);
        routes.put("/api/acfun/index", this::acfunPresets);
        routes.put("/api/pk/getStoreWords", this::storeWords);
        routes.put("/api/share/pk", this::share);
    }

    // ================================================================ paths

    /** The question banks; Gen A also reads the machine's default bank at the top (renji_defaut). */
    Object levels(Req r) {
        api.me(r);
        List<Object> l = new ArrayList<>();
        long dflt = 0;
        for (Rec lv : store.table("pk_levels")) {
            Map<String, Object> m = Api.obj();
            m.put("level_id", lv.l("level_id"));
            m.put("level_name", lv.s("level_name"));
            m.put("by_name", lv.s("by_name"));
            l.add(m);
            if (lv.l("is_default") == 1) dflt = lv.l("level_id");
        }
        Map<String, Object> root = Api.obj();
        root.put("renji_defaut", dflt);
        return new WithRoot(l, root);
    }

    /** A battle against the machine on the level's bank: it starts at once with the first question. */
    Object pve(Req r) {
        Rec me = api.me(r);
        Rec b = battle("pve", me.s("user_id"), MACHINE, bankOf(level(r.p("level_id")), ""));
        if (!r.p("init_score").isEmpty()) {
            b.put("hp_a", Api.num(r.p("init_score"), "init_score"));
            b.put("hp_b", b.l("hp_a"));
        }
        b.put("status", PLAYING);
        b.put("start_ms", System.currentTimeMillis());
        return state(b, me.s("user_id"));
    }

    /** Waits for a match (pk_type 1 normal / 2 rank): pairs me with an online user who waits for the same kind. */
    Object chooseFriend(Req r) {
        Rec me = api.me(r);
        String uid = me.s("user_id");
        String kind = r.p("pk_type").equals("2") ? "rank" : "normal";
        for (Rec b : store.table("pk_records")) {
            if (b.s("status").equals(WAITING) && b.s("user_a").equals(uid)) b.put("status", CANCELLED);
        }
        wait(kind, uid);
        return Api.obj();
    }

    /** Invites a friend: a pending battle, told to the friend as a chat message (Gen B) and a notice (Gen A). */
    Object inviteFriend(Req r) {
        Rec me = api.me(r);
        Rec friend = store.user(r.p("uid"));
        if (friend == null) throw Api.err("用户不存在");
        if (friend == me) throw Api.err("不能邀请自己");
        if (!me.list("friends").contains(friend.s("user_id")) || !friend.list("friends").contains(me.s("user_id"))) {
            throw Api.err("只能邀请好友对战");
        }
        Rec level = r.p("level_id").isEmpty() || r.p("level_id").equals("0") ? null : level(r.p("level_id"));
        Rec b = battle("invite", me.s("user_id"), friend.s("user_id"), bankOf(level, r.p("course_id")));
        b.put("status", INVITED);
        String text = me.s("user_name") + "邀请你进行单词PK";
        Rec c = new Rec();
        c.put("msg_id", store.newId());
        c.put("from_user_id", me.s("user_id"));
        c.put("to_user_id", friend.s("user_id"));
        c.put("type", "pk");
        c.put("content", text);
        c.put("is_read", 0);
        c.put("create_dt", Store.now());
        c.strMap("extra").put("record_id", b.s("record_id"));
        c.strMap("extra").put("record_status", INVITED);
        store.chatMsgs.add(c);
        b.put("msg_id", c.s("msg_id"));
        Rec n = new Rec();
        n.put("notice_id", store.newId());
        n.put("user_id", friend.s("user_id"));
        n.put("ref_user_id", me.s("user_id"));
        n.put("notice_type", NOTICE_PK);
        n.put("notice_flag", 0);
        n.put("notice_title", "PK邀请");
        n.put("notice_content", text);
        n.put("notice_status", MeApi.STATUS_TODO);
        n.put("notice_read", 0);
        n.put("record_id", b.s("record_id"));
        n.put("operate_dt", Store.now());
        store.notices.put(n.s("notice_id"), n);
        b.put("notice_id", n.s("notice_id"));
        api.push(friend.s("user_id"), "chat", BackendStandIn.GSON.toJson(MeApi.chatView(c, friend.s("user_id"))));
        Map<String, Object> m = Api.obj();
        m.put("record_id", b.s("record_id"));
        return m;
    }

    /** The invited user accepts (type 1: both get the other as their peer) or declines (2: the inviter gets 6). */
    Object answer(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        if (!b.s("user_b").equals(me.s("user_id"))) throw Api.err("这不是给你的邀请");
        if (!b.s("status").equals(INVITED)) throw Api.err("邀请已失效");
        boolean accept = r.p("type").equals("1");
        invitationDone(b, accept ? "2" : "3");
        if (accept) {
            b.put("status", MATCHED);
            matched(b);
        } else {
            b.put("status", CANCELLED);
            msg(b.s("user_a"), MSG_PEER_EXIT, Api.obj());
        }
        return Api.obj();
    }

    /**
     * Leaves a battle that has not started: the other side gets 6 (and waits for a new match); a finished or
     * cancelled battle stays as it is.
     */
    Object cancel(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        String s = b.s("status");
        if (s.equals(WAITING) || s.equals(INVITED) || s.equals(MATCHED)) {
            b.put("status", CANCELLED);
            if (s.equals(INVITED)) invitationDone(b, "4");
            String peer = peerOf(b, me.s("user_id"));
            if (s.equals(MATCHED)) {
                msg(peer, MSG_PEER_EXIT, Api.obj());
                if (!b.s("pk_type").equals("invite")) wait(b.s("pk_type"), peer);
            }
        }
        return Api.obj();
    }

    /** I am ready: the peer gets 8; when both are, both get 4 with the first question. */
    Object ready(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        if (!b.s("status").equals(MATCHED)) throw Api.err("对战已结束");
        List<String> ready = b.list("ready");
        if (!ready.contains(me.s("user_id"))) ready.add(me.s("user_id"));
        msg(peerOf(b, me.s("user_id")), MSG_PEER_READY, Api.obj());
        if (ready.size() == 2) {
            b.put("status", PLAYING);
            b.put("start_ms", System.currentTimeMillis());
            for (String uid : players(b)) msg(uid, MSG_TO_START, state(b, uid));
        }
        return Api.obj();
    }

    /** My answer to the current question (choose_num 1-based, 0 = none in time); scores the round when it is whole. */
    Object nextWords(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        if (!b.s("status").equals(PLAYING)) throw Api.err("对战已结束");
        Rec q = b.recs("questions").get((int) b.l("q"));
        if (!q.s("pw_id").equals(r.p("pw_id"))) throw Api.err("题目已过期");
        long choice = Api.num(r.p("choose_num"), "choose_num");
        String side = side(b, me.s("user_id"));
        if (b.l("ans_" + side) >= 0) throw Api.err("已经答过这道题");
        b.put("ans_" + side, choice);
        if (b.s("user_b").equals(MACHINE)) b.put("ans_b", choice == q.l("key") ? -2L : q.l("key")); // -2: too late
        if (b.l("ans_a") >= 0 && b.l("ans_b") != -1) round(b, q);
        return Api.obj();
    }

    /** I quit: the battle ends with the peer as winner (the peer gets 6, then 10); a finished one is only read. */
    Object theEnd(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        String s = b.s("status");
        if (s.equals(PLAYING) || s.equals(MATCHED)) {
            String peer = peerOf(b, me.s("user_id"));
            msg(peer, MSG_PEER_EXIT, Api.obj());
            finish(b, peer);
        } else if (!s.equals(FINISHED)) {
            throw Api.err("对战未开始");
        }
        return result(b, me.s("user_id"));
    }

    /** A taunt to the peer (new_msg 14). */
    Object acFun(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        String text = r.p("acfun_content");
        if (text.isEmpty()) throw Api.err("请选择吐槽内容");
        if (!b.s("status").equals(PLAYING)) throw Api.err("对战已结束");
        Rec a = new Rec();
        a.put("user_id", me.s("user_id"));
        a.put("content", text);
        b.recs("acfuns").add(a);
        Map<String, Object> d = Api.obj();
        d.put("message", text);
        msg(peerOf(b, me.s("user_id")), MSG_DANMU, d);
        return Api.obj();
    }

    Object acfunPresets(Req r) {
        List<String> l = new ArrayList<>();
        for (Rec a : store.table("acfun_presets")) l.add(a.s("content"));
        return l;
    }

    /** The battle's words so far, user_status "1" where I answered right. */
    Object storeWords(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        List<Object> out = new ArrayList<>();
        for (Rec res : b.recs("results")) {
            if (!res.s("user_id").equals(me.s("user_id"))) continue;
            Rec w = store.word(res.s("words_id"));
            if (w == null) continue;
            Map<String, Object> m = Api.obj();
            m.put("words_id", w.s("words_id"));
            m.put("words_name", w.s("words_name"));
            m.put("store_id", res.s("pw_id"));
            m.put("user_status", res.l("right") == 1 ? "1" : "0");
            m.put("is_delete", "0");
            m.put("operate_dt", String.valueOf(b.l("end_ms") / 1000));
            for (String k : MEANINGS) m.put(k, w.s(k));
            out.add(m);
        }
        return out;
    }

    /** Shares a battle of mine to the feed (MeApi's "shares"), with the text the app sends. */
    Object share(Req r) {
        Rec me = api.me(r);
        Rec b = record(r, me);
        if (!b.s("status").equals(FINISHED)) throw Api.err("对战未结束");
        String text = r.p("share_content").isEmpty() ? r.p("group_id") : r.p("share_content");
        if (text.isEmpty()) throw Api.err("请输入分享内容");
        Rec s = new Rec();
        s.put("share_id", store.newId());
        s.put("user_id", me.s("user_id"));
        s.put("course_id", b.s("course_id"));
        s.put("course_flag", 1);
        s.put("share_content", text);
        s.put("group_id", r.p("group_id"));
        s.put("record_id", b.s("record_id"));
        s.put("operate_dt", Store.now());
        store.table("shares").add(s);
        return Api.obj();
    }

    // ================================================================ battles

    /** The level of that id; none ("" or 0, before the app has the list) is the machine's default bank. */
    Rec level(String id) {
        for (Rec lv : store.table("pk_levels")) {
            if (lv.s("level_id").equals(id) || (id.isEmpty() || id.equals("0")) && lv.l("is_default") == 1) return lv;
        }
        throw Api.err("题库不存在");
    }

    /** The course a battle draws from: the given course, else the level's. */
    Rec bankOf(Rec level, String courseId) {
        Rec c = store.course(courseId.isEmpty() && level != null ? level.s("course_id") : courseId);
        if (c == null) c = store.course(store.table("pk_levels").get(0).s("course_id"));
        return c;
    }

    Rec battle(String kind, String userA, String userB, Rec course) {
        Rec b = new Rec();
        b.put("record_id", store.newId());
        b.put("pk_type", kind);
        b.put("course_id", course.s("course_id"));
        b.put("user_a", userA);
        b.put("user_b", userB);
        b.put("status", WAITING);
        b.put("hp_a", (long) INIT_HP);
        b.put("hp_b", (long) INIT_HP);
        b.put("q", 0L);
        b.put("ans_a", -1L);
        b.put("ans_b", -1L);
        b.put("winner", "");
        b.put("questions", questions(course));
        store.table("pk_records").add(b);
        return b;
    }

    /** One question a word: its meaning among three others of the bank (or of all words), right at a shifting place. */
    List<Rec> questions(Rec course) {
        List<Rec> words = new ArrayList<>();
        for (Rec w : store.wordsOfCourse(course)) if (!meaning(w).isEmpty()) words.add(w);
        List<String> others = new ArrayList<>();
        for (Rec w : words) others.add(meaning(w));
        for (Rec w : store.words.values()) {
            if (!meaning(w).isEmpty() && !others.contains(meaning(w))) others.add(meaning(w));
        }
        List<Rec> l = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            Rec w = words.get(i);
            List<String> opts = new ArrayList<>();
            for (int j = 1; opts.size() < 3 && j < others.size(); j++) {
                String o = others.get((others.indexOf(meaning(w)) + j) % others.size());
                if (!o.equals(meaning(w))) opts.add(o);
            }
            int key = i % (opts.size() + 1);
            opts.add(key, meaning(w));
            Rec q = new Rec();
            q.put("pw_id", store.newId());
            q.put("words_id", w.s("words_id"));
            q.put("words_name", w.s("words_name"));
            q.put("words_text", opts);
            q.put("key", (long) key + 1);
            l.add(q);
        }
        if (l.isEmpty()) throw Api.err("题库没有单词");
        return l;
    }

    static String meaning(Rec w) {
        for (String k : MEANINGS) if (!w.s(k).isEmpty()) return k.substring(6) + ". " + w.s(k);
        return "";
    }

    /** Scores the current round and moves on: the next question to both (7), or the end (10). */
    void round(Rec b, Rec q) {
        for (String side : new String[]{"a", "b"}) {
            boolean right = b.l("ans_" + side) == q.l("key");
            String other = side.equals("a") ? "b" : "a";
            if (right) b.put("hp_" + other, Math.max(0, b.l("hp_" + other) - 1));
            Rec res = new Rec();
            res.put("pw_id", q.s("pw_id"));
            res.put("words_id", q.s("words_id"));
            res.put("user_id", b.s("user_" + side));
            res.put("right", right ? 1L : 0L);
            b.recs("results").add(res);
        }
        b.put("ans_a", -1L);
        b.put("ans_b", -1L);
        b.put("q", b.l("q") + 1);
        if (b.l("hp_a") == 0 || b.l("hp_b") == 0 || b.l("q") >= b.recs("questions").size()) {
            long a = b.l("hp_a"), z = b.l("hp_b");
            finish(b, a == z ? "" : a > z ? b.s("user_a") : b.s("user_b"));
        } else {
            for (String uid : players(b)) msg(uid, MSG_NEXT, state(b, uid));
        }
    }

    void finish(Rec b, String winner) {
        b.put("status", FINISHED);
        b.put("winner", winner);
        b.put("end_ms", System.currentTimeMillis());
        for (String uid : players(b)) msg(uid, MSG_FINISH, result(b, uid));
    }

    /** Puts the user in the queue of that kind and pairs who can be paired. */
    void wait(String kind, String uid) {
        battle(kind, uid, "", bankOf(null, ""));
        pair(kind);
    }

    /** Pairs the two longest-waiting users of that kind whose sockets are logged in: both get 16. */
    void pair(String kind) {
        Rec first = null;
        for (Rec b : store.table("pk_records")) {
            if (!b.s("status").equals(WAITING) || !b.s("pk_type").equals(kind)) continue;
            if (api.socket == null || !api.socket.isOnline(b.s("user_a"))) continue;
            if (first == null) {
                first = b;
            } else if (!b.s("user_a").equals(first.s("user_a"))) {
                first.put("user_b", b.s("user_a"));
                first.put("status", MATCHED);
                b.put("status", CANCELLED);
                matched(first);
                return;
            }
        }
    }

    /**
     * A user's socket has logged in (the match screens open a new one): a match they wait for may now be made, and a
     * pairing not yet started is told again, as it may have been pushed before the socket was there.
     */
    void loggedIn(String uid) {
        for (Rec b : new ArrayList<>(store.table("pk_records"))) {
            if (b.s("status").equals(WAITING) && b.s("user_a").equals(uid)) pair(b.s("pk_type"));
            else if (b.s("status").equals(MATCHED) && players(b).contains(uid)) matched(b, uid);
        }
    }

    /** Tells both sides of a pairing the record and the other as peer_info (16 matched, 1 invite accepted). */
    void matched(Rec b) {
        for (String uid : players(b)) matched(b, uid);
    }

    void matched(Rec b, String uid) {
        Map<String, Object> d = Api.obj();
        d.put("record_id", b.s("record_id"));
        d.put("peer_info", peerInfo(b, uid));
        msg(uid, b.s("pk_type").equals("invite") ? MSG_INVITE_PK : MSG_MATCHED, d);
    }

    /** The invitation's chat message shows the answer (record_status not "1" ends its buttons); the notice is done. */
    void invitationDone(Rec b, String status) {
        for (Rec c : store.chatMsgs) {
            if (c.s("msg_id").equals(b.s("msg_id"))) c.strMap("extra").put("record_status", status);
        }
        Rec n = store.notices.get(b.s("notice_id"));
        if (n != null) n.put("notice_status", MeApi.STATUS_DONE);
    }

    /** The battle from the user's side: the current question, both scores, the peer. */
    Map<String, Object> state(Rec b, String uid) {
        Rec q = b.recs("questions").get((int) Math.min(b.l("q"), b.recs("questions").size() - 1));
        Map<String, Object> list = Api.obj();
        list.put("pw_id", q.s("pw_id"));
        list.put("store_id", q.s("pw_id"));
        list.put("words_id", q.s("words_id"));
        list.put("words_name", q.s("words_name"));
        list.put("words_text", q.list("words_text"));
        list.put("record_id", b.s("record_id"));
        list.put("course_id", Api.parseOr(b.s("course_id"), 0));
        list.put("cs_id", 0);
        list.put("ms", System.currentTimeMillis());
        list.put("red_score", RED_HP);
        Map<String, Object> m = Api.obj();
        String side = side(b, uid);
        String peer = peerOf(b, uid);
        m.put("record_id", b.s("record_id"));
        m.put("user_id", uid);
        m.put("user_score", b.l("hp_" + side));
        m.put("peer_score", b.l("hp_" + (side.equals("a") ? "b" : "a")));
        m.put("red_score", RED_HP);
        m.put("ms", System.currentTimeMillis());
        m.put("ref_user_id", Api.parseOr(peer, 0));
        m.put("second", SECONDS);
        m.put("peer_info", peerInfo(b, uid));
        m.put("list", list);
        return m;
    }

    /** PkResult from the user's side. */
    Map<String, Object> result(Rec b, String uid) {
        String side = side(b, uid);
        Map<String, Object> m = Api.obj();
        m.put("winner", b.s("winner"));
        m.put("user_score", b.l("hp_" + side));
        m.put("peer_score", b.l("hp_" + (side.equals("a") ? "b" : "a")));
        m.put("time", Math.max(0, (b.l("end_ms") - (b.l("start_ms") == 0 ? b.l("end_ms") : b.l("start_ms"))) / 1000));
        m.put("ms", System.currentTimeMillis());
        return m;
    }

    Map<String, Object> peerInfo(Rec b, String uid) {
        String peer = peerOf(b, uid);
        Rec u = store.user(peer);
        if (u != null) return api.userView(u, store.user(uid));
        Map<String, Object> m = api.goneUser(peer);
        if (peer.equals(MACHINE)) {
            m.put("user_name", "单词机器人");
            m.put("user_icon", api.url("files/img/pk_robot.png"));
            m.put("user_sex", 1);
        }
        m.put("user_nickname", "");
        return m;
    }

    /** The battle named by record_id, which the user takes part in. */
    Rec record(Req r, Rec me) {
        for (Rec b : store.table("pk_records")) {
            if (!b.s("record_id").equals(r.p("record_id"))) continue;
            if (!players(b).contains(me.s("user_id"))) throw Api.err("不是你的对战");
            return b;
        }
        throw Api.err("对战不存在");
    }

    /** The users (not the machine) of the battle. */
    static List<String> players(Rec b) {
        List<String> l = new ArrayList<>();
        for (String k : new String[]{"user_a", "user_b"}) {
            if (!b.s(k).isEmpty() && !b.s(k).equals(MACHINE)) l.add(b.s(k));
        }
        return l;
    }

    static String side(Rec b, String uid) {
        return b.s("user_a").equals(uid) ? "a" : "b";
    }

    static String peerOf(Rec b, String uid) {
        return b.s("user_a").equals(uid) ? b.s("user_b") : b.s("user_a");
    }

    /** new_msg to the user: {"code":0,"type":type,"data":data} as a JSON string, as both clients read it. */
    void msg(String uid, int type, Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("type", type);
        m.put("data", data);
        api.push(uid, "new_msg", BackendStandIn.GSON.toJson(m));
    }
}
