// Stands in for the app's game server: the socket.io server at ZConfig.socketUrl that both generations' chat and PK
// battles talk to (api.md §4). netty-socketio 1.7.19 speaks Engine.IO 3, the line of the app's socket.io-client 1.0.2.
package socket;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The socket stand-in: keeps who is online (the user id each socket sent with its "login" event; the app opens a new
 * socket on some screens, and the last one to log in is the user's) and pushes events to a user's socket. What a
 * battle does (pairing, the machine, scoring) is decided by the backend stand-in's PK paths, which push their new_msg
 * events through {@link #push} and act on logins through {@link #onLogin}; /api/chat/send pushes "chat" the same way.
 * <pre>
 *   SocketStandIn socket = SocketStandIn.start();
 *   ZConfig.socketUrl = socket.url();          // "http://127.0.0.1:PORT"
 *   socket.push("1000005", "new_msg", json);   // to the socket logged in as that user
 *   socket.stop();
 * </pre>
 */
public final class SocketStandIn {
    private final SocketIOServer server;
    private final int port;
    /** User id → the socket last logged in as that user (a new login of the user replaces the one before). */
    private final Map<String, UUID> online = new LinkedHashMap<>();
    private final List<Consumer<String>> loginListeners = new CopyOnWriteArrayList<>();

    private SocketStandIn(SocketIOServer server, int port) {
        this.server = server;
        this.port = port;
    }

    /** Starts a socket stand-in on 127.0.0.1 and a free port. */
    public static SocketStandIn start() {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("socket stand-in found no free port", e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        // Long polling only: no upgrade to websocket, whose switch-over could drop an event pushed meanwhile.
        config.setTransports(Transport.POLLING);
        SocketIOServer server = new SocketIOServer(config);
        SocketStandIn s = new SocketStandIn(server, port);
        server.addEventListener("login", Object.class,
                (client, uid, ack) -> s.login(client, uid == null ? "" : String.valueOf(uid)));
        // Gen A's chat screen also sends {"type":"login","token":…} as a plain message; the user came with "login".
        server.addEventListener("message", Object.class, (client, data, ack) -> { });
        server.addDisconnectListener(s::logout);
        server.start();
        return s;
    }

    /** "http://127.0.0.1:PORT", the value for ZConfig.socketUrl. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }

    /** True while a socket is logged in as the user. */
    public synchronized boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /**
     * Sends the event to the user's socket, with data as its one argument: a String as it is (both clients read
     * new_msg as a JSON string), anything else as it serialises. Returns false when the user is offline.
     */
    public boolean push(String userId, String event, Object data) {
        UUID id;
        synchronized (this) {
            id = online.get(userId);
        }
        SocketIOClient c = id == null ? null : server.getClient(id);
        if (c == null) return false;
        c.sendEvent(event, data);
        return true;
    }

    /** Runs l with the user id whenever a socket logs in as a user (after it is online). */
    public void onLogin(Consumer<String> l) {
        loginListeners.add(l);
    }

    private void login(SocketIOClient client, String userId) {
        synchronized (this) {
            online.values().remove(client.getSessionId());
            if (userId.isEmpty()) return;
            online.put(userId, client.getSessionId());
        }
        for (Consumer<String> l : loginListeners) l.accept(userId);
    }

    private synchronized void logout(SocketIOClient client) {
        online.values().remove(client.getSessionId());
    }
}
