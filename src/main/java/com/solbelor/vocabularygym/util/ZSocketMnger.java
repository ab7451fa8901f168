/*
 * Holds one Socket.IO connection for head-to-head quizzes. On connect it logs in with the user's
 * ID. Each "new_msg" payload is parsed as JSON and turned, by its numeric type, into an app
 * broadcast. The instance is created on the first getThis() call, and sk exists only between
 * connect() and disconn(). onReadyPk also stores the local-to-server clock offset that getTime_abs
 * uses.
 */
package com.solbelor.vocabularygym.util;

import android.content.Intent;
import android.util.Log;

import com.solbelor.vocabularygym.bean.PkQuizBean;
import com.solbelor.vocabularygym.bean.PkRstBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.ZApp;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class ZSocketMnger {
    private static final String Tag=ZSocketMnger.class.getName();
    private static ZSocketMnger main;
    public Socket sk;

    public static ZSocketMnger getThis() {
        if(main==null)main=new ZSocketMnger();
        return main;
    }

    /**
     * Needs connect() to have set sk and disconn() not to have cleared it.
     */
    public void sned(String mess){
        sk.send(mess);
    }
    public void pong(){
        sned("{\"type\":\"pong\"}");
    }

    /**
     * IO.socket builds the client without connecting. A malformed URL throws, which is printed,
     * and the method returns before any listener is attached. Listeners are registered before
     * sk.connect() so the connect event that triggers login is not missed.
     */
    public void connect() {
        try{
            sk = IO.socket(ZConfig.socketUrl);
            sk.connected();
        }catch (Exception e){e.printStackTrace();return;}

        sk.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(Tag,"debug>>onConn");
                sk.emit("login", ZStore.getMyUID());
            }
        }).on("message", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(Tag,"debug>>onMsg");
            }
        }).on("new_msg", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(Tag,"debug>>new_msg");
                // The first argument is cast to String, so the server must send the payload as a
                // JSON text string.
                String res_msg = (String) args[0];
                Log.d(Tag,res_msg);
                JSONObject rootObj=null;
                try{rootObj=new JSONObject(res_msg);}catch (Exception e){
                    e.printStackTrace();
                    ZToast.show("socket消息异常!");
                    return;
                }
                int type=rootObj.optInt("type");
                // Invite and match messages share onMatched. Type_DanMu and Type_Finish read their
                // fields from "data". The peer-ready and peer-exit types carry no data. Types with
                // no case are ignored.
                switch (type){
                    case Type_Matched:
                    case Type_InvitePk:
                        onMatched(rootObj);
                        break;
                    case Type_ToStartPk:
                        onReadyPk(rootObj);
                        break;
                    case Type_NextTi:
                        onNextTi(rootObj);
                        break;
                    case Type_DanMu:
                        String danMu=rootObj.optJSONObject("data").optString("message");
                        ZUtil.sendBc("Msg_Pk_DanMu",danMu);
                        break;
                    case Type_Finish:
                        String json_rst=rootObj.optJSONObject("data").toString();
                        PkRstBean pkRstB=ZJson.parse(json_rst, PkRstBean.class);
                        ZUtil.sendBc("Msg_Pk_Finish",pkRstB);
                        break;
                    case Type_PeerReadyPk:
                        ZUtil.sendBc("Msg_Pk_PeerReady");
                        break;
                    case Type_PeerExit:
                        ZUtil.sendBc("Msg_Peer_Exit");
                        break;
                }
            }
        }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(Tag,"debug>>onDisconn");
            }
        });
        sk.connect();
    }

    public  static final int Type_InvitePk = 1;
    public  static final int Type_AnswerPk=2;
    public  static final int Type_NoAnswer=3;
    public  static final int Type_Matched =16;
    public  static final int Type_ToStartPk =4;
    public  static final int Type_PeerReadyPk = 8;
    public  static final int Type_NextTi = 7;
    public  static final int Type_PeerExit = 6;
    public  static final int Type_Finish = 10;
    public  static final int Type_DanMu = 14;

    /**
     * Broadcasts Msg_Pk_Matched with the peer's UserBean under "data" and record_id under
     * "recordID", both read from the message's data object.
     */
    private void onMatched(JSONObject rootObj) {
        JSONObject dataObj=rootObj.optJSONObject("data");
        UserBean peerInfo=ZJson.parse(dataObj.optJSONObject("peer_info").toString(), UserBean.class);
        String recordID=dataObj.optString("record_id");
        Intent intent=new Intent("Msg_Pk_Matched");
        intent.putExtra("data",peerInfo);
        intent.putExtra("recordID",recordID);
        ZApp.main.sendBroadcast(intent);
    }
    /**
     * Estimates server time as local time minus the stored offset. If local time was 10,000 ms
     * when the server sent ms 9,700, the offset is 300, so a later local 12,000 returns 11,900.
     * Before any onReadyPk the offset is 0 and local time is returned.
     */
    public static long getTime_abs(){//获取当前绝对时间
        return new Date().getTime()-timeGap_CS;
    }
    public static long timeGap_CS;

    /**
     * Builds the quiz bean from data.list and adds both scores and the server time ms. It stores
     * the offset before broadcasting Msg_Pk_ToStart, so receivers already see the new value.
     */
    private void onReadyPk(JSONObject rootObj) {
        JSONObject dataObj=rootObj.optJSONObject("data");
        PkQuizBean pkQuizB=ZJson.parse(dataObj.optJSONObject("list").toString(), PkQuizBean.class);
        pkQuizB.user_score=dataObj.optInt("user_score");
        pkQuizB.peer_score=dataObj.optInt("peer_score");
        pkQuizB.ms=dataObj.optLong("ms");
        timeGap_CS=new Date().getTime()-pkQuizB.ms;
        ZUtil.sendBc("Msg_Pk_ToStart",pkQuizB);

        Log.d(Tag,"debug>>onBothReady");
    }
    /**
     * Parses the same way as onReadyPk, but broadcasts Msg_Pk_NextTi and leaves the clock offset
     * unchanged.
     */
    private void onNextTi(JSONObject rootObj) {
        JSONObject dataObj=rootObj.optJSONObject("data");
        PkQuizBean pkQuizB=ZJson.parse(dataObj.optJSONObject("list").toString(), PkQuizBean.class);
        pkQuizB.user_score=dataObj.optInt("user_score");
        pkQuizB.peer_score=dataObj.optInt("peer_score");
        pkQuizB.ms=dataObj.optLong("ms");
        ZUtil.sendBc("Msg_Pk_NextTi",pkQuizB);
        Log.d(Tag,"debug>>onNextTi");
    }

    /**
     * Setting sk to null makes the next connect() build a new client; until then sned has no
     * socket to use.
     */
    public void disconn() {
        if(sk==null)return;
        sk.disconnect();
        sk=null;
    }

    public void connect1() {
        // Opens an OkHttp WebSocket at socketUrl with the leading "http" replaced by "ws" (so
        // https becomes wss), plus the Socket.IO path. On open it sends one fixed frame; every
        // other event is only logged. No reference to the WebSocket is kept.
        new OkHttpClient().newWebSocket(new Request.Builder().url(ZConfig.socketUrl.replaceFirst("^http", "ws") + "/socket.io/?EIO=3&transport=polling").build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Log.d(Tag,"debug>>onOpen");
                webSocket.send("15:42[\"login\",123]");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.d(Tag,"debug>>onMessage_text");
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.d(Tag,"debug>>onMessage");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.d(Tag,"debug>>onClosing");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.d(Tag,"debug>>onClosed");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.d(Tag,"debug>>onFailure");
                t.printStackTrace();
            }
        });
    }
}
