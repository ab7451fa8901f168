// Stands in for the app's backend: the paths of Generation A's me, friends, messages, chat and settings.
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

/**
 * Friends are users who hold each other in their "friends" lists; a friend request is a notice (type 1, flag 1,
 * status 3) until it is answered. A follow gets its fans_id from the follower's "follow_ids". Notices are stored with
 * user_id = the receiver and ref_user_id = the sender; their view names the sender as user_id (both clients open
 * the sender from it). Tables: "groups" {group_id, user_id (owner), group_name, members}, "shares" {share_id,
 * user_id, course_id, course_flag, share_content, group_id, operate_dt, zans [{sw_id, user_id, operate_dt}]},
 * "word_checks" {wc_id, words_id, course_id, user_id (proposer), wc_status, wc_json, wc_content}, "service"
 * {service_tel, service_wechat}, "app_share" {title, url}.
 */
final class MeApi {
    static final int NOTICE_SYS = 0, NOTICE_USER = 1, NOTICE_REPLY = 3, NOTICE_PRAISE = 4;
    static final int FLAG_FRIEND_REQ = 1, FLAG_FRIEND_AGREED = 2;
    static final int STATUS_UNREAD = 1, STATUS_DONE = 2, STATUS_TODO = 3;

    private final Api api;
    private final Store store;

    MeApi(Api api) {
        this.api = api;
        this.store = api.store;
        store.mergeSeed("/backend/seed-me.json");
    }

    void addRoutes(Map<String, Handler> routes) {
        // friends, follows (§2.2)
        routes.put("/api/user/search", this::search);
        routes.put("/api/user/friend", this::friends);
        routes.put("/api/user/add", this::addFriend);
        routes.put("/api/user/friendAgree", this::friendAgree);
        routes.put("/api/user/friendDel", this::friendDel);
        routes.put("/api/user/editNicknameByUserId", this::setRemark);
        routes.put("/api/user/del_reply", this::delReply);
        routes.put("/api/fans/index", r -> followList(r, true));
        routes.put("/api/fans/user", r -> followList(r, false));
        routes.put("/api/fans/edit", this::follow);
        // groups, feed (§2.3)
        routes.put("/api/group/index", this::groups);
        routes.put("/api/group/getUserListByGroupId", this::groupMembers);
        routes.put("/api/group/edit", this::groupEdit);
        routes.put("/api/group/del", this::groupDel);
        routes.put("/api/share/index", this::feeds);
        routes.put("/api/share/user", this::feeds);
        routes.put("/api/notice/info", this::feeds);
        routes.put("/api/share/zan", this::feedZan);
        routes.put("/api/share/del", this::feedDel);
        routes.put("/api/share/delZan", this::feedZanMsgDel);
        routes.put("/api/share/url", r -> one("app_share"));
        routes.put("/api/setting/service", r -> one("service"));
        // notices and chat (§2.8)
        routes.put("/api/notice/index", r -> notices(r, false));
        routes.put("/api/notice/user", r -> notices(r, true));
        routes.put("/api/notice/reply", r -> zanMsgs(r, NOTICE_REPLY));
        routes.put("/api/notice/praise", r -> zanMsgs(r, NOTICE_PRAISE));
        routes.put("/api/notice/share", this::feedZanMsgs);
        routes.put("/api/notice/readNotice", this::readNotice);
        routes.put("/api/notice/del", this::delNotice);
        routes.put("/api/chat/msg", this::chatMsgs);
        routes.put("/api/chat/send", this::chatSend);
        // a proposed word change, reviewed by the course's owner (or an admin)
        routes.put("/api/words/check_info", this::checkInfo);
        routes.put("/api/words/check_done", this::checkDone);
    }

    // ================================================================ users, friends, follows

    /** By user ID or phone (exactly), or by a part of the name. */
    Object search(Req r) {
        Rec me = api.me(r);
        String kw = r.p("keyword").trim();
        if (kw.isEmpty()) throw Api.err("请输入搜索内容");
        List<Object> l = new ArrayList<>();
        for (Rec u : store.users.values()) {
            if (kw.equals(u.s("user_id")) || kw.equals(u.s("user_phone"))
                    || u.s("user_name").toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) {
                l.add(api.userView(u, me));
            }
        }
        if (l.isEmpty() && r.isPost()) throw Api.err("未搜索到用户信息"); // Gen B shows no toast for this one
        return l;
    }

    boolean friends(Rec a, Rec b) {
        return a.list("friends").contains(b.s("user_id")) && b.list("friends").contains(a.s("user_id"));
    }

    /** My friends (with is_online), paged by the last user_id. */
    Object friends(Req r) {
        Rec me = api.me(r);
        List<Rec> l = new ArrayList<>();
        for (String id : me.list("friends")) {
            Rec u = store.user(id);
            if (u != null && friends(me, u)) l.add(u);
        }
        List<Object> out = new ArrayList<>();
        for (Rec u : Api.page(r, l, "user_id")) out.add(api.userView(u, me));
        return out;
    }

    Rec other(Req r, Rec me) {
        String uid = r.has("uid") ? r.p("uid") : r.p("user_id");
        Rec u = store.user(uid);
        if (u == null) throw Api.err("用户不存在");
        if (u == me) throw Api.err("不能对自己操作");
        return u;
    }

    /** A friend request: a notice to uid that waits for an answer (one open request per pair). */
    Object addFriend(Req r) {
        Rec me = api.me(r);
        Rec u = other(r, me);
        if (friends(me, u)) throw Api.err("你们已经是好友了");
        for (Rec n : store.noticesOf(u.s("user_id"))) {
            if (n.l("notice_flag") == FLAG_FRIEND_REQ && n.s("ref_user_id").equals(me.s("user_id"))
                    && n.l("notice_status") == STATUS_TODO) return Api.obj();
        }
        notify(u.s("user_id"), me.s("user_id"), NOTICE_USER, FLAG_FRIEND_REQ, "好友请求",
                me.s("user_name") + "请求添加您为好友", null).put("notice_status", STATUS_TODO);
        return Api.obj();
    }

    /** Answers the request of uid (notice_id): 2 agree (both become friends, uid is told), 3 refuse. */
    Object friendAgree(Req r) {
        Rec me = api.me(r);
        Rec u = other(r, me);
        String st = r.p("friend_status");
        if (!st.equals("2") && !st.equals("3")) throw Api.err("参数错误: friend_status");
        Rec n = store.notices.get(r.p("notice_id"));
        if (n == null || !n.s("user_id").equals(me.s("user_id")) || n.l("notice_flag") != FLAG_FRIEND_REQ
                || !n.s("ref_user_id").equals(u.s("user_id"))) throw Api.err("好友请求不存在");
        if (n.l("notice_status") != STATUS_TODO) throw Api.err("已处理过此消息");
        n.put("notice_status", STATUS_DONE);
        n.put("notice_read", 1);
        if (st.equals("2")) {
            if (!me.list("friends").contains(u.s("user_id"))) me.list("friends").add(u.s("user_id"));
            if (!u.list("friends").contains(me.s("user_id"))) u.list("friends").add(me.s("user_id"));
            notify(u.s("user_id"), me.s("user_id"), NOTICE_USER, FLAG_FRIEND_AGREED, "好友通知",
                    me.s("user_name") + "同意了您的好友请求", null);
        }
        return Api.obj();
    }

    Object friendDel(Req r) {
        Rec me = api.me(r);
        Rec u = other(r, me);
        if (!friends(me, u)) throw Api.err("对方不是您的好友");
        me.list("friends").remove(u.s("user_id"));
        u.list("friends").remove(me.s("user_id"));
        return Api.obj();
    }

    /** My remark name for another user ("" removes it). */
    Object setRemark(Req r) {
        Rec me = api.me(r);
        Rec u = other(r, me);
        String nick = r.p("user_nickname").trim();
        if (nick.length() > 20) throw Api.err("备注不能超过20个字");
        if (nick.isEmpty()) me.strMap("remarks").remove(u.s("user_id"));
        else me.strMap("remarks").put(u.s("user_id"), nick);
        return Api.obj();
    }

    String followId(Rec follower, String followee) {
        return follower.strMap("follow_ids").computeIfAbsent(followee, k -> store.newId());
    }

    /** follows: the users I follow; else my fans. Each with its fans_id, the newest first, paged by last_id. */
    Object followList(Req r, boolean follows) {
        Rec me = api.me(r);
        List<Rec> l = new ArrayList<>();
        for (Rec u : Store.copy(store.users.values())) {
            Rec follower = follows ? me : u, followee = follows ? u : me;
            if (!follower.list("follows").contains(followee.s("user_id"))) continue;
            Rec e = new Rec();
            e.put("fans_id", followId(follower, followee.s("user_id")));
            e.put("user", u);
            l.add(e);
        }
        l.sort(Comparator.comparingLong((Rec e) -> e.l("fans_id")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec e : Api.page(r, l, "fans_id")) {
            Map<String, Object> m = api.userView((Rec) e.get("user"), me);
            m.put("fans_id", e.l("fans_id"));
            out.add(m);
        }
        return out;
    }

    Object follow(Req r) {
        Rec me = api.me(r);
        Rec u = other(r, me);
        String to = r.p("to_follow");
        if (!to.equals("1") && !to.equals("0")) throw Api.err("参数错误: to_follow");
        List<String> follows = me.list("follows");
        if (to.equals("1") && !follows.contains(u.s("user_id"))) {
            follows.add(u.s("user_id"));
            me.strMap("follow_ids").put(u.s("user_id"), store.newId());
        } else if (to.equals("0")) {
            follows.remove(u.s("user_id"));
            me.strMap("follow_ids").remove(u.s("user_id"));
        }
        return Api.obj();
    }

    // ================================================================ groups

    Rec group(Req r, Rec me, boolean own) {
        for (Rec g : store.table("groups")) {
            if (!g.s("group_id").equals(r.p("group_id"))) continue;
            if (own ? g.s("user_id").equals(me.s("user_id")) : g.list("members").contains(me.s("user_id"))) return g;
        }
        throw Api.err("群组不存在");
    }

    /** The groups I am in. */
    Object groups(Req r) {
        Rec me = api.me(r);
        List<Object> l = new ArrayList<>();
        for (Rec g : store.table("groups")) {
            if (!g.list("members").contains(me.s("user_id"))) continue;
            Map<String, Object> m = Api.obj();
            m.put("group_id", g.s("group_id"));
            m.put("user_id", g.s("user_id"));
            m.put("group_name", g.s("group_name"));
            m.put("group_num", g.list("members").size());
            l.add(m);
        }
        return l;
    }

    Object groupMembers(Req r) {
        Rec me = api.me(r);
        List<Object> l = new ArrayList<>();
        for (String id : group(r, me, false).list("members")) {
            Rec u = store.user(id);
            if (u != null) l.add(api.userView(u, me));
        }
        return l;
    }

    /** group_id "" makes a group of mine; the owner is always a member, the others must be my friends. */
    Object groupEdit(Req r) {
        Rec me = api.me(r);
        String name = r.p("group_name").trim();
        if (name.isEmpty()) throw Api.err("请输入群组名称");
        Set<String> members = new LinkedHashSet<>();
        members.add(me.s("user_id"));
        for (String id : Store.split(r.p("uid"))) {
            Rec u = store.user(id);
            if (u == null || (u != me && !friends(me, u))) throw Api.err("只能添加好友为群组成员");
            members.add(id);
        }
        Rec g;
        if (r.p("group_id").isEmpty()) {
            g = new Rec();
            g.put("group_id", store.newId());
            g.put("user_id", me.s("user_id"));
            store.table("groups").add(g);
        } else {
            g = group(r, me, true);
        }
        g.put("group_name", name);
        g.put("members", new ArrayList<>(members));
        return Api.obj();
    }

    Object groupDel(Req r) {
        Rec me = api.me(r);
        store.table("groups").remove(group(r, me, true));
        return Api.obj();
    }

    // ================================================================ the share feed

    /**
     * share_id: that one share; uid: that user's shares; else the shares of me, my friends and the users I follow.
     * The newest first, paged by last_id.
     */
    Object feeds(Req r) {
        Rec me = api.me(r);
        List<Rec> l = new ArrayList<>();
        for (Rec s : store.table("shares")) {
            String by = s.s("user_id");
            if (r.has("share_id")) {
                if (!s.s("share_id").equals(r.p("share_id"))) continue;
            } else if (r.has("uid")) {
                if (!by.equals(r.p("uid"))) continue;
            } else if (!by.equals(me.s("user_id")) && !me.list("follows").contains(by)
                    && !me.list("friends").contains(by)) {
                continue;
            }
            l.add(s);
        }
        if (r.has("share_id") && l.isEmpty()) throw Api.err("动态不存在");
        l.sort(Comparator.comparingLong((Rec s) -> s.l("operate_dt")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec s : Api.page(r, l, "share_id")) out.add(feedView(s, me));
        return out;
    }

    /** Deletes a comment: type 1 on a post, 2 on a course. */
    Object delReply(Req r) {
        Rec me = api.me(r);
        if (r.p("type").equals("1")) CommunityApi.deleteReply(store, me, r.p("reply_id"));
        else CoursesApi.deleteReply(store, me, r.p("reply_id"));
        return Api.obj();
    }

    Map<String, Object> feedView(Rec s, Rec me) {
        Rec by = store.user(s.s("user_id"));
        Map<String, Object> m = by == null ? api.goneUser(s.s("user_id")) : api.userView(by, me);
        Rec c = store.course(s.s("course_id"));
        m.put("share_id", s.s("share_id"));
        m.put("share_content", s.s("share_content"));
        m.put("operate_dt", s.l("operate_dt"));
        m.put("course_id", s.s("course_id"));
        m.put("course_flag", c == null ? s.l("course_flag") : c.l("course_flag") == 0 ? 1 : c.l("course_flag"));
        m.put("course_name", c == null ? s.s("course_name") : c.s("course_name"));
        List<Object> zans = new ArrayList<>();
        for (Rec z : s.recs("zans")) {
            Rec u = store.user(z.s("user_id"));
            if (u != null) zans.add(api.userView(u, me));
        }
        m.put("user_list", zans);
        return m;
    }

    Rec share(Req r) {
        for (Rec s : store.table("shares")) if (s.s("share_id").equals(r.p("share_id"))) return s;
        throw Api.err("动态不存在");
    }

    Object feedZan(Req r) {
        Rec me = api.me(r);
        Rec s = share(r);
        for (Rec z : s.recs("zans")) if (z.s("user_id").equals(me.s("user_id"))) throw Api.err("已点过赞啦");
        Rec z = new Rec();
        z.put("sw_id", store.newId());
        z.put("user_id", me.s("user_id"));
        z.put("operate_dt", Store.now());
        s.recs("zans").add(z);
        return Api.obj();
    }

    Object feedDel(Req r) {
        Rec me = api.me(r);
        Rec s = share(r);
        if (!s.s("user_id").equals(me.s("user_id"))) throw Api.err("只能删除自己的动态");
        store.table("shares").remove(s);
        return Api.obj();
    }

    /** The likes others gave my shares, as like messages (those I deleted are left out). */
    Object feedZanMsgs(Req r) {
        Rec me = api.me(r);
        List<Rec> l = new ArrayList<>();
        for (Rec s : store.table("shares")) {
            if (!s.s("user_id").equals(me.s("user_id"))) continue;
            for (Rec z : s.recs("zans")) {
                if (z.s("user_id").equals(me.s("user_id")) || Boolean.TRUE.equals(z.get("deleted"))) continue;
                Rec e = new Rec(z);
                e.put("share", s);
                l.add(e);
            }
        }
        l.sort(Comparator.comparingLong((Rec e) -> e.l("sw_id")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec e : Api.page(r, l, "sw_id")) {
            Rec s = (Rec) e.get("share");
            Map<String, Object> m = sender(e.s("user_id"), me);
            m.put("sw_id", e.s("sw_id"));
            m.put("notice_type", NOTICE_PRAISE);
            m.put("share_id", s.s("share_id"));
            m.put("share_content", s.s("share_content"));
            m.put("operate_dt", e.l("operate_dt"));
            out.add(m);
        }
        return out;
    }

    Object feedZanMsgDel(Req r) {
        Rec me = api.me(r);
        for (Rec s : store.table("shares")) {
            if (!s.s("user_id").equals(me.s("user_id"))) continue;
            for (Rec z : s.recs("zans")) {
                if (z.s("sw_id").equals(r.p("sw_id"))) {
                    z.put("deleted", true);
                    return Api.obj();
                }
            }
        }
        throw Api.err("消息不存在");
    }

    /** The first record of a seed table (app-wide settings). */
    Object one(String table) {
        List<Rec> l = store.table(table);
        return l.isEmpty() ? Api.obj() : new Rec(l.get(0));
    }

    // ================================================================ notices

    /** Stores a notice to a user from another ("0" = the system) and returns it. */
    Rec notify(String to, String from, int type, int flag, String title, String content, Map<String, Object> extra) {
        Rec n = new Rec();
        n.put("notice_id", store.newId());
        n.put("user_id", to);
        n.put("ref_user_id", from);
        n.put("notice_type", type);
        n.put("notice_flag", flag);
        n.put("notice_title", title);
        n.put("notice_content", content);
        n.put("notice_status", STATUS_UNREAD);
        n.put("notice_read", 0);
        n.put("operate_dt", Store.now());
        if (extra != null) n.put("extra", extra);
        store.notices.put(n.s("notice_id"), n);
        return n;
    }

    /** The sender's user fields: a user, or the system ("0"). */
    Map<String, Object> sender(String id, Rec me) {
        Rec u = store.user(id);
        if (u != null) return api.userView(u, me);
        Map<String, Object> m = api.goneUser(id);
        m.put("user_nickname", "");
        return m;
    }

    Map<String, Object> noticeView(Rec n, Rec me) {
        Map<String, Object> m = Api.obj();
        Map<String, Object> from = sender(n.s("ref_user_id"), me);
        m.put("notice_id", n.s("notice_id"));
        m.put("notice_type", n.l("notice_type"));
        m.put("notice_flag", n.l("notice_flag"));
        m.put("notice_title", n.s("notice_title"));
        m.put("notice_content", n.s("notice_content"));
        m.put("notice_status", n.l("notice_status") == 0 ? STATUS_UNREAD : n.l("notice_status"));
        m.put("notice_read", n.l("notice_read"));
        m.put("user_id", n.s("ref_user_id"));
        m.put("user_name", from.get("user_name"));
        m.put("user_nickname", from.get("user_nickname"));
        m.put("user_icon", from.get("user_icon"));
        m.put("user_sex", from.get("user_sex"));
        m.put("ref_user_id", n.s("user_id"));
        m.put("record_id", n.s("record_id"));
        Map<String, Object> extra = Api.obj();
        if (n.get("extra") instanceof Map) for (Map.Entry<String, String> e : n.strMap("extra").entrySet()) extra.put(e.getKey(), e.getValue());
        m.put("extra", extra);
        m.put("operate_dt", n.l("operate_dt"));
        return m;
    }

    List<Rec> myNotices(Req r, Rec me, Set<Long> types) {
        List<Rec> l = new ArrayList<>();
        for (Rec n : store.noticesOf(me.s("user_id"))) if (types.contains(n.l("notice_type"))) l.add(n);
        return Api.page(r, l, "notice_id");
    }

    /** user: friend requests and answers, shares and PK invitations (types 1, 2); else system notices (type 0). */
    Object notices(Req r, boolean user) {
        Rec me = api.me(r);
        List<Object> out = new ArrayList<>();
        for (Rec n : myNotices(r, me, user ? Set.of(1L, 2L) : Set.of(0L))) out.add(noticeView(n, me));
        return out;
    }

    /** Replies (type 3) or likes (type 4) as like messages. */
    Object zanMsgs(Req r, int type) {
        Rec me = api.me(r);
        List<Object> out = new ArrayList<>();
        for (Rec n : myNotices(r, me, Set.of((long) type))) out.add(noticeView(n, me));
        return out;
    }

    Rec myNotice(Req r, Rec me) {
        Rec n = store.notices.get(r.p("notice_id"));
        if (n == null || !n.s("user_id").equals(me.s("user_id"))) throw Api.err("消息不存在");
        return n;
    }

    Object readNotice(Req r) {
        Rec n = myNotice(r, api.me(r));
        n.put("notice_read", 1);
        if (n.l("notice_status") != STATUS_TODO) n.put("notice_status", STATUS_DONE);
        return Api.obj();
    }

    Object delNotice(Req r) {
        store.notices.remove(myNotice(r, api.me(r)).s("notice_id"));
        return Api.obj();
    }

    // ================================================================ chat

    static Map<String, Object> chatView(Rec c, String viewerId) {
        Map<String, Object> m = Api.obj();
        m.put("msg_id", c.s("msg_id"));
        m.put("from_user_id", c.s("from_user_id"));
        m.put("to_user_id", c.s("to_user_id"));
        m.put("type", c.s("type").isEmpty() ? "chat" : c.s("type"));
        m.put("content", c.s("content"));
        m.put("course_id", c.s("course_id"));
        m.put("words_id", c.s("words_id"));
        Map<String, Object> extra = Api.obj();
        if (c.get("extra") instanceof Map) for (Map.Entry<String, String> e : c.strMap("extra").entrySet()) extra.put(e.getKey(), e.getValue());
        m.put("extra", extra);
        m.put("is_read", c.l("is_read"));
        m.put("is_self", c.s("from_user_id").equals(viewerId) ? 1 : 0);
        m.put("create_dt", Api.dateTime(c.l("create_dt")));
        m.put("read_dt", c.l("read_dt") == 0 ? "" : Api.dateTime(c.l("read_dt")));
        return m;
    }

    /** The talk with user_id: the page_size messages before last_id (all when ""), oldest first; read from now. */
    Object chatMsgs(Req r) {
        Rec me = api.me(r);
        String uid = me.s("user_id");
        Rec peer = other(r, me);
        List<Rec> l = new ArrayList<>();
        for (Rec c : store.chatMsgs) {
            boolean mine = c.s("from_user_id").equals(uid) && c.s("to_user_id").equals(peer.s("user_id"));
            boolean theirs = c.s("to_user_id").equals(uid) && c.s("from_user_id").equals(peer.s("user_id"));
            if (!mine && !theirs) continue;
            if (!r.p("last_id").isEmpty() && Api.parseOr(c.s("msg_id"), 0) >= Api.parseOr(r.p("last_id"), 0)) continue;
            l.add(c);
        }
        int size = (int) Math.max(1, Api.parseOr(r.p("page_size"), 50));
        List<Object> list = new ArrayList<>();
        for (Rec c : l.subList(Math.max(0, l.size() - size), l.size())) {
            list.add(chatView(c, uid));
            if (c.s("to_user_id").equals(uid) && c.l("is_read") == 0) {
                c.put("is_read", 1);
                c.put("read_dt", Store.now());
            }
        }
        Map<String, Object> m = Api.obj();
        m.put("user", api.userView(peer, me));
        m.put("list", list);
        return m;
    }

    /** Stores the message and pushes it to the receiver's sockets (event chat). */
    Object chatSend(Req r) {
        Rec me = api.me(r);
        Rec to = store.user(r.p("to_user_id"));
        if (to == null) throw Api.err("用户不存在");
        String type = r.p("type").isEmpty() ? "chat" : r.p("type");
        if (!type.equals("chat") && !type.equals("image")) throw Api.err("消息类型错误");
        if (r.p("content").trim().isEmpty()) throw Api.err("请输入消息内容");
        Rec c = new Rec();
        c.put("msg_id", store.newId());
        c.put("from_user_id", me.s("user_id"));
        c.put("to_user_id", to.s("user_id"));
        c.put("type", type);
        c.put("content", r.p("content"));
        c.put("course_id", r.p("course_id"));
        c.put("words_id", r.p("words_id"));
        c.put("is_read", 0);
        c.put("create_dt", Store.now());
        store.chatMsgs.add(c);
        api.push(to.s("user_id"), "chat", BackendStandIn.GSON.toJson(chatView(c, to.s("user_id"))));
        return chatView(c, me.s("user_id"));
    }

    // ================================================================ word changes

    Rec wordCheck(Req r) {
        for (Rec c : store.table("word_checks")) if (c.s("wc_id").equals(r.p("wc_id"))) return c;
        throw Api.err("修改申请不存在");
    }

    Object checkInfo(Req r) {
        api.me(r);
        Rec c = wordCheck(r);
        Map<String, Object> m = Api.obj();
        for (String k : new String[]{"wc_id", "words_id", "course_id", "wc_json", "wc_content"}) m.put(k, c.s(k));
        m.put("wc_status", c.l("wc_status"));
        List<Object> l = new ArrayList<>();
        l.add(m);
        return l;
    }

    /**
     * The course's owner (or an admin) passes (1: the proposed fields replace the word's) or rejects (2, with a
     * reason) a change; the proposer gets a system notice of it.
     */
    Object checkDone(Req r) {
        Rec me = api.me(r);
        Rec c = wordCheck(r);
        Rec course = store.course(c.s("course_id"));
        if (me.l("admin_id") <= 0 && (course == null || !course.s("user_id").equals(me.s("user_id")))) {
            throw Api.err("只有课程作者可以审核");
        }
        if (c.l("wc_status") != 0) throw Api.err("已审核过");
        String st = r.p("wc_status");
        if (!st.equals("1") && !st.equals("2")) throw Api.err("参数错误: wc_status");
        if (st.equals("2") && r.p("wc_content").trim().isEmpty()) throw Api.err("请输入原因");
        Rec w = store.word(c.s("words_id"));
        if (w == null) throw Api.err("单词不存在");
        if (st.equals("1")) {
            Map<String, Object> proposed = BackendStandIn.parseObject(c.s("wc_json"));
            for (Map.Entry<String, Object> e : proposed.entrySet()) {
                String k = e.getKey();
                if (k.equals("words_id") || k.equals("course_id") || k.equals("cs_id") || k.equals("user_id")) continue;
                if (k.equals("words_img")) w.put(k, Store.split(Store.str(e.getValue())));
                else if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) w.put(k, e.getValue());
            }
            w.put("operate_dt", Store.now());
        }
        c.put("wc_status", Long.parseLong(st));
        c.put("wc_content", r.p("wc_content"));
        for (Rec n : store.notices.values()) {
            if (n.s("user_id").equals(me.s("user_id")) && n.strMap("extra").getOrDefault("wc_id", "").equals(c.s("wc_id"))) {
                n.put("notice_status", STATUS_DONE);
                n.put("notice_read", 1);
            }
        }
        notify(c.s("user_id"), me.s("user_id"), NOTICE_SYS, 0, "单词修改审核",
                "您对单词" + w.s("words_name") + "的修改" + (st.equals("1") ? "已通过审核" : "未通过审核：" + r.p("wc_content")), null);
        return Api.obj();
    }
}
