package com.solbelor.vocabularygym;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZSocketMnger;
import com.solbelor.vocabularygym.util.net.ZNet;
import com.solbelor.vocabularygym.utilities.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import backend.BackendStandIn;
import socket.SocketStandIn;

/**
 * Runs each test against a fresh backend stand-in and socket stand-in on 127.0.0.1, with the app's server settings
 * pointed at them. The app's socket managers are singletons that keep their socket: each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected BackendStandIn server;
    /** The socket stand-in (chat and PK battles) beside it; the backend pushes its live events through it. */
    protected SocketStandIn socket;

    /**
     * Each test also gets its own EventBus, as each run of the app does: the default bus outlives a test while
     * Robolectric empties the main looper, and a delivery left queued there would hold up every later one.
     */
    @Before
    public void startServer() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SocketManager.class, "main", null);
        ReflectionHelpers.setStaticField(ZSocketMnger.class, "main", null);
        socket = SocketStandIn.start();
        server = BackendStandIn.start(socket);
        ZConfig.apiHost = server.baseUrl();
        ZConfig.dictHost = server.baseUrl();
        ZConfig.socketUrl = socket.url();
    }

    @After
    public void stopServer() {
        server.stop();
        socket.stop();
    }

    /** Runs the step while the app's requests reach no backend, as with the network down. */
    protected void offline(Runnable step) {
        ZConfig.apiHost = "http://localhost:1/";
        try {
            step.run();
        } finally {
            ZConfig.apiHost = server.baseUrl();
        }
    }

    /**
     * Runs the main looper until {@code done} holds: the app's requests answer on other threads and post back to it.
     * The limit is one that a loaded machine meets; a passing wait ends as soon as its condition holds.
     */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for the app to start an activity and returns its intent.
     */
    protected static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    /**
     * Waits until no request of Gen A's network layer is on its way and its answers have reached the screens: a store
     * change alone shows that the stand-in has answered, not that the app has taken the answer in.
     */
    protected static void awaitAnswers() {
        OkHttpClient client = ReflectionHelpers.getStaticField(ZNet.class, "client");
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
