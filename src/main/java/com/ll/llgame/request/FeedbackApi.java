package com.ll.llgame.request;

import com.app.proto.FileProto;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.FeedbackProtos;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;

import java.util.List;

import config.PageIds;

/**
 * Sends the user's feedback.
 */
public class FeedbackApi {

    public static final int CMD_FEEDBACK = 1004;

    /**
     * On success the result's data is a {@code BaseApi.ApiResponse}.
     *
     * @param category    the picked category; null sends none
     * @param contactType 0 none, 1 phone, 3 email
     * @param files       the uploaded pictures
     * @return false when nothing was sent (no network)
     */
    public static boolean requestFeedback(FeedbackProtos.XXFeedBackType category, String content, String qq,
                                          String contactWay, int contactType, List<FileProto.FileObject> files,
                                          RequestCallback callback) {
        // Protobuf setters throw on null, so content, qq and contactWay must be empty strings
        // rather than null.
        FeedbackProtos.FeedbackReq.Builder req = FeedbackProtos.FeedbackReq.newBuilder()
                .setContent(content)
                .setQq(qq)
                .setContact(contactWay)
                .setContactType(contactType)
                .addAllFiles(files);
        // type stays unset when there is no category, since a null cannot be passed to the setter.
        if (category != null) {
            req.setType(category);
        }
        return PbRequestManager.getInstance().sendRequest(PageIds.APP_SERVER,
                BaseRequest.createPacket(CMD_FEEDBACK, req.build().toByteArray()).toByteArray(), callback);
    }
}
