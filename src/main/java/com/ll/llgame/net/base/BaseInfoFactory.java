package com.ll.llgame.net.base;

import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.proto.model.BaseProto;

import config.AppInfo;

/**
 * Builds the BaseInfo every request carries: the client's channel, version and product, and the
 * signed-in user, if any.
 */
public class BaseInfoFactory {

    public static BaseProto.BaseInfo create() {
        UserInfo user = UserInfoManager.getUserInfo();
        // Read on each call. A signed-out user sends an empty uin and token, not unset fields.
        return BaseProto.BaseInfo.newBuilder()
                .setChannel(AppInfo.channel.getId())
                .setVersion(AppInfo.version)
                .setProductId(AppInfo.platform.getNumber())
                .setUin(user.isLogined() ? String.valueOf(user.getUin()) : "")
                .setToken(user.isLogined() ? user.getLoginKey() : "")
                .build();
    }
}
