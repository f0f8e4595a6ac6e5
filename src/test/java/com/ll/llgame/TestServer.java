package com.ll.llgame;

import android.os.Looper;

import com.ll.llgame.stubserver.StubServer;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import config.PageIds;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one stand-in server per test JVM (class loader), which config.PageIds points at,
 * a wait that runs the main looper while background work finishes, and a request sent through the
 * app's code and waited for.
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

    /** Sends a request with the app's sender (false: nothing sent) and waits for its result. */
    public static RequestResult ask(Predicate<RequestCallback> send) throws InterruptedException {
        RequestResult[] answer = new RequestResult[1];
        boolean sent = send.test(new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(RequestResult result) {
                answer[0] = result;
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
        waitFor(() -> sent && answer[0] != null);
        return answer[0];
    }
}
