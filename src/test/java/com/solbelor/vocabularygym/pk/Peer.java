package com.solbelor.vocabularygym.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The other player of a two-user battle, on another device: the backend's paths called over HTTP and a plain
 * socket.io client logged in as that user, which keeps the new_msg and chat events it gets.
 */
final class Peer implements AutoCloseable {
    private static final Gson GSON = new Gson();
    final String uid;
    private final String base;
    private final String token;
    private final Socket sk;
    private final LinkedBlockingQueue<Map<String, Object>> got = new LinkedBlockingQueue<>();

    @SuppressWarnings("unchecked")
    Peer(String base, String socketUrl, String phone, String pwd) throws Exception {
        this.base = base;
        Map<String, Object> me = call(base, "api/login/login?user_type=1&user_phone=" + phone + "&user_pwd=" + pwd);
        token = (String) me.get("token");
        uid = (String) me.get("user_id");
        sk = IO.socket(socketUrl);
        sk.on(Socket.EVENT_CONNECT, a -> sk.emit("login", uid));
        sk.on("new_msg", a -> got.add(GSON.fromJson((String) a[0], Map.class)));
        sk.on("chat", a -> got.add(Map.of("type", "chat", "data", GSON.fromJson(a[0].toString(), Map.class))));
        sk.connect();
    }

    /** Calls a path as this user ("api/pk/ready", "record_id", id, ...) and returns its data; fails on an error. */
    Map<String, Object> get(String path, String... kv) throws Exception {
        StringBuilder q = new StringBuilder(path).append("?token=").append(token);
        for (int i = 0; i < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return call(base, q.toString());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String base, String pathAndQuery) throws Exception {
        try (InputStream in = new URL(base + pathAndQuery).openStream()) {
            Map<String, Object> root = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            assertEquals(String.valueOf(root.get("msg")), 0.0, root.get("code"));
            return root.get("data") instanceof Map ? (Map<String, Object>) root.get("data") : root;
        }
    }

    /** The next event of that type ("chat", or a new_msg type such as 16), skipping others; its data. */
    @SuppressWarnings("unchecked")
    Map<String, Object> await(Object type) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        StringBuilder seen = new StringBuilder();
        for (Map<String, Object> m; (m = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            Object t = m.get("type") instanceof Number ? (Object) ((Number) m.get("type")).intValue() : m.get("type");
            if (String.valueOf(type).equals(String.valueOf(t))) return (Map<String, Object>) m.get("data");
            seen.append(' ').append(t);
        }
        assertNotNull("no event " + type + ", only" + seen, null);
        return null;
    }

    @Override
    public void close() {
        sk.off();
        sk.disconnect();
    }
}
