package com.proto.model.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.proto.ResponseProto;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one transport of the app's requests. {@link #sendRequest} POSTs the serialised request
 * envelope (a BaseProto.Packet) to a config.PageIds server URL on a background thread, decodes the
 * reply envelope (ResponseProto.Response) and calls the callback on the main thread.
 *
 * <p>Reply result 0 gives onSuccess, with {@code data} the payload message named by
 * {@code payload_type} or else the Response itself. Any other result gives onFailure with that
 * result as the error code and the Response as {@code data}. A failed connection, an HTTP status
 * other than 200 or an undecodable reply gives onFailure with one of the negative codes below and
 * {@code data} null.
 */
public class PbRequestManager {

    /** The connection failed or broke off. */
    public static final int ERROR_NETWORK = -1;
    /** The server answered an HTTP status other than 200. */
    public static final int ERROR_HTTP = -2;
    /** The reply or its payload could not be decoded. */
    public static final int ERROR_DECODE = -3;

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 15000;

    private static final PbRequestManager INSTANCE = new PbRequestManager();

    /**
     * At most three exchanges run at once and the rest queue. Daemon threads do not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "pb-request");
        thread.setDaemon(true);
        return thread;
    });

    public static PbRequestManager getInstance() {
        return INSTANCE;
    }

    private PbRequestManager() {
    }

    /**
     * Sends the request bytes to the url. Returns false, and calls nothing back, when nothing was
     * sent: no url, no data, or no network.
     */
    public boolean sendRequest(String url, byte[] data, RequestCallback callback) {
        // Returns false at once; the callback is never called in these cases.
        if (TextUtils.isEmpty(url) || data == null || !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return false;
        }
        executor.execute(() -> {
            RequestResult result = new RequestResult();
            // Blocks this pool thread for the whole exchange, bounded by the connect and read
            // timeouts.
            boolean success = execute(url, data, result);
            // Callbacks always run on the main thread. A null callback still lets the exchange
            // run, and its result is dropped.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            });
        });
        return true;
    }

    /** Runs the exchange on the calling thread, fills the result and tells whether it succeeded. */
    private boolean execute(String url, byte[] data, RequestResult result) {
        byte[] reply;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-protobuf");
                // The body length is known, so it is sent with a Content-Length header rather than
                // buffered or chunked.
                connection.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
                // The status is checked before the body is read, so a non-200 reply gives
                // ERROR_HTTP rather than the IOException getInputStream raises for error codes.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    result.setErrorCode(ERROR_HTTP);
                    return false;
                }
                try (InputStream in = connection.getInputStream()) {
                    reply = readAll(in);
                }
            } finally {
                // Also runs on the early non-200 return.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Also covers a malformed url, since MalformedURLException is an IOException.
            result.setErrorCode(ERROR_NETWORK);
            return false;
        }

        ResponseProto.Response response;
        try {
            response = ResponseProto.Response.parseFrom(reply);
        } catch (IOException e) {
            // Protobuf parse errors are IOExceptions, so a corrupt reply lands here.
            result.setErrorCode(ERROR_DECODE);
            return false;
        }
        if (response.getResult() != 0) {
            result.setErrorCode(response.getResult());
            // The Response is kept so callers can read what the server sent with the error.
            result.data = response;
            return false;
        }
        if (TextUtils.isEmpty(response.getPayloadType())) {
            // With no payload type, the Response itself is the success data.
            result.data = response;
            return true;
        }
        try {
            result.data = Class.forName(response.getPayloadType())
                    .getMethod("parseFrom", byte[].class)
                    .invoke(null, (Object) response.getPayload().toByteArray());
            return true;
        } catch (ReflectiveOperationException e) {
            result.setErrorCode(ERROR_DECODE);
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 8 KB at a time until the end of the stream.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
