/*
 * Sets up Umeng push and binds the device token to the logged-in user. initUpush installs a
 * message handler and a click handler, then registers the device. A successful registration stores
 * the token and calls reqBindToken, which sends it to the server only when a user is logged in;
 * isBind stops further binds once the server confirms. Incoming notifications take their text from
 * the msg field of a JSON payload and trigger a broadcast, and clicks open the splash screen or
 * route from the top activity.
 */
package com.solbelor.vocabularygym.util;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.SplashActivity;
import com.solbelor.vocabularygym.ac.me.msg.UserMsgAc;
import com.solbelor.vocabularygym.bean.UMMsgBean;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.ZApp;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class ZPush {
    private static final String TAG = ZPush.class.getName();
    private Handler handler;

    private static ZPush ins;

    /**
     * Lazily creates one shared instance that holds the token and bind state.
     */
    public static ZPush getThis() {
        if (ins == null) {
            ins = new ZPush();
        }
        return ins;
    }

    /**
     * Stays empty until Umeng registration succeeds.
     */
    public String token = "";

    /**
     * Does nothing until a user is logged in and a token exists, so it can be called again later.
     * It keeps retrying until a bind succeeds.
     */
    public void reqBindToken() {
        if (isBind) {
            return;
        }
        if (ZStore.isLogin() && isTokenOk()) {
            ZNetImpl.bindUToken(token, new AbsOnRes() {
                @Override
                public void onSuccess(JSONObject res) {
                    Log.d(TAG, "debug>>bindToken_ok");
                    // Set only on a successful response, so a failed bind leaves later calls free
                    // to retry.
                    isBind = true;
                }
            });
        }
    }

    public boolean isBind = false;

    private boolean isTokenOk() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * 注册推送
     */
    public void initUpush() {

        ZApp app = ZApp.main;

        PushAgent mPushAgent = PushAgent.getInstance(app);
        handler = new Handler(app.getMainLooper());

        mPushAgent.setNotificationPlaySound(1);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                Log.d(ZPush.TAG, "debug>>dealWithCustomMessage");
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {

                Log.d(ZPush.TAG, "debug>>" + ZUtil.getCurProc());
                // The text is expected to be JSON. If parsing fails, the notification keeps its
                // raw text.
                UMMsgBean info = ZJson.parse(msg.text, UMMsgBean.class);
                if (info != null) {
                    msg.text = info.msg;
                    msg.ticker = info.msg;
                }
                // Sent each time a notification is built, so other screens can refresh their
                // message state.
                ZUtil.sendBc("Msg_New_UMengMsg");

                return super.getNotification(context, msg);
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                // 友盟推送
                UMMsgBean info = ZJson.parse(msg.text, UMMsgBean.class);

                ZApp app = ZApp.main;

                // With no activity tracked, the app is launched from the application context,
                // which needs FLAG_ACTIVITY_NEW_TASK.
                if (AcMnger.isEmpty()) {
                    Intent i = new Intent(app, SplashActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(i);
                } else {
                    // Otherwise the screen opens from the top activity: friend messages go to
                    // UserMsgAc, and everything else goes to HomeAc, which hosts ChatMainAc.
                    Activity ac = AcMnger.topAc();
                    // A payload that cannot be parsed also goes to HomeAc.
                    if (info != null && info.isFriendMsg()) {
                        UserMsgAc.toAc(ac, true);
                    } else {
                        ZUtil.toAc(ac, HomeAc.class);
                    }
                }
            }
        };

        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.d(ZPush.TAG, "device token: " + deviceToken);
                // The token is stored before binding because reqBindToken reads it from this
                // field.
                token = deviceToken;
                reqBindToken();
            }

            @Override
            public void onFailure(String s, String s1) {
                // On failure the token stays empty, so reqBindToken stays a no-op.
                Log.d(ZPush.TAG, "register failed: " + s + " " + s1);
            }
        });
    }
}
