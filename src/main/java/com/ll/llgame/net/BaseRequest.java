package com.ll.llgame.net;

import com.google.protobuf.ByteString;
import com.ll.llgame.net.base.BaseInfoFactory;
import com.proto.model.BaseProto;

/**
 * Base of the request builders: wraps a serialised request body in the envelope every server
 * command is sent in, with the client's BaseInfo filled in.
 */
public class BaseRequest {

    public static BaseProto.Packet createPacket(int cmd, byte[] body) {
        return newPacket(cmd, body).build();
    }

    /** A packet that names the channel the request comes from. */
    public static BaseProto.Packet createChannelPacket(int cmd, byte[] body, int channel) {
        return newPacket(cmd, body).setChannel(channel).build();
    }

    public static BaseProto.Packet createFlaggedPacket(int cmd, byte[] body, boolean flag) {
        return newPacket(cmd, body).setFlag(flag).build();
    }

    /** A packet about one game, named by its id and its app id. */
    public static BaseProto.Packet createGamePacket(int cmd, byte[] body, long gameId, String appId) {
        return newPacket(cmd, body).setGameId(gameId).setAppId(appId).build();
    }

    /**
     * Each packet gets a new BaseInfo, so uin and token belong to whoever is signed in when the
     * request is built. The body bytes are copied into a ByteString.
     */
    private static BaseProto.Packet.Builder newPacket(int cmd, byte[] body) {
        return BaseProto.Packet.newBuilder()
                .setCmd(cmd)
                .setBody(ByteString.copyFrom(body))
                .setBaseInfo(BaseInfoFactory.create());
    }
}
