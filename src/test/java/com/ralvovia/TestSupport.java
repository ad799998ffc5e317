package com.ralvovia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvovia.activities.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.GduStubServer;

/** Starts the stub server once, launches the app, and waits for replies from the server. */
public final class TestSupport {
    static GduStubServer server;

    private TestSupport() {
    }

    /** The server the app's endpoint setting points at (port 8765 on this machine). */
    public static GduStubServer server() throws IOException {
        if (server == null) {
            try {
                server = GduStubServer.start(8765, Paths.get("stubs/server/data"));
            } catch (BindException e) {
                throw new IllegalStateException("Port 8765 is in use; stop the other stub server", e);
            }
        }
        return server;
    }

    public static MainActivity launch() throws IOException {
        server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }
}
