package com.protocol.message.request;

/**
 * The outcome of one request.
 *
 * <p>On success {@link #data} is the decoded payload of the reply when the reply names a payload
 * message, else the reply {@code ResponseProto.Response} itself. On failure the error code is the
 * reply's result (1001: the login has expired) and {@link #data} the reply, or the code is one of
 * PbRequestManager's negative codes and {@link #data} is null.
 */
public class RequestResult {

    /**
     * Public and set directly; it is null for PbRequestManager's own negative codes.
     */
    public Object data;

    private int errorCode;

    /**
     * Leaves the error code at 0 and data null until they are set.
     */
    public RequestResult() {
    }

    public RequestResult(int errorCode, Object data) {
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
