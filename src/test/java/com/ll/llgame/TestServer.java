package com.ll.llgame;

import android.os.Looper;

import com.ll.llgame.stubserver.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import config.PageIds;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one stand-in server per test JVM (class loader), which config.PageIds points at,
 * and a wait that runs the main looper while background work finishes.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    /** The running server with its store back at the seed. */
    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = new StubServer();
            server.start();
            System.setProperty(PageIds.SERVER_PROPERTY, server.getBaseUrl());
        }
        server.setHttpError(0);
        server.getStore().reset();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
