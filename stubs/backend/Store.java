// Stands in for the app's backend (and its SMS gateway): the in-memory data, seeded from /backend/seed.json.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Everything the stand-in knows: users (with their sessions, interests, follows, collections and study progress),
 * the level ladder, labels, courses with their sections, words, notices, SMS codes and uploaded files. Records are
 * plain maps holding the JSON names; callers hold the store's lock (BackendStandIn handles one request at a time).
 */
final class Store {
    /** A record: JSON names to values, with typed getters. */
    static final class Rec extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;

        Rec() {
        }

        Rec(Map<String, Object> m) {
            super(m);
        }

        String s(String k) {
            return str(get(k));
        }

        long l(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).longValue();
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The list under k, created empty when missing; its items are kept as strings. */
        @SuppressWarnings("unchecked")
        List<String> list(String k) {
            Object v = get(k);
            if (!(v instanceof List)) {
                v = new ArrayList<String>();
                put(k, v);
            } else {
                List<Object> l = (List<Object>) v;
                for (int i = 0; i < l.size(); i++) {
                    if (!(l.get(i) instanceof String)) l.set(i, str(l.get(i)));
                }
            }
            return (List<String>) v;
        }

        /** The list of records under k, created empty when missing. */
        @SuppressWarnings("unchecked")
        List<Rec> recs(String k) {
            Object v = get(k);
            if (!(v instanceof List)) {
                v = new ArrayList<Rec>();
                put(k, v);
            }
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) {
                if (!(l.get(i) instanceof Rec)) l.set(i, new Rec((Map<String, Object>) l.get(i)));
            }
            return (List<Rec>) v;
        }

        /** The string map under k, created empty when missing. */
        @SuppressWarnings("unchecked")
        Map<String, String> strMap(String k) {
            Object v = get(k);
            if (!(v instanceof Map)) {
                v = new LinkedHashMap<String, String>();
                put(k, v);
            } else {
                Map<String, Object> m = (Map<String, Object>) v;
                for (Map.Entry<String, Object> e : m.entrySet()) {
                    if (!(e.getValue() instanceof String)) e.setValue(str(e.getValue()));
                }
            }
            return (Map<String, String>) v;
        }
    }

    /** A JSON value as text: "" for null, whole numbers without a fraction. */
    static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    /** A code the SMS stand-in "sent". */
    static final class Sms {
        final String code;
        /** The logged-in user who asked for it (binding a phone), or null. */
        final String forUserId;
        final long sentAt;
        boolean used;

        Sms(String code, String forUserId, long sentAt) {
            this.code = code;
            this.forUserId = forUserId;
            this.sentAt = sentAt;
        }
    }

    /** An uploaded file. */
    static final class Upload {
        final byte[] bytes;
        final String contentType;

        Upload(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    static final long SMS_VALID_MS = 10 * 60 * 1000L;

    final SecureRandom random = new SecureRandom();
    final Rec app;
    final List<Rec> levels;
    final List<Rec> labels;
    final Map<String, Rec> users = new LinkedHashMap<>();
    final Map<String, Rec> courses = new LinkedHashMap<>();
    final Map<String, Rec> words = new LinkedHashMap<>();
    final Map<String, Rec> notices = new LinkedHashMap<>();
    /** Chat messages {msg_id, from_user_id, to_user_id, type, content, is_read, create_dt}, oldest first. */
    final List<Rec> chatMsgs;
    /** token → user_id */
    final Map<String, String> sessions = new LinkedHashMap<>();
    /** phone → the last code sent to it */
    final Map<String, Sms> sms = new LinkedHashMap<>();
    /** file name under /files/upload/ → file */
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Every other list of records, by the name its seed file gives it (posts, groups, tests, ...). */
    final Map<String, List<Rec>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @SuppressWarnings("unchecked")
    Store(String seedJson) {
        Map<String, Object> seed = BackendStandIn.parseObject(seedJson);
        app = new Rec((Map<String, Object>) seed.get("app"));
        levels = new Rec(seed).recs("levels");
        labels = new Rec(seed).recs("labels");
        for (Rec u : new Rec(seed).recs("users")) users.put(u.s("user_id"), u);
        for (Rec c : new Rec(seed).recs("courses")) courses.put(c.s("course_id"), c);
        for (Rec w : new Rec(seed).recs("words")) words.put(w.s("words_id"), w);
        for (Rec n : new Rec(seed).recs("notices")) notices.put(n.s("notice_id"), n);
        chatMsgs = new Rec(seed).recs("chats");
        for (Map<String, Rec> m : List.of(users, courses, words, notices)) {
            for (String id : m.keySet()) bumpId(id);
        }
        for (Rec m : chatMsgs) bumpId(m.s("msg_id"));
        for (Rec c : courses.values()) {
            for (Rec s : c.recs("sections")) bumpId(s.s("cs_id"));
        }
    }

    static Store fromSeedResource() {
        return new Store(resource("/backend/seed.json"));
    }

    private static String resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("class-path resource " + name + " is missing");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds an area's seed file (a class-path resource): its users' fields join the users of the same user_id, its
     * courses, words and notices join theirs by id, its chats follow the others, and every other list becomes or
     * extends the table of that name.
     */
    void mergeSeed(String name) {
        Rec seed = new Rec(BackendStandIn.parseObject(resource(name)));
        for (Rec u : seed.recs("users")) {
            Rec old = users.get(u.s("user_id"));
            if (old == null) users.put(u.s("user_id"), u);
            else old.putAll(u);
        }
        for (Rec c : seed.recs("courses")) courses.put(c.s("course_id"), c);
        for (Rec w : seed.recs("words")) words.put(w.s("words_id"), w);
        for (Rec n : seed.recs("notices")) notices.put(n.s("notice_id"), n);
        chatMsgs.addAll(seed.recs("chats"));
        for (String k : seed.keySet()) {
            if (seed.get(k) instanceof List && !List.of("users", "courses", "words", "notices", "chats").contains(k)) {
                table(k).addAll(seed.recs(k));
            }
        }
        for (String k : seed.keySet()) {
            if (!(seed.get(k) instanceof List)) continue;
            for (Rec r : seed.recs(k)) {
                for (Map.Entry<String, Object> e : r.entrySet()) if (e.getKey().endsWith("_id")) bumpId(str(e.getValue()));
                if (r.get("sections") instanceof List) for (Rec s : r.recs("sections")) bumpId(s.s("cs_id"));
            }
        }
    }

    /** The table of that name, created empty when missing. */
    List<Rec> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private void bumpId(String id) {
        try {
            long v = Long.parseLong(id);
            if (v >= nextId && v < 1_000_000) nextId = v + 1;
        } catch (NumberFormatException ignored) {
        }
    }

    /** A new id for a record that is not a user. */
    String newId() {
        return String.valueOf(nextId++);
    }

    String newUserId() {
        long max = 1_000_000;
        for (String id : users.keySet()) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- users and sessions

    Rec user(String id) {
        return id == null ? null : users.get(id);
    }

    Rec userByPhone(String phone) {
        for (Rec u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.s("user_phone"))) return u;
        }
        return null;
    }

    /** The user bound to a third-party identity such as "wx:openid" or "fb:id". */
    Rec userByIdentity(String identity) {
        for (Rec u : users.values()) {
            if (u.list("identities").contains(identity)) return u;
        }
        return null;
    }

    String newSession(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), userId);
        return sb.toString();
    }

    void endSessionsOf(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    boolean isOnline(String userId) {
        return sessions.containsValue(userId);
    }

    // ---------------------------------------------------------------- SMS stand-in

    /** "Sends" a new random 6-digit code to the phone and keeps it; it replaces the one sent before. */
    String sendSms(String phone, String forUserId) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new Sms(code, forUserId, System.currentTimeMillis()));
        return code;
    }

    /** null when the code is right (and then uses it up), else the reason in Chinese. */
    String checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || code.isEmpty() || !s.code.equals(code)) return "验证码错误";
        if (s.used || System.currentTimeMillis() - s.sentAt > SMS_VALID_MS) return "验证码已失效，请重新获取";
        s.used = true;
        return null;
    }

    // ---------------------------------------------------------------- levels

    /** The level whose half-open score range holds the score; the last one when above all. */
    Rec levelFor(long score) {
        Rec found = levels.isEmpty() ? new Rec() : levels.get(0);
        for (Rec lv : levels) {
            if (score >= lv.l("min_score")) found = lv;
            if (score >= lv.l("min_score") && score < lv.l("max_score")) return lv;
        }
        return found;
    }

    // ---------------------------------------------------------------- courses, sections, words

    Rec course(String id) {
        return id == null ? null : courses.get(id);
    }

    Rec word(String id) {
        return id == null ? null : words.get(id);
    }

    List<Rec> sections(Rec course) {
        return course.recs("sections");
    }

    /** The words of a section, in their order. */
    List<Rec> wordsOfSection(Rec course, Rec section) {
        List<Rec> l = new ArrayList<>();
        for (Rec w : words.values()) {
            if (w.s("course_id").equals(course.s("course_id")) && w.s("cs_id").equals(section.s("cs_id"))) l.add(w);
        }
        return l;
    }

    /** The words of a course, section by section. */
    List<Rec> wordsOfCourse(Rec course) {
        List<Rec> l = new ArrayList<>();
        for (Rec s : sections(course)) l.addAll(wordsOfSection(course, s));
        return l;
    }

    /**
     * The chapters of a course as the user sees them: {cs_id, section_name, words}. Once the user has set the words
     * per chapter (/api/course/part) they are runs of that many words, in course order or, with set_sort 1, shuffled
     * the same way each time; else the course's sections.
     */
    List<Rec> chapters(Rec user, Rec course) {
        Rec p = user == null ? null : progress(user, course.s("course_id"));
        List<Rec> l = new ArrayList<>();
        if (p == null || p.l("user_part") <= 0) {
            for (Rec s : sections(course)) {
                Rec ch = new Rec(s);
                ch.put("words", wordsOfSection(course, s));
                l.add(ch);
            }
            return l;
        }
        List<Rec> ws = wordsOfCourse(course);
        if (p.l("set_sort") == 1) {
            Collections.shuffle(ws, new Random((user.s("user_id") + "/" + course.s("course_id")).hashCode()));
        }
        int per = (int) p.l("user_part");
        for (int i = 0; i * per < ws.size(); i++) {
            Rec ch = new Rec();
            ch.put("cs_id", course.s("course_id") + "-" + (i + 1));
            ch.put("section_name", "第" + (i + 1) + "章");
            ch.put("words", new ArrayList<>(ws.subList(i * per, Math.min(ws.size(), (i + 1) * per))));
            l.add(ch);
        }
        return l;
    }

    /** 0-based chapter of a word as the user sees it, -1 when it is in none. */
    int chapterIndex(Rec user, Rec word) {
        Rec c = course(word.s("course_id"));
        if (c == null) return -1;
        List<Rec> chs = chapters(user, c);
        for (int i = 0; i < chs.size(); i++) if (chs.get(i).recs("words").contains(word)) return i;
        return -1;
    }

    /** Users who collected the course. */
    int courseCollectors(String courseId) {
        int n = 0;
        for (Rec u : users.values()) if (u.list("collect_courses").contains(courseId)) n++;
        return n;
    }

    /** Users who study (or studied) the course. */
    int courseLearners(String courseId) {
        int n = 0;
        for (Rec u : users.values()) if (progress(u, courseId) != null) n++;
        return n;
    }

    int wordCollectors(String wordId) {
        int n = 0;
        for (Rec u : users.values()) if (u.list("collect_words").contains(wordId)) n++;
        return n;
    }

    /** A published word: passed review (audit "2", the default) and in a course. */
    static boolean published(Rec w) {
        String audit = w.s("audit");
        return audit.isEmpty() || audit.equals("2");
    }

    // ---------------------------------------------------------------- study progress

    /** The user's progress record for a course, or null. */
    Rec progress(Rec user, String courseId) {
        for (Rec p : user.recs("study")) if (p.s("course_id").equals(courseId)) return p;
        return null;
    }

    /** The user's current course, or null. */
    Rec currentCourse(Rec user) {
        return course(user.s("current_course"));
    }

    /** The current word of the user in a course: the one kept in the progress, else the course's first word. */
    Rec currentWord(Rec user, Rec course) {
        Rec p = progress(user, course.s("course_id"));
        Rec w = p == null ? null : word(p.s("words_id"));
        if (w != null && w.s("course_id").equals(course.s("course_id"))) return w;
        List<Rec> all = wordsOfCourse(course);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Courses the user studied, the latest first. */
    List<Rec> recentCourses(Rec user) {
        List<Rec> ps = new ArrayList<>(user.recs("study"));
        ps.sort(Comparator.comparingLong((Rec p) -> p.l("at")).reversed());
        List<Rec> l = new ArrayList<>();
        for (Rec p : ps) {
            Rec c = course(p.s("course_id"));
            if (c != null) l.add(c);
        }
        return l;
    }

    /** Courses the user made. */
    List<Rec> ownCourses(String userId) {
        List<Rec> l = new ArrayList<>();
        for (Rec c : courses.values()) if (c.s("user_id").equals(userId)) l.add(c);
        return l;
    }

    // ---------------------------------------------------------------- notices

    List<Rec> noticesOf(String userId) {
        List<Rec> l = new ArrayList<>();
        for (Rec n : notices.values()) if (n.s("user_id").equals(userId)) l.add(n);
        l.sort(Comparator.comparingLong((Rec n) -> n.l("operate_dt")).reversed());
        return l;
    }

    // ---------------------------------------------------------------- helpers

    static List<String> split(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    static <T> List<T> copy(Collection<T> c) {
        return new ArrayList<>(c);
    }
}
