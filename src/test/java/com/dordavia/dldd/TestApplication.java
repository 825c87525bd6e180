package com.dordavia.dldd;

import android.os.Looper;

import com.dordavia.dldd.app.MyApplication;

import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app as the tests start it: a fresh backend stand-in on a loopback port, and the app's own setting
 * (SP "serverType" = custom, "customServerUrl") pointing at it before MyApplication starts.
 */
public class TestApplication extends MyApplication {

    private static StubServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        try {
            server = new StubServer(0).start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("spinfo", MODE_PRIVATE).edit()
                .putString("serverType", "custom")
                .putString("customServerUrl", server.getBaseUrl())
                .commit();
        super.onCreate();
    }

    public static StubServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
