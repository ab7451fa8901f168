// Stands in for the app's backend (and its SMS gateway): the /api/... paths and the JSON shapes both app generations read.
package backend;

import backend.BackendStandIn.ApiError;
import backend.BackendStandIn.FilePart;
import backend.BackendStandIn.Handler;
import backend.BackendStandIn.Req;
import backend.BackendStandIn.WithRoot;
import backend.Store.Rec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import socket.SocketStandIn;

/**
 * The paths. Each handler reads the merged parameters and the store, changes the store, and returns the data of the
 * answer, or throws ApiError. Shapes follow what the two clients parse: Gen B with Gson (objects stay objects, lists
 * stay lists, is_selected/position/is_draft are booleans, words_img is a list), Gen A with Jackson into int/long
 * fields (numbers are sent for those, words_img is a comma string on the paths only Gen A calls). Every picture and
 * sound URL is absolute, under this server's base URL.
 */
final class Api {
    static final int CODE_ERROR = 1;
    /** A bad chapter number on /api/words/part (Gen A toasts 章节ID错误). */
    static final int CODE_BAD_CHAPTER = 10;
    /** No session, or a token or cookie that is unknown. */
    static final int CODE_LOGIN = 401;
    static final int CODE_NO_PATH = 404;

    private static final String SYSTEM_NAME = "碰词儿官方";

    final Store store;
    final String base;
    /** Gen B's word entries, which its editor saves through the Gen A path /api/words/edit. */
    final StudyApi study;
    /** The socket stand-in that live events (chat, PK battles) go through; null when none was started. */
    SocketStandIn socket;
    /** What areas do when a user's socket logs in (PK: pairing the users who wait for a match). */
    final List<java.util.function.Consumer<String>> socketLogins = new ArrayList<>();
    /** Path → handler; a path registered twice (by two areas) stops the stand-in at its start. */
    @SuppressWarnings("serial")
    final Map<String, Handler> routes = new LinkedHashMap<>() {
        @Override
        public Handler put(String path, Handler h) {
            if (containsKey(path)) throw new IllegalStateException("path registered twice: " + path);
            return super.put(path, h);
        }
    };

    Api(Store store, String baseUrl) {
        this.store = store;
        this.base = baseUrl;

        // account (§2.1)
        routes.put("/api/login/sendWithCaptcha", this::sendWithCaptcha);
        routes.put("/api/login/login", this::login);
        routes.put("/api/login/register", this::register);
        routes.put("/api/login/repwd", this::repwd);
        routes.put("/api/login/auth", this::auth);
        routes.put("/api/user/bindPhone", this::bindPhone);
        routes.put("/api/login/logout", this::logout);
        routes.put("/api/user/destroy", this::destroy);
        routes.put("/api/user/umengToken", this::umengToken);
        routes.put("/api/update/android", this::updateCheck);
        // user (§2.1, §2.2)
        routes.put("/api/user/info", this::myInfo);
        routes.put("/api/user/getInfoByUserId", this::infoByUserId);
        routes.put("/api/user/edit", this::edit);
        routes.put("/api/user/getLevel", r -> levels());
        routes.put("/api/user/personalPush", this::personalPush);
        routes.put("/api/user/getIntrest", this::getInterest);
        routes.put("/api/user/setIntrest", this::setInterest);
        routes.put("/api/label/index", this::labelIndex);
        routes.put("/api/user/getPrompt", this::prompt);
        routes.put("/api/upload/index", this::upload);
        // what the home screens load at start-up
        routes.put("/api/user/getCurrentCourse", this::currentCourse);
        routes.put("/api/user/course", this::userCourses);
        routes.put("/api/course/getPart", this::coursePart);
        routes.put("/api/course/info", this::courseInfo);
        routes.put("/api/course/index", this::courseIndex);
        routes.put("/api/course/studyRecommend", this::studyRecommend);
        routes.put("/api/courseCollect/index", this::courseCollectIndex);
        routes.put("/api/good/index", this::goodIndex);
        routes.put("/api/words/words_info", this::wordsInfo);
        routes.put("/api/words/part", this::wordsPart);
        routes.put("/api/words/index", this::wordsIndex);
        routes.put("/api/words/listWithSections", this::listWithSections);
        routes.put("/api/words/immersion_pull", this::immersionPull);
        routes.put("/api/words/followedUserUpdate", this::followedUserUpdate);
        routes.put("/api/wordsCollect/index", this::wordsCollectIndex);
        routes.put("/api/chat/friend", this::chatFriends);
        // each area's paths: a file of its own, with its own seed data
        study = new StudyApi(this);
        study.addRoutes(routes);
        new PlayApi(this).addRoutes(routes);
        new PkApi(this).addRoutes(routes);
        new LearnApi(this).addRoutes(routes);
        new QuizApi(this).addRoutes(routes);
        new CoursesApi(this).addRoutes(routes);
        new CommunityApi(this).addRoutes(routes);
        new MeApi(this).addRoutes(routes);
    }

    Object handle(Req r) {
        Handler h = routes.get(r.path);
        if (h == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (e.getKey().equalsIgnoreCase(r.path)) h = e.getValue();
            }
        }
        if (h == null) throw new ApiError(CODE_NO_PATH, "接口不存在: " + r.path);
        return h.handle(r);
    }

    /**
     * Pushes the event to the user's sockets through the socket stand-in: new_msg takes a JSON string, chat a ChatMsg
     * (a JSON string or a map). False when the user is offline or no socket stand-in runs.
     */
    boolean push(String userId, String event, Object data) {
        return socket != null && socket.push(userId, event, data);
    }

    // ================================================================ sessions

    /** The logged-in user: the first token of the request that names a session. */
    Rec meOrNull(Req r) {
        for (String t : r.tokens()) {
            Rec u = store.user(store.sessions.get(t));
            if (u != null) return u;
        }
        return null;
    }

    Rec me(Req r) {
        Rec u = meOrNull(r);
        if (u == null) throw new ApiError(CODE_LOGIN, "登录已失效，请重新登录");
        return u;
    }

    /** The user with a new session: the cookie is set and the token is in the data. */
    Map<String, Object> loggedIn(Req r, Rec u, String token) {
        if (token == null) token = store.newSession(u.s("user_id"));
        r.setCookies.add(BackendStandIn.COOKIE + "=" + token + "; Path=/; HttpOnly");
        Map<String, Object> m = userView(u, u);
        m.put("token", token);
        return m;
    }

    // ================================================================ account

    static final int TYPE_REGISTER = 1, TYPE_LOGIN = 2, TYPE_FORGOT = 3;

    Object sendWithCaptcha(Req r) {
        String phone = phone(r.has("user_phone") ? r.p("user_phone") : r.p("phone"));
        int type = (int) num(r.p("user_type"), "user_type");
        Rec owner = store.userByPhone(phone);
        String forUser = null;
        switch (type) {
            case TYPE_REGISTER:
                if (owner != null) throw err("该手机号已注册，请直接登录");
                break;
            case TYPE_LOGIN: {
                // A code to log in with a registered phone, or, for a logged-in user, to bind a new phone (a session
                // may outlive a client-side logout, so a registered phone always means logging in).
                Rec me = meOrNull(r);
                if (owner == null && me == null) throw err("该手机号未注册");
                if (owner == null || owner == me) forUser = me == null ? null : me.s("user_id");
                break;
            }
            case TYPE_FORGOT:
                if (owner == null) throw err("该手机号未注册");
                break;
            default:
                throw err("验证码类型错误");
        }
        store.sendSms(phone, forUser);
        return obj();
    }

    Object login(Req r) {
        String phone = phone(r.p("user_phone"));
        Rec u = store.userByPhone(phone);
        if (u == null) throw err("该手机号未注册");
        String type = r.p("user_type").isEmpty() ? "1" : r.p("user_type");
        if (type.equals("1")) {
            if (r.p("user_pwd").isEmpty()) throw err("请输入密码");
            if (!r.p("user_pwd").equals(u.s("user_pwd"))) throw err("密码错误");
        } else if (type.equals("2")) {
            String bad = store.checkSms(phone, r.p("user_code"));
            if (bad != null) throw err(bad);
        } else {
            throw err("登录类型错误");
        }
        return loggedIn(r, u, null);
    }

    Object register(Req r) {
        String phone = phone(r.p("user_phone"));
        if (store.userByPhone(phone) != null) throw err("该手机号已注册，请直接登录");
        String pwd = r.p("user_pwd");
        if (pwd.isEmpty()) throw err("请输入密码");
        String bad = store.checkSms(phone, r.p("user_code"));
        if (bad != null) throw err(bad);
        Rec u = newUser();
        u.put("user_phone", phone);
        u.put("user_pwd", pwd);
        u.put("user_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        return loggedIn(r, u, null);
    }

    Object repwd(Req r) {
        String type = r.p("user_type");
        if (type.isEmpty() && r.has("phone")) return bindPhone(r); // Gen B posts its bind-phone form here
        if (type.equals("1")) { // forgot: by SMS code
            String phone = phone(r.p("user_phone"));
            Rec u = store.userByPhone(phone);
            if (u == null) throw err("该手机号未注册");
            String pwd = newPassword(r.p("user_pwd"));
            String bad = store.checkSms(phone, r.p("user_code"));
            if (bad != null) throw err(bad);
            u.put("user_pwd", pwd);
            return obj();
        }
        if (type.equals("2")) { // change: the session's user, by the old password
            Rec u = me(r);
            if (!r.p("old_pwd").equals(u.s("user_pwd"))) throw err("原密码错误");
            u.put("user_pwd", newPassword(r.p("user_pwd")));
            return obj();
        }
        throw err("修改类型错误");
    }

    static String newPassword(String pwd) {
        if (pwd.isEmpty()) throw err("请输入新密码");
        return pwd;
    }

    /** Third-party login: finds or makes the user bound to the identity in json. */
    Object auth(Req r) {
        Map<String, Object> j;
        try {
            j = BackendStandIn.parseObject(r.p("json"));
        } catch (IllegalArgumentException e) {
            throw err("授权信息错误");
        }
        Rec info = new Rec(j);
        String platformId = first(info, "unionid", "uid", "openid");
        boolean facebook = r.p("type").equals("2") || platformId.isEmpty();
        String id = facebook ? info.s("id") : platformId;
        if (id.isEmpty()) throw err("授权信息错误");
        String identity = (facebook ? "fb:" : "wx:") + id;
        Rec u = store.userByIdentity(identity);
        if (u == null) {
            u = newUser();
            u.list("identities").add(identity);
            String name = first(info, "name", "screen_name", "nickname");
            u.put("user_name", name.isEmpty() ? "用户" + u.s("user_id") : name);
            u.put("user_icon", facebook ? picture(j) : first(info, "iconurl", "profile_image_url", "headimgurl"));
            String g = first(info, "gender", "sex").toLowerCase(Locale.ROOT);
            u.put("user_sex", g.equals("男") || g.equals("m") || g.equals("male") || g.equals("1") ? 1
                    : g.equals("女") || g.equals("f") || g.equals("female") || g.equals("2") ? 2 : 0);
        }
        return loggedIn(r, u, null);
    }

    @SuppressWarnings("unchecked")
    static String picture(Map<String, Object> fb) {
        Object p = fb.get("picture");
        if (p instanceof Map) {
            Object d = ((Map<String, Object>) p).get("data");
            if (d instanceof Map) return Store.str(((Map<String, Object>) d).get("url"));
        }
        return p instanceof String ? (String) p : "";
    }

    /**
     * Binds a phone to the session's user; without a session, to the user who asked for the code while logged in
     * (Gen B sends this without its token).
     */
    Object bindPhone(Req r) {
        String phone = phone(r.p("phone"));
        Rec me = meOrNull(r);
        Store.Sms sent = store.sms.get(phone);
        if (me == null && sent != null && !sent.used) me = store.user(sent.forUserId);
        if (me == null) throw new ApiError(CODE_LOGIN, "登录已失效，请重新登录");
        Rec owner = store.userByPhone(phone);
        if (owner != null && owner != me) throw err("该手机号已绑定其他账号");
        String bad = store.checkSms(phone, r.p("code"));
        if (bad != null) throw err(bad);
        me.put("user_phone", phone);
        String token = null;
        for (String t : r.tokens()) if (me.s("user_id").equals(store.sessions.get(t))) token = t;
        return loggedIn(r, me, token);
    }

    Object logout(Req r) {
        for (String t : r.tokens()) store.sessions.remove(t);
        r.setCookies.add(BackendStandIn.COOKIE + "=; Path=/; Max-Age=0");
        return obj();
    }

    /** Deletes the account; its words and courses stay, shown as by a deleted user. */
    Object destroy(Req r) {
        Rec u = me(r);
        String id = u.s("user_id");
        store.users.remove(id);
        store.endSessionsOf(id);
        for (Rec other : store.users.values()) {
            other.list("follows").remove(id);
            other.list("friends").remove(id);
        }
        r.setCookies.add(BackendStandIn.COOKIE + "=; Path=/; Max-Age=0");
        return obj();
    }

    Object umengToken(Req r) {
        me(r).put("push_token", r.p("access_token"));
        return obj();
    }

    /** Gen A's ZUpdater: compares the app's ver with the store's current version. */
    Object updateCheck(Req r) {
        String current = store.app.s("version");
        String ver = r.p("ver");
        boolean newer = !ver.isEmpty() && compareVersions(current, ver) > 0;
        Map<String, Object> m = obj();
        m.put("has_up", newer ? 1 : 0);
        m.put("tip_up", newer ? 1 : 0);
        m.put("force_up", 0);
        m.put("url", newer ? url(store.app.s("apk")) : "");
        m.put("new_ver", current);
        m.put("up_info", store.app.s("up_info"));
        return m;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    // ================================================================ user

    Object myInfo(Req r) {
        Rec u = me(r);
        return userView(u, u);
    }

    Object infoByUserId(Req r) {
        String uid = r.has("uid") ? r.p("uid") : r.p("user_id");
        Rec u = store.user(uid);
        if (u == null && uid.equals("0")) return goneUser(uid); // Gen B asks for the author of every word page
        if (u == null) throw err("用户不存在");
        return userView(u, meOrNull(r));
    }

    /** Changes only the fields sent (an empty name, icon or area is taken as not sent). */
    Object edit(Req r) {
        Rec u = me(r);
        if (!r.p("user_name").isEmpty()) {
            if (r.p("user_name").length() > 20) throw err("昵称不能超过20个字");
            u.put("user_name", r.p("user_name"));
        }
        if (!r.p("user_sex").isEmpty()) {
            long sex = num(r.p("user_sex"), "user_sex");
            if (sex < 0 || sex > 2) throw err("性别错误");
            u.put("user_sex", sex);
        }
        if (!r.p("user_birthdate").isEmpty()) u.put("user_birthdate", num(r.p("user_birthdate"), "user_birthdate"));
        if (!r.p("user_province").isEmpty()) u.put("user_province", num(r.p("user_province"), "user_province"));
        if (!r.p("user_city").isEmpty()) u.put("user_city", num(r.p("user_city"), "user_city"));
        if (r.has("user_intro")) u.put("user_intro", r.p("user_intro"));
        if (!r.p("user_icon").isEmpty()) u.put("user_icon", r.p("user_icon"));
        u.put("operate_dt", Store.now());
        return obj();
    }

    Object levels() {
        List<Object> l = new ArrayList<>();
        for (Rec lv : store.levels) {
            Map<String, Object> m = obj();
            m.put("level_id", lv.s("level_id"));
            m.put("level_name", lv.s("level_name"));
            m.put("min_score", lv.l("min_score"));
            m.put("max_score", lv.l("max_score"));
            l.add(m);
        }
        return l;
    }

    Object personalPush(Req r) {
        Rec u = me(r);
        String v = r.p("is_personal_push");
        if (!v.equals("1") && !v.equals("2")) throw err("参数错误: is_personal_push");
        u.put("is_personal_push", v);
        Map<String, Object> m = obj();
        m.put("is_personal_push", v);
        return m;
    }

    Object getInterest(Req r) {
        Rec u = me(r);
        List<Object> l = new ArrayList<>();
        for (Rec lb : store.labels) if (u.list("interests").contains(lb.s("label_id"))) l.add(labelView(lb, true));
        return l;
    }

    Object setInterest(Req r) {
        Rec u = me(r);
        List<String> ids = Store.split(r.p("course_type"));
        for (String id : ids) {
            if (store.labels.stream().noneMatch(lb -> lb.s("label_id").equals(id))) throw err("兴趣标签不存在: " + id);
        }
        u.put("interests", new ArrayList<>(new LinkedHashSet<>(ids)));
        return obj();
    }

    Object labelIndex(Req r) {
        Rec u = meOrNull(r);
        List<Object> l = new ArrayList<>();
        for (Rec lb : store.labels) l.add(labelView(lb, u != null && u.list("interests").contains(lb.s("label_id"))));
        return l;
    }

    static Map<String, Object> labelView(Rec lb, boolean selected) {
        Map<String, Object> m = obj();
        m.put("label_id", lb.s("label_id"));
        m.put("label_name", lb.s("label_name"));
        m.put("is_selected", selected);
        return m;
    }

    /** Unread counts: notices by kind, and chat messages. */
    Object prompt(Req r) {
        Rec u = me(r);
        int sys = 0, friend = 0, zan = 0, reply = 0;
        for (Rec n : store.noticesOf(u.s("user_id"))) {
            if (n.l("notice_read") != 0) continue;
            switch ((int) n.l("notice_type")) {
                case 0: sys++; break;
                case 3: reply++; break;
                case 4: zan++; break;
                default: friend++;
            }
        }
        Map<String, Object> m = obj();
        m.put("sys_notice", sys);
        m.put("friend_notice", friend);
        m.put("zan_notice", zan);
        m.put("reply_notice", reply);
        m.put("praise_notice", zan);
        m.put("unread_msg", unreadChats(u.s("user_id"), null));
        return m;
    }

    /** Stores the file part (Gen B's file_data, else the first one) and answers its URL as img_path and img_url. */
    Object upload(Req r) {
        me(r);
        FilePart f = r.files.get("file_data");
        if (f == null && !r.files.isEmpty()) f = r.files.values().iterator().next();
        if (f == null || f.bytes.length == 0) throw err("请选择要上传的文件");
        String ext = "";
        int dot = f.fileName.lastIndexOf('.');
        if (dot >= 0) ext = f.fileName.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "");
        if (ext.length() < 2) ext = f.contentType.contains("png") ? ".png" : f.contentType.contains("audio") ? ".mp3" : ".jpg";
        String name = "u" + store.newId() + ext;
        String type = f.contentType.startsWith("application/octet-stream") ? Media.contentType(name) : f.contentType;
        store.uploads.put(name, new Store.Upload(f.bytes, type));
        Map<String, Object> m = obj();
        m.put("img_path", url("files/upload/" + name));
        m.put("img_url", url("files/upload/" + name));
        return m;
    }

    // ================================================================ courses and study

    /**
     * The current course: Course fields flat (Gen A) plus course{…} and the progress (Gen B). course_id is "" when
     * there is none (Gen B: no data). A words_id of that course moves the user's place to it.
     */
    Object currentCourse(Req r) {
        Rec u = me(r);
        Rec c = store.currentCourse(u);
        if (c == null && !r.has("words_id")) return null; // Gen B (it sends no words_id) reads "none" as no data
        if (c == null) {
            Map<String, Object> m = obj();
            m.put("course_id", "");
            m.put("course", null);
            m.put("position", false);
            m.put("part", 0);
            return m;
        }
        Rec w = store.word(r.p("words_id"));
        if (w != null && w.s("course_id").equals(c.s("course_id"))) study(u, c, w.s("words_id"));
        Map<String, Object> m = courseView(c, u, false);
        Rec cur = store.currentWord(u, c);
        Rec p = store.progress(u, c.s("course_id"));
        m.put("course", courseView(c, u, false));
        m.put("part", cur == null ? 1 : store.chapterIndex(u, cur) + 1);
        m.put("words_id", cur == null ? "" : cur.s("words_id"));
        m.put("uw_id", p == null ? "" : p.s("course_id") + "_" + u.s("user_id"));
        m.put("position", p != null && !p.s("words_id").isEmpty());
        return m;
    }

    /** Puts the course first in the user's studied courses, at the word if given, and makes it current. */
    void study(Rec u, Rec c, String wordId) {
        Rec p = store.progress(u, c.s("course_id"));
        if (p == null) {
            p = new Rec();
            p.put("course_id", c.s("course_id"));
            p.put("words_id", "");
            u.recs("study").add(p);
        }
        if (wordId != null) p.put("words_id", wordId);
        p.put("at", Store.now());
        u.put("current_course", c.s("course_id"));
    }

    /**
     * Gen A: uw_type 2 = the courses studied lately; otherwise the user's own, added and studied courses.
     * status 0 = on the square (course_status above 1), 1 = not.
     */
    Object userCourses(Req r) {
        Rec u = me(r);
        Set<Rec> set = new LinkedHashSet<>();
        if (!r.p("uw_type").equals("2")) set.addAll(store.ownCourses(u.s("user_id")));
        if (!r.p("uw_type").equals("2")) for (String id : u.list("add_courses")) if (store.course(id) != null) set.add(store.course(id));
        set.addAll(store.recentCourses(u));
        List<Object> l = new ArrayList<>();
        for (Rec c : set) {
            if (!r.p("status").isEmpty() && r.p("status").equals("0") != c.l("course_status") > 1) continue;
            l.add(courseView(c, u, false));
        }
        return l;
    }

    /** Chapters of a course: Gen A's part info and Gen B's CourseGetPart (sections with their words). */
    Object coursePart(Req r) {
        Rec c = course(r.p("course_id"));
        Rec u = meOrNull(r);
        Map<String, Object> m = courseView(c, u, false);
        Rec cur = u == null ? null : store.currentWord(u, c);
        m.put("current_words_id", cur == null || store.progress(u, c.s("course_id")) == null ? "" : cur.s("words_id"));
        List<Object> secs = sectionViews(c, u);
        m.put("sections", secs);
        m.put("sections_total", secs.size());
        return m;
    }

    Object courseInfo(Req r) {
        return courseView(course(r.p("course_id")), meOrNull(r), !r.p("with_words").isEmpty() && !r.p("with_words").equals("0"));
    }

    /**
     * Course lists. Filters: user_id, my=1 (mine), course_status, course_type, keyword; without user_id/my/status only
     * published courses (status 3). sort 1 = most joined first, else newest first. Paged by page/page_size or
     * last_id.
     */
    Object courseIndex(Req r) {
        Rec me = meOrNull(r);
        String owner = r.p("user_id");
        if (r.p("my").equals("1")) owner = me(r).s("user_id");
        List<Rec> l = new ArrayList<>();
        for (Rec c : store.courses.values()) {
            if (!owner.isEmpty() && !owner.equals(c.s("user_id"))) continue;
            if (!r.p("course_status").isEmpty()) {
                if (!r.p("course_status").equals(c.s("course_status"))) continue;
            } else if (owner.isEmpty() && c.l("course_status") != 3) {
                continue;
            }
            if (!r.p("course_type").isEmpty() && !r.p("course_type").equals(c.s("course_type"))) continue;
            if (!r.p("keyword").isEmpty() && !c.s("course_name").toLowerCase(Locale.ROOT).contains(r.p("keyword").toLowerCase(Locale.ROOT))) continue;
            l.add(c);
        }
        if (r.p("sort").equals("1")) l.sort(Comparator.comparingLong((Rec c) -> joined(c)).reversed());
        else l.sort(Comparator.comparingLong((Rec c) -> c.l("operate_dt")).reversed());
        boolean withWords = !r.p("with_words").isEmpty() && !r.p("with_words").equals("0");
        List<Object> out = new ArrayList<>();
        for (Rec c : page(r, l, "course_id")) out.add(courseView(c, me, withWords));
        return out;
    }

    /** Published courses the user is not studying, those of the user's interests first. */
    Object studyRecommend(Req r) {
        Rec me = meOrNull(r);
        List<Rec> l = new ArrayList<>();
        for (Rec c : store.courses.values()) {
            if (c.l("course_status") != 3 || store.wordsOfCourse(c).isEmpty()) continue;
            if (me != null && c.s("course_id").equals(me.s("current_course"))) continue;
            l.add(c);
        }
        List<String> interests = me == null ? List.of() : me.list("interests");
        l.sort(Comparator.comparingInt((Rec c) -> interests.contains(c.s("course_type")) ? 0 : 1)
                .thenComparing(Comparator.comparingLong((Rec c) -> joined(c)).reversed()));
        boolean withWords = r.p("with_words").isEmpty() || !r.p("with_words").equals("0");
        List<Object> out = new ArrayList<>();
        for (Rec c : page(r, l, "course_id")) out.add(courseView(c, me, withWords));
        return out;
    }

    Object courseCollectIndex(Req r) {
        Rec owner = listOwner(r);
        List<Rec> l = new ArrayList<>();
        for (String id : owner.list("collect_courses")) {
            Rec c = store.course(id);
            if (c != null) l.add(c);
        }
        Collections.reverse(l);
        Rec me = meOrNull(r);
        List<Object> out = new ArrayList<>();
        for (Rec c : page(r, l, "course_id")) out.add(courseView(c, me, false));
        return out;
    }

    /** Featured courses; with is_popup=1 the root's pop_up is 1 once per user while some are new to them. */
    Object goodIndex(Req r) {
        Rec me = meOrNull(r);
        List<Object> l = new ArrayList<>();
        boolean unseen = false;
        for (Rec c : store.courses.values()) {
            if (!Boolean.TRUE.equals(c.get("good"))) continue;
            l.add(courseView(c, me, false));
            if (me != null && !me.list("seen_good").contains(c.s("course_id"))) {
                unseen = true;
                if (r.p("is_popup").equals("1")) me.list("seen_good").add(c.s("course_id"));
            }
        }
        Map<String, Object> root = obj();
        root.put("pop_up", r.p("is_popup").equals("1") && unseen ? 1 : 0);
        return new WithRoot(l, root);
    }

    // ================================================================ words

    /** One word, or with an empty words_id the user's place in the course (else its first word), as a list. */
    Object wordsInfo(Req r) {
        Rec c = store.course(r.p("course_id"));
        Rec u = meOrNull(r);
        Rec w = store.word(r.p("words_id"));
        if (r.p("words_id").isEmpty() && c != null) w = u == null ? first(store.wordsOfCourse(c)) : store.currentWord(u, c);
        if (w == null) throw err("单词不存在");
        List<Object> l = new ArrayList<>();
        l.add(wordView(w, u, r.isPost()));
        return l;
    }

    /** Gen A: the words of chapter part_num (1-based) of a course. */
    Object wordsPart(Req r) {
        Rec c = course(r.p("course_id"));
        Rec u = meOrNull(r);
        List<Rec> secs = store.chapters(u, c);
        long n;
        try {
            n = Long.parseLong(r.p("part_num"));
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > secs.size()) throw new ApiError(CODE_BAD_CHAPTER, "章节ID错误");
        List<Object> l = new ArrayList<>();
        for (Rec w : secs.get((int) n - 1).recs("words")) l.add(wordView(w, u, false));
        return l;
    }

    /**
     * Word lists. Filters: user_id (author), my=1 (mine), course_id, keyword, audit, status. Gen B sends page (and
     * gets words_img as a list, newest first when sort=2); Gen A sends last_id (and gets words_img as a comma
     * string, in course order).
     */
    Object wordsIndex(Req r) {
        boolean genB = r.has("page");
        Rec me = meOrNull(r);
        String author = r.p("user_id");
        if (r.p("my").equals("1")) author = me(r).s("user_id");
        List<Rec> l = new ArrayList<>();
        Rec c = r.p("course_id").isEmpty() ? null : course(r.p("course_id"));
        for (Rec w : c != null ? store.wordsOfCourse(c) : Store.copy(store.words.values())) {
            if (!author.isEmpty() && !author.equals(w.s("user_id"))) continue;
            String audit = w.s("audit").isEmpty() ? "2" : w.s("audit");
            if (!r.p("audit").isEmpty() && !r.p("audit").equals(audit)) continue;
            if (r.p("audit").isEmpty() && !audit.equals("2") && (me == null || !me.s("user_id").equals(w.s("user_id")))) continue;
            if (!r.p("status").isEmpty() && !r.p("status").equals(w.s("status").isEmpty() ? "1" : w.s("status"))) continue;
            if (!r.p("keyword").isEmpty() && !w.s("words_name").toLowerCase(Locale.ROOT).contains(r.p("keyword").toLowerCase(Locale.ROOT))) continue;
            l.add(w);
        }
        if (genB && r.p("sort").equals("2")) l.sort(Comparator.comparingLong((Rec w) -> w.l("operate_dt")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec w : page(r, l, "words_id")) out.add(wordView(w, me, genB));
        return out;
    }

    /**
     * Gen B: a course's sections with their words. current_study=1 takes the user's current course; with none the
     * list is empty.
     */
    Object listWithSections(Req r) {
        Rec u = meOrNull(r);
        Rec c;
        if (r.p("current_study").equals("1")) {
            c = store.currentCourse(me(r));
        } else {
            c = course(r.p("course_id"));
        }
        Map<String, Object> m = obj();
        m.put("course_id", c == null ? "" : c.s("course_id"));
        Rec cur = c == null || u == null || store.progress(u, c.s("course_id")) == null ? null : store.currentWord(u, c);
        if (cur == null && c != null && r.p("current_study").equals("1")) cur = first(store.wordsOfCourse(c));
        m.put("current_words_id", cur == null ? "" : cur.s("words_id"));
        m.put("list", c == null ? new ArrayList<>() : sectionViews(c, u));
        return m;
    }

    /** Gen B: words_id "" = a feed of published words in a new order each time; else that word. */
    Object immersionPull(Req r) {
        Rec u = meOrNull(r);
        List<Object> out = new ArrayList<>();
        if (!r.p("words_id").isEmpty()) {
            Rec w = store.word(r.p("words_id"));
            if (w == null) throw err("单词不存在");
            out.add(wordView(w, u, true));
            return out;
        }
        List<Rec> l = new ArrayList<>();
        for (Rec w : store.words.values()) if (Store.published(w) && store.course(w.s("course_id")) != null) l.add(w);
        Collections.shuffle(l, store.random);
        for (Rec w : l.subList(0, Math.min(10, l.size()))) out.add(wordView(w, u, true));
        return out;
    }

    /** Gen B: published words of the users the session's user follows, newest first. */
    Object followedUserUpdate(Req r) {
        Rec u = me(r);
        List<String> follows = u.list("follows");
        List<Rec> l = new ArrayList<>();
        for (Rec w : store.words.values()) if (Store.published(w) && follows.contains(w.s("user_id"))) l.add(w);
        l.sort(Comparator.comparingLong((Rec w) -> w.l("operate_dt")).reversed());
        List<Object> out = new ArrayList<>();
        for (Rec w : page(r, l, "words_id")) out.add(wordView(w, u, true));
        return out;
    }

    Object wordsCollectIndex(Req r) {
        Rec owner = listOwner(r);
        List<Rec> l = new ArrayList<>();
        for (String id : owner.list("collect_words")) {
            Rec w = store.word(id);
            if (w != null) l.add(w);
        }
        Collections.reverse(l);
        Rec me = meOrNull(r);
        List<Object> out = new ArrayList<>();
        for (Rec w : page(r, l, "words_id")) out.add(wordView(w, me, true));
        return out;
    }

    // ================================================================ chat list

    /**
     * The chat list: the system-notice entry and one entry per chat partner, all with friend_id "0" (a talk of two;
     * Gen B lists only those, Gen A does not read it).
     */
    Object chatFriends(Req r) {
        Rec u = me(r);
        String uid = u.s("user_id");
        List<Object> list = new ArrayList<>();
        List<Rec> ns = store.noticesOf(uid);
        Map<String, Object> sys = obj();
        sys.put("friend_id", "0");
        Map<String, Object> sysUser = obj();
        sysUser.put("user_id", "0");
        sysUser.put("user_name", "系统消息");
        sysUser.put("user_icon", url("files/img/system.png"));
        sys.put("user", sysUser);
        sys.put("last_msg", ns.isEmpty() ? "" : ns.get(0).s("notice_content"));
        sys.put("last_msg_dt", ns.isEmpty() ? "" : dateTime(ns.get(0).l("operate_dt")));
        int unread = 0;
        for (Rec n : ns) if (n.l("notice_read") == 0) unread++;
        sys.put("unread_msg", unread);
        sys.put("is_read", unread == 0 ? 1 : 0);
        sys.put("notice_label", "");
        list.add(sys);
        Map<String, Rec> lastByPeer = new LinkedHashMap<>();
        for (Rec m : store.chatMsgs) {
            if (m.s("from_user_id").equals(uid)) lastByPeer.put(m.s("to_user_id"), m);
            else if (m.s("to_user_id").equals(uid)) lastByPeer.put(m.s("from_user_id"), m);
        }
        List<String> peers = new ArrayList<>(lastByPeer.keySet());
        peers.sort(Comparator.comparingLong((String p) -> lastByPeer.get(p).l("create_dt")).reversed());
        for (String peer : peers) {
            Rec pu = store.user(peer);
            Rec last = lastByPeer.get(peer);
            Map<String, Object> e = obj();
            e.put("friend_id", "0");
            e.put("user", pu == null ? goneUser(peer) : userView(pu, u));
            e.put("last_msg", last.s("content"));
            e.put("last_msg_dt", dateTime(last.l("create_dt")));
            int n = unreadChats(uid, peer);
            e.put("unread_msg", n);
            e.put("is_read", n == 0 ? 1 : 0);
            e.put("notice_label", "");
            list.add(e);
        }
        Map<String, Object> m = obj();
        m.put("list", list);
        return m;
    }

    int unreadChats(String uid, String fromPeer) {
        int n = 0;
        for (Rec m : store.chatMsgs) {
            if (m.s("to_user_id").equals(uid) && m.l("is_read") == 0 && (fromPeer == null || m.s("from_user_id").equals(fromPeer))) n++;
        }
        return n;
    }

    // ================================================================ views

    /** A user as both clients read it; viewer (may be null) gives is_fans / is_friend / is_follow_me. */
    Map<String, Object> userView(Rec u, Rec viewer) {
        String id = u.s("user_id");
        boolean self = viewer != null && viewer.s("user_id").equals(id);
        Rec level = store.levelFor(u.l("user_score"));
        Map<String, Object> m = obj();
        m.put("user_id", id);
        m.put("user_name", u.s("user_name"));
        m.put("user_nickname", viewer == null ? "" : viewer.strMap("remarks").getOrDefault(id, ""));
        m.put("user_phone", self ? u.s("user_phone") : "");
        m.put("user_icon", url(u.s("user_icon")));
        m.put("user_sex", u.l("user_sex"));
        m.put("user_birthdate", u.l("user_birthdate"));
        m.put("user_province", u.l("user_province"));
        m.put("user_city", u.l("user_city"));
        m.put("user_intro", u.s("user_intro"));
        m.put("user_level", level.l("level_id"));
        m.put("level_name", level.s("level_name"));
        m.put("user_score", u.l("user_score"));
        m.put("admin_id", u.l("admin_id"));
        m.put("is_admin", u.l("admin_id") > 0 ? 1 : 0);
        m.put("is_auth", u.l("is_auth"));
        m.put("bind_fb", u.list("identities").stream().anyMatch(s -> s.startsWith("fb:")) ? 1 : 0);
        m.put("bind_wx", u.list("identities").stream().anyMatch(s -> s.startsWith("wx:")) ? 1 : 0);
        m.put("is_online", store.isOnline(id) ? 1 : 0);
        m.put("is_personal_push", u.s("is_personal_push").isEmpty() ? "1" : u.s("is_personal_push"));
        m.put("sys_notice", "1");
        m.put("friend_notice", "1");
        m.put("zan_notice", "1");
        m.put("reply_notice", "1");
        m.put("forbidden", "0");
        m.put("operate_dt", u.l("operate_dt"));
        Map<String, Object> ms = obj();
        ms.put("id", 1);
        ms.put("font_size", "16");
        ms.put("font_color", "#333333");
        ms.put("bg_color", "#FFFFFF");
        ms.put("font_style", "normal");
        ms.put("layout", "1");
        m.put("memory_setting", ms);
        m.put("memory_setting_id", 1);
        List<String> my = new ArrayList<>();
        for (Rec c : store.recentCourses(u)) my.add(c.s("course_id"));
        m.put("my_courses", my);
        int fans = 0, friends = 0;
        for (Rec o : store.users.values()) {
            if (o.list("follows").contains(id)) fans++;
            if (o.list("friends").contains(id) && u.list("friends").contains(o.s("user_id"))) friends++;
        }
        int wordsPub = 0, wordsAll = 0;
        long praise = 0;
        for (Rec w : store.words.values()) {
            if (!w.s("user_id").equals(id)) continue;
            wordsAll++;
            if (Store.published(w)) wordsPub++;
            praise += w.l("praise");
        }
        m.put("fans_nums", fans);
        m.put("fans_user_nums", u.list("follows").size());
        m.put("friend_nums", friends);
        m.put("course_count", store.ownCourses(id).size());
        m.put("course_total", store.ownCourses(id).size());
        m.put("course_collect_count", u.list("collect_courses").size());
        m.put("words_count", wordsPub);
        m.put("words_collect_count", u.list("collect_words").size());
        m.put("words_total", wordsAll);
        m.put("words_total_draft", wordsAll - wordsPub);
        m.put("praise_total", praise);
        m.put("is_fans", viewer != null && viewer.list("follows").contains(id) ? 1 : 0);
        m.put("is_follow_me", viewer != null && u.list("follows").contains(viewer.s("user_id")) ? 1 : 0);
        m.put("is_friend", viewer != null && viewer.list("friends").contains(id) && u.list("friends").contains(viewer.s("user_id")) ? 1 : 0);
        return m;
    }

    /** The author of system content ("0"), or a user that no longer exists. */
    Map<String, Object> goneUser(String id) {
        Map<String, Object> m = obj();
        m.put("user_id", id);
        m.put("user_name", id.equals("0") ? SYSTEM_NAME : "已注销用户");
        m.put("user_icon", url("files/img/avatar_" + id + ".png"));
        m.put("user_sex", 0);
        m.put("user_level", 1);
        m.put("level_name", "");
        m.put("is_fans", 0);
        return m;
    }

    long joined(Rec c) {
        return c.l("fake_course_join") + store.courseLearners(c.s("course_id"));
    }

    /** A course as both clients read it, with the viewer's flags and chapter setting. */
    Map<String, Object> courseView(Rec c, Rec viewer, boolean withWords) {
        String id = c.s("course_id");
        Rec author = store.user(c.s("user_id"));
        List<Rec> words = store.wordsOfCourse(c);
        int parts = store.chapters(viewer, c).size();
        Rec p = viewer == null ? null : store.progress(viewer, id);
        Map<String, Object> m = obj();
        m.put("course_id", id);
        m.put("user_id", c.s("user_id"));
        m.put("user_name", author == null ? goneUser(c.s("user_id")).get("user_name") : author.s("user_name"));
        m.put("user_icon", author == null ? goneUser(c.s("user_id")).get("user_icon") : url(author.s("user_icon")));
        m.put("user_province", author == null ? 0 : author.l("user_province"));
        m.put("user_city", author == null ? 0 : author.l("user_city"));
        m.put("user_phone", "");
        m.put("course_name", c.s("course_name"));
        m.put("course_intro", c.s("course_intro"));
        m.put("course_info", c.s("course_intro"));
        m.put("img", url(c.s("img")));
        m.put("price", c.get("price") instanceof Number ? c.get("price") : 0);
        m.put("course_type", c.s("course_type"));
        m.put("course_source", c.l("course_source"));
        m.put("course_flag", c.l("course_flag") == 0 ? 1 : c.l("course_flag"));
        m.put("course_status", c.l("course_status"));
        m.put("course_num", words.size());
        m.put("course_join", store.courseLearners(id));
        m.put("fake_course_join", joined(c));
        m.put("praise", c.l("praise"));
        m.put("fake_praise", c.l("fake_praise") + c.l("praise"));
        m.put("reply", c.l("reply"));
        m.put("collect", store.courseCollectors(id));
        m.put("operate_dt", c.l("operate_dt"));
        m.put("is_special", 0);
        m.put("user_part", p != null && p.containsKey("user_part") ? p.l("user_part") : parts == 0 ? 0 : (words.size() + parts - 1) / parts);
        m.put("part_num", p != null && p.containsKey("part_num") ? p.l("part_num") : parts);
        m.put("set_sort", p == null ? 0 : p.l("set_sort"));
        m.put("is_add", p != null || viewer != null && viewer.list("add_courses").contains(id) ? 1 : 0);
        m.put("is_collect", viewer != null && viewer.list("collect_courses").contains(id) ? 1 : 0);
        m.put("is_praise", viewer != null && viewer.list("praise_courses").contains(id) ? 1 : 0);
        m.put("is_fans", viewer != null && viewer.list("follows").contains(c.s("user_id")) ? 1 : 0);
        m.put("uw_type", viewer != null && viewer.s("user_id").equals(c.s("user_id")) ? 1 : p != null ? 2 : 0);
        if (withWords) {
            List<Object> l = new ArrayList<>();
            for (Rec w : words) l.add(wordView(w, viewer, true));
            m.put("words_list", l);
        }
        return m;
    }

    /** The sections (chapters) of a course, each with its words (Gen B's words_list). */
    List<Object> sectionViews(Rec c, Rec viewer) {
        List<Object> l = new ArrayList<>();
        int start = 1, i = 0;
        for (Rec s : store.chapters(viewer, c)) {
            List<Rec> ws = s.recs("words");
            Map<String, Object> m = obj();
            m.put("cs_id", s.s("cs_id"));
            m.put("course_id", c.s("course_id"));
            m.put("section_name", s.s("section_name"));
            m.put("section_sort", i++);
            m.put("start", start);
            m.put("words_total", ws.size());
            m.put("is_default", 1);
            m.put("create_dt", c.l("operate_dt"));
            m.put("update_dt", c.l("operate_dt"));
            m.put("copy_cs_id", 0);
            List<Object> wl = new ArrayList<>();
            for (Rec w : ws) wl.add(wordView(w, viewer, true));
            m.put("words_list", wl);
            l.add(m);
            start += ws.size();
        }
        return l;
    }

    static final String[] URL_FIELDS = {"words_voice1", "words_voice2", "words_voice3", "words_voice1_new",
            "words_voice2_new", "jz_voice1", "jz_voice2", "jz_voice3", "jz_word_exp_voice1", "jz_word_exp_voice2",
            "jz_word_exp_voice3", "cover_img"};

    /**
     * A word: its stored fields with absolute URLs, its chapter (section_sort, 0-based) and place, live counts and
     * the viewer's flags. genB: words_img (and _small, _mid) as lists, plus user{…} and course{…}; else words_img
     * as a comma string.
     */
    Map<String, Object> wordView(Rec w, Rec viewer, boolean genB) {
        Map<String, Object> m = obj();
        for (Map.Entry<String, Object> e : w.entrySet()) {
            if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) m.put(e.getKey(), e.getValue());
        }
        for (String f : URL_FIELDS) if (m.containsKey(f)) m.put(f, url(w.s(f)));
        List<String> imgs = new ArrayList<>();
        for (String s : w.list("words_img")) imgs.add(url(s));
        String id = w.s("words_id");
        int ch = store.chapterIndex(viewer, w);
        m.put("section_sort", ch);
        m.put("words_sort", ch < 0 ? 0 : store.chapters(viewer, store.course(w.s("course_id"))).get(ch).recs("words").indexOf(w) + 1);
        m.put("audit", w.s("audit").isEmpty() ? "2" : w.s("audit"));
        m.put("status", w.s("status").isEmpty() ? "1" : w.s("status"));
        m.put("praise", w.l("praise"));
        m.put("collect", store.wordCollectors(id));
        m.put("share", w.l("share"));
        m.put("reply", w.l("reply"));
        m.put("is_praise", viewer != null && viewer.list("praise_words").contains(id) ? 1 : 0);
        m.put("is_collect", viewer != null && viewer.list("collect_words").contains(id) ? 1 : 0);
        m.put("user_status", viewer != null && viewer.list("familiar_words").contains(id) ? 1 : 0);
        m.put("wn_content", viewer == null ? "" : viewer.strMap("notes").getOrDefault(id, ""));
        if (genB) {
            m.put("words_img", imgs);
            m.put("words_img_small", imgs);
            m.put("words_img_mid", imgs);
            m.put("is_draft", false);
            Rec author = store.user(w.s("user_id"));
            m.put("user", author == null ? goneUser(w.s("user_id")) : userView(author, viewer));
            Rec c = store.course(w.s("course_id"));
            Map<String, Object> cm = obj();
            cm.put("course_id", w.s("course_id"));
            cm.put("course_img", c == null ? "" : url(c.s("img")));
            cm.put("course_name", c == null ? "" : c.s("course_name"));
            m.put("course", cm);
        } else {
            m.put("words_img", String.join(",", imgs));
        }
        return m;
    }

    // ================================================================ helpers

    /** An absolute URL: as it is when it starts with http, else under this server's base URL. */
    String url(String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    Rec course(String id) {
        Rec c = store.course(id);
        if (c == null) throw err(id.isEmpty() ? "请选择课程" : "课程不存在");
        return c;
    }

    /** The user named by user_id (or userId), else the session's user. */
    Rec listOwner(Req r) {
        String id = !r.p("user_id").isEmpty() ? r.p("user_id") : r.p("userId");
        if (id.isEmpty()) return me(r);
        Rec u = store.user(id);
        if (u == null) throw err("用户不存在");
        return u;
    }

    Rec newUser() {
        Rec u = new Rec();
        u.put("user_id", store.newUserId());
        u.put("user_phone", "");
        u.put("user_pwd", "");
        u.put("user_name", "");
        u.put("user_sex", 0);
        u.put("user_birthdate", 0);
        u.put("user_intro", "");
        u.put("user_province", 0);
        u.put("user_city", 0);
        u.put("user_icon", "");
        u.put("user_score", 0);
        u.put("admin_id", 0);
        u.put("is_auth", 0);
        u.put("is_personal_push", "1");
        u.put("operate_dt", Store.now());
        u.put("current_course", "");
        store.users.put(u.s("user_id"), u);
        return u;
    }

    /** Page of a list: page/page_size (1-based, 20 a page by default), or the items after last_id. */
    static List<Rec> page(Req r, List<Rec> l, String idKey) {
        if (!r.p("last_id").isEmpty() && r.p("page").isEmpty()) {
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).s(idKey).equals(r.p("last_id"))) return l.subList(i + 1, Math.min(l.size(), i + 21));
            }
            return new ArrayList<>();
        }
        int page = (int) Math.max(1, parseOr(r.p("page"), 1));
        int size = (int) Math.max(1, parseOr(r.p("page_size"), 20));
        int from = (page - 1) * size;
        if (from >= l.size()) return new ArrayList<>();
        return l.subList(from, Math.min(l.size(), from + size));
    }

    static long parseOr(String s, long dflt) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static long num(String s, String name) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw err("参数错误: " + name);
        }
    }

    static String phone(String p) {
        if (p.isEmpty()) throw err("请输入手机号");
        if (!p.matches("\\+?[0-9]{5,15}")) throw err("手机号格式不正确");
        return p;
    }

    static String first(Rec r, String... keys) {
        for (String k : keys) if (!r.s(k).isEmpty()) return r.s(k);
        return "";
    }

    static Rec first(List<Rec> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    static String dateTime(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(epochSeconds * 1000));
    }

    static Map<String, Object> obj() {
        return new LinkedHashMap<>();
    }

    static ApiError err(String msg) {
        return new ApiError(CODE_ERROR, msg);
    }
}
