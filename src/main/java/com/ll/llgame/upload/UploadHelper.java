package com.ll.llgame.upload;

import com.app.proto.FileUpload;
import com.google.protobuf.ByteString;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.helper.FileHelper;

import java.io.File;
import java.util.List;

import config.PageIds;

/**
 * Uploads local pictures to the server, which keeps them and answers their URLs.
 */
public class UploadHelper {

    public static final int CMD_UPLOAD_PICS = 1003;

    /** A picture could not be read, or nothing could be sent. */
    public static final int ERROR_NOT_SENT = -10;

    /**
     * Uploads the pictures at {@code paths}. On success the result's data is a
     * {@link FileUpload.UploadResponse} with one URL per picture, in order. A picture that cannot
     * be read, or no network, gives onFailure with {@link #ERROR_NOT_SENT}.
     */
    public static void uploadPics(List<String> paths, RequestCallback callback) {
        FileUpload.UploadPicReq.Builder req = FileUpload.UploadPicReq.newBuilder();
        // Every file is read before anything is sent, so one unreadable path fails the whole
        // upload and no request is made.
        try {
            for (String path : paths) {
                File file = new File(path);
                req.addPics(FileUpload.PicFile.newBuilder()
                        .setName(file.getName())
                        .setData(ByteString.copyFrom(FileHelper.readBytes(path))));
            }
        } catch (Exception e) {
            // The caller gets onFailure, not an exception, and the method returns without sending.
            callback.onFailure(new RequestResult(ERROR_NOT_SENT, null));
            return;
        }
        // All pictures are held in memory in one packet, so large pictures make one large request.
        byte[] packet = BaseRequest.createPacket(CMD_UPLOAD_PICS, req.build().toByteArray()).toByteArray();
        // A request that was not sent reports the same error as an unreadable file.
        if (!PbRequestManager.getInstance().sendRequest(PageIds.UPLOAD_SERVER, packet, callback)) {
            callback.onFailure(new RequestResult(ERROR_NOT_SENT, null));
        }
    }
}
