package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's agent. No push service can run here (the real one talks to Umeng's
 * servers), so the device registers nowhere: {@link #register} reports onFailure on the main thread, no message
 * reaches the message handler, and a tapped notification reaches the click handler only through
 * {@link #clickNotification}.
 */
public class PushAgent {
    private static PushAgent instance;

    private int notificationPlaySound;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
        this.notificationPlaySound = notificationPlaySound;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    /**
     * What the push service does when the user taps one of this app's notifications: it hands the message to the
     * click handler. No push service runs here, so only a test calls this.
     */
    public void clickNotification(Context context, UMessage msg) {
        if (notificationClickHandler != null) {
            notificationClickHandler.dealWithCustomAction(context, msg);
        }
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("NO_PUSH_SERVICE",
                "No push service is available: this device is not registered for push messages"));
    }
}
