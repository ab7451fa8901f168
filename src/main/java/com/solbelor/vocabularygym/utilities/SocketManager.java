/*
 * Keeps one socket.io connection to the configured server and turns its "new_msg" events into
 * in-app broadcasts for the battle screens. connect() creates the socket, registers listeners and
 * starts connecting. On connect it emits "login" with the current user id, and on disconnect it
 * calls connect() again to build a fresh socket. Each "new_msg" payload is JSON whose "code" must
 * be 0 and whose "type" picks a handler; the handler parses "data" into beans and sends them with
 * Utils.sendBc. onReadyPk also records the client-server clock gap that getTime_abs uses, while
 * connect1 opens a separate OkHttp WebSocket that only logs its events.
 */
package com.solbelor.vocabularygym.utilities;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.PengcierApplication;
import com.solbelor.vocabularygym.activities.battles.PkQuizBean;
import com.solbelor.vocabularygym.activities.battles.PkRstBean;
import com.solbelor.vocabularygym.api.responses.PkPveResponse;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class SocketManager {
    private static SocketManager main;
    /**
     * Returns the shared instance, creating it on the first call; all callers then share its
     * socket field sk.
     */
    public static SocketManager getThis()
    {
        if(main == null)
            main = new SocketManager();

        return main;
    }

    /**
     * Gives an empty string when no user is signed in, so the login emit still sends a value.
     */
    String getCurrentUserId()
    {
        return UserService.getCurrentUser() == null ? "" : UserService.getCurrentUser().user_id.toString();
    }

    /**
     * Needs connect() to have set sk first; before that, or after disconn(), sk is null and this
     * call throws.
     */
    public void sned(String str)
    {
        sk.send(str);
    }
    /**
     * Replies with a JSON message whose type is "pong", sent through sned.
     */
    public void pong()
    {
        sned("{\"type\":\"pong\"}");
    }

    /**
     * Creates a new Socket on every call and replaces sk, so a call from the disconnect handler
     * drops the old instance and registers every listener again on the new one.
     */
    public void connect()
    {
        // IO.socket only builds the client; connecting starts at sk.connect() at the end, so this
        // log reports the state before connecting.
        try {
            sk = IO.socket(socketUrl);
            Log.d(Tag, "debug>>socket--------------->connected=" + sk.connected());
        } catch (Exception e)
        {
            e.printStackTrace();
            // A bad URL leaves sk unchanged and registers no listeners.
            return;
        }

        sk.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(Tag, "debug>>socket--------------->onConn");
                try{
                        if(sk == null) {
                                Log.d("SocketManager","debug>>socket--------------->login,发生异常,sk == null");
                                return;
                        }
                    // The server is told who this client is as soon as the transport is up.
                    sk.emit("login", getCurrentUserId());
                }catch (Exception e)
                {
                    Log.d("SocketManager","debug>>socket--------------->login,发生异常："+e.toString());
                    e.printStackTrace();
                }
                Log.d(Tag, "debug>>socket--------------->login," + getCurrentUserId());
            }
        }).on("message", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(Tag, "debug>>socket--------------->onMsg");
            }

        }).on("new_msg", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(Tag, "debug>>socket--------------->new_msg");
                // The first event argument is cast to String, so the server must send the payload
                // as JSON text.
                String arg = (String)args[0];
                Log.d(Tag, "debug>>socket--------------->" + arg);
                Log.d(Tag, arg);
                JSONObject jo;
                try {
                    jo = new JSONObject(arg);
                    int code = jo.optInt("code");

                    // Any non-zero code ends the battle: a toast is shown and MainActivity is
                    // started, with FLAG_ACTIVITY_NEW_TASK because the context is the application
                    // rather than an activity.
                    if(code != 0)
                    {
                        UIUtils.showToast("对战结束!");
                        ActivityUtils.startActivity(PengcierApplication.getInstances(), MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK);

                        return;
                    }
                }catch (Exception e)
                {
                    // Unparsable JSON shows a toast and drops the message before any type
                    // dispatch.
                    e.printStackTrace();
                    UIUtils.showToast("socket消息异常!");
                    return;
                }
                int type = jo.optInt("type");
                {
                    // Invite and matched messages share one handler; types with no branch here,
                    // such as 2 or 3, are ignored.
                    if(type == SocketManager.Type_InvitePk || type == SocketManager.Type_Matched)
                    {
                        onMatched(jo);
                    }
                    else if (type == SocketManager.Type_PeerReadyPk)
                        Utils.sendBc(SocketManager.Msg_Pk_PeerReady);
                    else if (type == SocketManager.Type_ToStartPk)
                        onReadyPk(jo);
                    else if (type == SocketManager.Type_PeerExit)
                        Utils.sendBc(SocketManager.Msg_Pk_PeerExit);
                    else if (type == SocketManager.Type_NextTi) {
                        // The "data" field is passed on as JSON text, which onNextTi parses
                        // itself.
                        onNextTi(jo.optString("data"));
                    }
                    else if (type == Type_Finish)
                    {
                        // The result object is converted with the application's Gson into a
                        // PkRstBean and broadcast under Msg_Pk_Finish.
                        JSONObject data = jo.optJSONObject("data");
                        Utils.sendBc(Msg_Pk_Finish,
                                PengcierApplication.getInstances().GSON.fromJson(data.toString(), PkRstBean.class));
                    }
                    else if(type == Type_DanMu)
                    {
                        // Only the "message" string inside "data" is broadcast.
                        Utils.sendBc(Msg_Pk_DanMu, jo.optJSONObject("data").optString("message"));
                    }
                }
            }

        }).on("disconnect", args -> {
            // Reconnects by rebuilding the whole socket through connect().
            Log.d(Tag, "debug>>socket--------------->onDisconn");
            try{
                connect();
            }catch (Exception e)
            {
                Log.d(Tag, "socket断线后重连失败："+e.toString());
            }
        })
        ;

        // Starts connecting only when a socket was created and is not already connected.
        if(sk != null && !sk.connected())
            sk.connect();
    }

    /**
     * Reads "peer_info" and "record_id" from "data" and broadcasts the peer as extra "data" and
     * the id as extra "recordID" under Msg_Pk_Matched, limited to this app's package.
     */
    private void onMatched(JSONObject jo) {
        JSONObject data = jo.optJSONObject("data");
        JSONObject user_info = data.optJSONObject("peer_info");
        UserInfo info = PengcierApplication.getInstances().GSON.fromJson(user_info.toString(), UserInfo.class);
        Intent intent = new Intent(Msg_Pk_Matched);
        intent.setPackage(PengcierApplication.getInstances().getPackageName());
        intent.putExtra("data", info);
        intent.putExtra("recordID", data.optString("record_id"));
        PengcierApplication.getInstances().sendBroadcast(intent);
    }

    /**
     * Converts local time to server time by subtracting timeGap_CS; before any onReadyPk the gap
     * is 0, so local time is returned. Example: local 1000500 ms with a gap of 500 gives 1000000.
     */
    public static long getTime_abs()
    {
        return new Date().getTime() - timeGap_CS;
    }

    /**
     * Builds the quiz from data.list, adds both scores and the server time "ms", then stores the
     * clock gap before broadcasting "Msg_Pk_ToStart", so receivers can already call getTime_abs.
     * Example: local time 1000500 and ms 1000000 give timeGap_CS 500.
     */
    private void onReadyPk(JSONObject jo) {
        JSONObject data = jo.optJSONObject("data");
        JSONObject list = data.optJSONObject("list");
        PkQuizBean bean = PengcierApplication.getInstances().GSON.fromJson(list.toString(), PkQuizBean.class);
        bean.user_score = data.optInt("user_score");
        bean.peer_score = data.optInt("peer_score");
        bean.ms = data.optLong("ms");
        // offset between the local clock and the server's time
        timeGap_CS = new Date().getTime() - bean.ms;
        Utils.sendBc("Msg_Pk_ToStart", bean);
        Log.d(Tag, "debug>>socket--------------->onBothReady");
    }

    /**
     * A plain Gson used by onNextTi, separate from the application's GSON instance.
     */
    static Gson gson = new Gson();
    /**
     * Parses the data text as a PkPveResponse, converts it with toQuiz and broadcasts the quiz
     * under the literal action "Msg_Pk_NextTi".
     */
    private void onNextTi(String json) {
        Type type = new TypeToken<PkPveResponse>(){}.getType();
        PkQuizBean bean = gson.fromJson(json, PkPveResponse.class).toQuiz();
        Utils.sendBc("Msg_Pk_NextTi", bean);

        Log.d(Tag, "debug>>socket--------------->onNextTi");
    }
    /**
     * Local minus server milliseconds, written by onReadyPk and read by getTime_abs; being static,
     * it keeps its value until the next start message.
     */
    public static long timeGap_CS;

    private static final String Tag = SocketManager.class.getName();
    /**
     * Broadcast action names; receivers must register the exact string, which for Msg_Pk_PeerExit
     * is "Msg_Peer_Exit".
     */
    static final String Msg_Pk_Matched = "Msg_Pk_Matched";
    static final String Msg_Pk_PeerExit = "Msg_Peer_Exit";
    static final String Msg_Pk_PeerReady = "Msg_Pk_PeerReady";
    static final String Msg_Pk_Finish = "Msg_Pk_Finish";
    static final String Msg_Data = "data";
    static final String Msg_Pk_DanMu = "Msg_Pk_DanMu";

    /**
     * Values of the "type" field in "new_msg" payloads; several are compared in the dispatch
     * inside connect().
     */
    public static final int Type_InvitePk = 1;
    public static final int Type_AnswerPk = 2;
    public static final int Type_NoAnswer = 3;
    public static final int Type_ToStartPk = 4;
    public static final int Type_PeerExit = 6;
    public static final int Type_NextTi = 7;
    public static final int Type_PeerReadyPk = 8;
    public static final int Type_Finish = 10;
    public static final int Type_DanMu = 14;
    public static final int Type_Matched = 16;


    /**
     * Current socket.io client; null until connect() succeeds and again after disconn().
     */
    public Socket sk;
    final String socketUrl = ZConfig.socketUrl;

    /**
     * Disconnects and clears sk; does nothing when no socket exists.
     */
    public void disconn()
    {
        if(sk == null) return;
        sk.disconnect();
        sk = null;
    }


    /**
     * Opens an OkHttp WebSocket independent of sk; sned and the broadcast handlers do not use it.
     */
    public void connect1()
    {
        OkHttpClient client = new OkHttpClient();
// 构造 WebSocket 请求
        Request request = new Request.Builder()
                .url(socketUrl.replaceFirst("^http", "ws") + "/socket.io/?EIO=3&transport=polling")
                .build();
// 连接并监听 WebSocket
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Log.d(Tag, "debug>>socket--------------->onOpen");
                // Sends a fixed login frame as soon as the socket opens; getCurrentUserId is not
                // used here.
                webSocket.send("15:42[\"login\",123]"); // 发送登录消息
            }

            // This and the remaining callbacks only log; incoming frames are not parsed or
            // forwarded.
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.d(Tag, "debug>>socket--------------->onMessage_text");
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.d(Tag, "debug>>socket--------------->onMessage");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d(Tag, "debug>>socket--------------->onClosing");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.d(Tag, "debug>>socket--------------->onClosed");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.d(Tag, "debug>>socket--------------->onFailure");
                // A failure is logged and printed without any reconnect attempt.
                t.printStackTrace();
            }
        });
    }
}
