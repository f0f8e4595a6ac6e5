// Stand-in for the game's server: a loopback HTTP server that answers the app's request envelopes
// from an in-memory store, and serves the web pages of config.PageIds as plain HTML.
package com.ll.llgame.stubserver;

import com.app.proto.ResponseProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.proto.model.BaseProto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. {@link #start()} binds 127.0.0.1 on a free port; point the app at
 * {@link #getBaseUrl()} through the system property {@code llgame.server} (config.PageIds) before
 * PageIds is first used.
 *
 * <ul>
 *   <li>{@code /page/<name>}: an HTML page titled with the seed's title for that name (404 when
 *   there is none), with the links of {@link PageLinks}.</li>
 *   <li>Any other path: the body is a BaseProto.Packet; the handler registered for its cmd answers
 *   with a ResponseProto.Response. An unknown cmd answers result {@link #RESULT_UNKNOWN_COMMAND};
 *   a handler that throws answers {@link #RESULT_SERVER_ERROR}; an undecodable body gets HTTP
 *   400.</li>
 * </ul>
 * Tests can make every request fail with an HTTP status ({@link #setHttpError}) or
 * {@link #stop()} the server.
 */
public class StubServer {

    public static final int RESULT_UNKNOWN_COMMAND = 9001;
    public static final int RESULT_SERVER_ERROR = 9002;

    /** Answers one command from the request packet and the store (called under the store's lock). */
    public interface CommandHandler {
        ResponseProto.Response handle(BaseProto.Packet packet, StubStore store) throws Exception;
    }

    private static final String PAGE_PREFIX = "/page/";

    private final StubStore store;
    private final Map<Integer, CommandHandler> handlers = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile int httpError;
    private volatile BaseProto.Packet lastPacket;

    /** A server over the store seeded from the seed file (see {@link StubStore}). */
    public StubServer() throws IOException {
        this(StubStore.fromSeedFile());
    }

    public StubServer(StubStore store) {
        this.store = store;
        registerHandlers();
    }

    /** One line per command the app sends. */
    private void registerHandlers() {
        BoardSearchHandlers.register(this);
        GameDetailHandlers.register(this);
        AccountHandlers.register(this);
        MainHandlers.register(this);
        IncomeHandlers.register(this);
        SettingsHandlers.register(this);
        RecordHandlers.register(this);
    }

    public void register(int cmd, CommandHandler handler) {
        handlers.put(cmd, handler);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** For example http://127.0.0.1:41234, without a trailing slash. */
    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public StubStore getStore() {
        return store;
    }

    /** Makes every request answer this HTTP status from now on; 0 answers normally again. */
    public void setHttpError(int status) {
        httpError = status;
    }

    /** The last request packet received, or null. */
    public BaseProto.Packet getLastPacket() {
        return lastPacket;
    }

    public static ResponseProto.Response ok() {
        return ResponseProto.Response.newBuilder().setResult(0).build();
    }

    /** A success carrying a message; the app decodes it by its class name. */
    public static ResponseProto.Response ok(MessageLite payload) {
        return ResponseProto.Response.newBuilder()
                .setResult(0)
                .setPayloadType(payload.getClass().getName())
                .setPayload(payload.toByteString())
                .build();
    }

    public static ResponseProto.Response fail(int result, String errMsg) {
        return ResponseProto.Response.newBuilder().setResult(result).setErrMsg(errMsg).build();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (httpError != 0) {
                send(exchange, httpError, "text/plain", new byte[0]);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(PAGE_PREFIX)) {
                answerPage(exchange, path.substring(PAGE_PREFIX.length()));
            } else {
                answerPacket(exchange, body);
            }
        } finally {
            exchange.close();
        }
    }

    private void answerPage(HttpExchange exchange, String name) throws IOException {
        String title = store.pageTitle(name);
        if (title == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String links;
        try {
            synchronized (store) {
                links = PageLinks.html(name, exchange.getRequestURI().getRawQuery(), store);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + links + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void answerPacket(HttpExchange exchange, byte[] body) throws IOException {
        BaseProto.Packet packet;
        try {
            packet = BaseProto.Packet.parseFrom(body);
        } catch (InvalidProtocolBufferException e) {
            send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        lastPacket = packet;
        CommandHandler handler = handlers.get(packet.getCmd());
        ResponseProto.Response response;
        if (handler == null) {
            response = fail(RESULT_UNKNOWN_COMMAND, "unknown command " + packet.getCmd());
        } else {
            try {
                synchronized (store) {
                    response = handler.handle(packet, store);
                }
            } catch (Exception e) {
                response = fail(RESULT_SERVER_ERROR, "server error: " + e);
            }
        }
        send(exchange, 200, "application/x-protobuf", response.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
