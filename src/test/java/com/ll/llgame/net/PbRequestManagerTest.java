/*
 * Runs PbRequestManager's send path end to end against the shared StubServer. Each test builds a
 * packet with BaseRequest.createPacket and passes it to the singleton manager with the shared
 * callback. It then polls with TestServer.waitFor until the callback has filled a result field.
 * Those fields are the only state shared between reply delivery and the assertions, so each test
 * reads them only after its wait returns. The cases are a decoded success, a server error result,
 * connection and HTTP failures, refused empty input, and a reply dropped by RequestCallbackWrapper
 * once its activity is destroyed.
 */
package com.ll.llgame.net;

import android.app.Activity;
import android.os.Looper;

import com.app.proto.ResponseProto;
import com.ll.llgame.TestServer;
import com.ll.llgame.stubserver.StubServer;
import com.proto.model.BaseProto;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.ActivityView;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

import config.AppInfo;
import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PbRequestManagerTest {

    /**
     * JUnit builds a new test instance for each test method, so these fields start out null in
     * every test.
     */
    private StubServer server;
    private RequestResult success;
    private RequestResult failure;
    /**
     * Holds the thread that ran the most recent callback, so the first test can compare it with
     * the main looper's thread.
     */
    private Thread callbackThread;

    /**
     * Records whichever outcome arrives and the thread it arrived on, and asserts nothing itself;
     * the tests' waitFor conditions poll the fields it writes.
     */
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(RequestResult result) {
            callbackThread = Thread.currentThread();
            success = result;
        }

        @Override
        public void onFailure(RequestResult result) {
            callbackThread = Thread.currentThread();
            failure = result;
        }

        @Override
        public void onProgress(int hasRead, int total) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Only the server handle is kept; handlers and HTTP errors are set on it inside individual
        // tests.
        server = TestServer.get();
    }

    @Test
    public void replyIsDecodedAndDeliveredOnTheMainThread() throws Exception {
        // The server answers with the request's own BaseInfo as the payload.
        server.register(7001, (packet, store) -> StubServer.ok(packet.getBaseInfo()));
        // The packet body is empty because the handler for 7001 ignores it and echoes the
        // request's BaseInfo; the last assertion expects that BaseInfo's channel to equal
        // AppInfo.channel's id.
        byte[] packet = BaseRequest.createPacket(7001, new byte[0]).toByteArray();

        // sendRequest returns true once it accepts a non-empty URL and packet (compare
        // nothingIsSentWithoutUrlOrData). The reply arrives asynchronously, so the test waits on
        // the callback fields before asserting.
        assertTrue(PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet, callback));
        TestServer.waitFor(() -> success != null || failure != null);

        assertNull(failure);
        // assertSame on the Thread object shows that the callback was posted to the main looper
        // and did not run on the thread that read the reply.
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
        assertEquals(AppInfo.channel.getId(), ((BaseProto.BaseInfo) success.data).getChannel());
    }

    @Test
    public void serverErrorResultGivesFailureWithItsCodeAndMessage() throws Exception {
        // No handler is registered for 7999 here, and the test expects the stub's unknown-command
        // result; the failure carries that code, and its data decodes as a Response holding the
        // server's message.
        byte[] packet = BaseRequest.createPacket(7999, new byte[0]).toByteArray();

        PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet, callback);
        TestServer.waitFor(() -> success != null || failure != null);

        assertEquals(StubServer.RESULT_UNKNOWN_COMMAND, failure.getErrorCode());
        assertEquals("unknown command 7999", ((ResponseProto.Response) failure.data).getErrMsg());
    }

    @Test
    public void serverDownOrHttpErrorGivesFailureWithoutData() throws Exception {
        int port;
        // Binding port 0 makes the OS pick a free port, and try-with-resources closes the socket
        // at once, so nothing listens there and the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        byte[] packet = BaseRequest.createPacket(7001, new byte[0]).toByteArray();

        PbRequestManager.getInstance().sendRequest("http://127.0.0.1:" + port + "/api", packet, callback);
        TestServer.waitFor(() -> failure != null);
        // A connection failure gives ERROR_NETWORK with null data, because there was no reply to
        // decode.
        assertEquals(PbRequestManager.ERROR_NETWORK, failure.getErrorCode());
        assertNull(failure.data);

        // Clearing failure stops the second waitFor from returning at once on the first case's
        // result.
        failure = null;
        // With the stub forced to answer HTTP 500, the failure code is ERROR_HTTP and success
        // stays null.
        server.setHttpError(500);
        PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet, callback);
        TestServer.waitFor(() -> failure != null);
        assertEquals(PbRequestManager.ERROR_HTTP, failure.getErrorCode());
        assertNull(success);
    }

    @Test
    public void nothingIsSentWithoutUrlOrData() {
        // Either an empty URL or a null packet makes sendRequest return false; nothing is sent, so
        // this test has nothing to wait for.
        assertFalse(PbRequestManager.getInstance().sendRequest("", new byte[0], callback));
        assertFalse(PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, null, callback));
    }

    @Test
    public void wrapperDropsTheReplyOnceItsActivityIsGone() throws Exception {
        server.register(7001, (packet, store) -> StubServer.ok());
        // setup() takes the activity through create, start and resume, so the wrapper holds a live
        // owner when the request goes out.
        ActivityController<OwnerActivity> owner = Robolectric.buildActivity(OwnerActivity.class).setup();
        byte[] packet = BaseRequest.createPacket(7001, new byte[0]).toByteArray();

        PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet,
                new RequestCallbackWrapper(callback, owner.get()));
        // The owner is destroyed right after sending, before the test lets the main looper run, so
        // any delivery runs after the activity is gone.
        owner.pause().stop().destroy();
        // The sleep gives the reply time to arrive. The twenty idle passes, 10 ms apart (about 200
        // ms), then run anything posted to the main looper. Both fields still being null shows
        // that the wrapper dropped the reply.
        Thread.sleep(300);
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(success);
        assertNull(failure);
    }

    /**
     * An empty activity that implements ActivityView, so it can be handed to
     * RequestCallbackWrapper as the owner.
     */
    public static class OwnerActivity extends Activity implements ActivityView {
    }
}
