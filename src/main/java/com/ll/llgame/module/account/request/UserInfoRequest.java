/*
 * Builds and sends account requests as protobuf messages: several kinds of login, registration,
 * profile and avatar updates, settings, verification, passwords and logout. Most methods fill one
 * UserProto sub-request and wrap it in a UserRequest with id 0 and a request-type number. They
 * pack that into a BaseProto.Packet with command 1205 and pass the bytes and callback to
 * PbRequestManager for the account server, returning its boolean. The channel-aware methods read
 * LoginNavigator's channel and, when it is positive, write it into BaseInfo and use
 * createChannelPacket instead. Logout goes to the UID server instead, and the game-role and verify
 * requests use their own packet builders.
 */
package com.ll.llgame.module.account.request;

import android.text.TextUtils;

import config.AppInfo;
import config.PageIds;

import com.google.protobuf.ByteString;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.net.BaseRequest;
import com.ll.llgame.net.base.BaseInfoFactory;
import com.proto.model.BaseProto;
import com.proto.model.UidProto;
import com.proto.model.UserProto;
import com.protocol.message.request.RequestCallback;
import com.proto.model.net.PbRequestManager;
import com.xxlib.utils.FileHashUtils;
import com.xxlib.utils.HashUtils;
import com.xxlib.utils.helper.FileHelper;
import com.xxlib.utils.log.Logger;

import java.io.File;

/**
 * Has no fields and only static methods, so each call builds its request from scratch with a fresh
 * BaseInfo where it uses one.
 */
public class UserInfoRequest extends BaseRequest {
    /**
     * Sends a GetUserInfoReq under request type 13 that carries only BaseInfo and names no
     * account.
     */
    public static boolean requestUserInfo(RequestCallback callback) {
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        UserProto.GetUserInfoReq getUserInfoReq = UserProto.GetUserInfoReq.newBuilder().setBaseInfo(baseInfo).build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setReqType(13).setGetUserInfoReq(getUserInfoReq).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestLoginByToken(String uin, String token, String sign, RequestCallback callback) {
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        // The secret is HashUtils.hash of sign followed by token, in that order, so swapping the
        // two gives a different secret. Login type 102 goes under request type 15, which every
        // login method here shares.
        UserProto.LoginReq loginReq = UserProto.LoginReq.newBuilder().setLoginType(102).setBaseInfo(baseInfo).setAccount(uin).setSecret(HashUtils.hash(sign + token)).setClientTag(AppInfo.CLIENT_TAG).build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setReqType(15).setLoginReq(loginReq).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestLoginWithVerifyCode(String displayID, String verificationCode, RequestCallback callback) {
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        // When the channel is positive, BaseInfo is rebuilt from a new BaseInfoFactory result with
        // the channel set. If that throws NumberFormatException, the channel-free BaseInfo from
        // the line above is kept.
        if (LoginNavigator.getInstance().getChannel() > 0) {
            try {
                Logger.i("UserInfoRequest", "requestLoginWithVerifyCode channel:" + LoginNavigator.getInstance().getChannel());
                baseInfo = BaseProto.BaseInfo.newBuilder(BaseInfoFactory.create()).setChannel(LoginNavigator.getInstance().getChannel()).build();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        UserProto.LoginReq loginReq = UserProto.LoginReq.newBuilder().setLoginType(105).setBaseInfo(baseInfo).setAccount(displayID).setVerifyCode(verificationCode).setClientTag(AppInfo.CLIENT_TAG).build();
        UserProto.UserRequest request = UserProto.UserRequest.newBuilder().setId(0).setReqType(15).setLoginReq(loginReq).build();
        BaseProto.Packet packet = createPacket(1205, request.toByteArray());
        // A positive channel also switches the wrapper to createChannelPacket. The same request
        // bytes go into either packet.
        if (LoginNavigator.getInstance().getChannel() > 0) {
            packet = createChannelPacket(1205, request.toByteArray(), LoginNavigator.getInstance().getChannel());
        }
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestLoginByOnePass(String phoneNum, String token, String bizId, RequestCallback callback) {
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        // Same channel handling as requestLoginWithVerifyCode, for login type 106.
        if (LoginNavigator.getInstance().getChannel() > 0) {
            try {
                Logger.i("UserInfoRequest", "requestLoginByOnePass channel:" + LoginNavigator.getInstance().getChannel());
                baseInfo = BaseProto.BaseInfo.newBuilder(BaseInfoFactory.create()).setChannel(LoginNavigator.getInstance().getChannel()).build();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A null or empty phone number is replaced by a fixed label, so the account field of this
        // login is never left empty.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = "一键登录";
        }
        UserProto.LoginReq loginReq = UserProto.LoginReq.newBuilder().setLoginType(106).setBaseInfo(baseInfo).setAccount(phoneNum).setOnePassToken(token).setBizId(bizId).setClientTag(AppInfo.CLIENT_TAG).build();
        UserProto.UserRequest request = UserProto.UserRequest.newBuilder().setId(0).setReqType(15).setLoginReq(loginReq).build();
        BaseProto.Packet packet = createPacket(1205, request.toByteArray());
        if (LoginNavigator.getInstance().getChannel() > 0) {
            packet = createChannelPacket(1205, request.toByteArray(), LoginNavigator.getInstance().getChannel());
        }
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestLoginByTicket(String ticket, RequestCallback callback) {
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        // Login type 101 puts the ticket in the account field and sets no secret and no client
        // tag.
        UserProto.LoginReq loginReq = UserProto.LoginReq.newBuilder().setLoginType(101).setBaseInfo(baseInfo).setAccount(ticket).build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setReqType(15).setLoginReq(loginReq).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    /**
     * Sends one SetUserInfoReq (request type 23) with only the fields supplied: a non-empty
     * nickname, a readable avatar file and a sex other than XXSex_None. With none of them it still
     * sends a request whose field mask is 0.
     */
    public static boolean uploadAvatarAndProfile(File avatarFile, String nickName, int sex, RequestCallback callback) {
        BaseProto.FileInfo avatarInfo;
        String fileHash;
        // A null file or an empty path sends no avatar but still updates the other fields, whereas
        // uploadAvatar returns false in this case.
        if (avatarFile == null || TextUtils.isEmpty(avatarFile.getAbsolutePath())) {
            avatarInfo = null;
        } else {
            // The suffix test is case-sensitive, so "me.jpg" goes as FT_JPG but "me.JPG" goes as
            // FT_None.
            BaseProto.FileType noneType = BaseProto.FileType.FT_None;
            // A name ending in neither "jpg" nor "png" is sent as FT_None.
            BaseProto.FileType fileType = avatarFile.getName().endsWith("jpg") ? BaseProto.FileType.FT_JPG
                    : avatarFile.getName().endsWith("png") ? BaseProto.FileType.FT_PNG : noneType;
            // If the read fails, nothing is sent: empty data would not match File.length().
            byte[] fileData = new byte[0];
            try {
                fileData = FileHelper.readBytes(avatarFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // A hash failure does not stop the upload: the avatar goes out with an empty hash
            // string.
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(FileHashUtils.hash(avatarFile));
                fileHash = sb.toString();
            } catch (Exception e) {
                Logger.e("UserInfoRequest", e);
                fileHash = "";
            }
            // Size comes from File.length() cast to int, not from the number of bytes read.
            // ByteString.copyFrom copies the read bytes into the message.
            avatarInfo = BaseProto.FileInfo.newBuilder().setFileId(0).setFileType(fileType).setFileSize((int) avatarFile.length()).setFileHash(fileHash).setFileData(ByteString.copyFrom(fileData)).build();
        }
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        // The mask starts at 0 and gains one bit for each field added below.
        UserProto.SetUserInfoReq.Builder builder = UserProto.SetUserInfoReq.newBuilder().setFieldMask(0L).setBaseInfo(baseInfo);
        // each changed field sets its bit in the field mask
        if (!TextUtils.isEmpty(nickName)) {
            builder.setNickName(nickName);
            builder.setFieldMask(builder.getFieldMask() | 256);
        }
        if (avatarInfo != null) {
            builder = builder.setAvatar(avatarInfo);
            builder.setFieldMask(builder.getFieldMask() | 64);
        }
        // sex must be a number that Sex defines, because forNumber returns null for any other and
        // the protobuf setter throws on null. Example: nickname and avatar with XXSex_None give 0
        // | 256 | 64 = 320, and adding a valid sex gives 448.
        if (BaseProto.Sex.XXSex_None != BaseProto.Sex.forNumber(sex)) {
            builder.setSex(BaseProto.Sex.forNumber(sex)).setFieldMask(builder.getFieldMask() | 128);
        }
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setReqType(23).setSetUserInfoReq(builder).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    /**
     * accountType 1 sends real name and ID card, 2 sends the ticket, and any other value sends
     * neither. The flag passed to createFlaggedPacket is false only for type 1 and true for every
     * other type.
     */
    public static boolean requestAccountVerify(String uin, String ticket, String realName, String idCard, int accountType, boolean fromVip, RequestCallback callback) {
        boolean flag = true;
        UserProto.AuthenticationReq.Builder builder = UserProto.AuthenticationReq.newBuilder().setBaseInfo(BaseInfoFactory.create()).setUin(uin).setFromVip(fromVip);
        if (accountType == 1) {
            builder.setRealName(realName).setIdCard(idCard);
        } else if (accountType == 2) {
            builder = builder.setTicket(ticket);
        }
        BaseProto.Packet packet = createFlaggedPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setAuthenticationReq(builder).setReqType(9).build().toByteArray(), accountType == 1 ? false : flag);
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestUpdateSetting(String key, int value, RequestCallback callback) {
        // value goes through SettingType.forNumber, so it must be a number that enum defines; any
        // other yields null, which the builder setter rejects by throwing.
        UserProto.SetUserSettingReq settingReq = UserProto.SetUserSettingReq.newBuilder().setBaseInfo(BaseInfoFactory.create()).setKey(key).setType(UserProto.SettingType.forNumber(value)).build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setSetUserSettingReq(settingReq).setReqType(3).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestUpdateAccountField(String key, String value, int schemaID, RequestCallback callback) {
        // schemaID gets the same SettingType.forNumber conversion, with the same rule on unknown
        // numbers.
        UserProto.UpdateAccountFieldReq fieldReq = UserProto.UpdateAccountFieldReq.newBuilder().setBaseInfo(BaseInfoFactory.create()).setKey(key).setValue(value).setType(UserProto.SettingType.forNumber(schemaID)).build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setUpdateAccountFieldReq(fieldReq).setReqType(5).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    /**
     * Registration (request type 1) sends all five fields as given, and protobuf setters throw on
     * null, so each must be non-null. The channel handling matches requestLoginWithVerifyCode.
     */
    public static boolean requestRegisterAccount(String displayID, String password, String email, String phone, String verificationCode, RequestCallback callback) {
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        if (LoginNavigator.getInstance().getChannel() > 0) {
            try {
                Logger.i("UserInfoRequest", "registerAccount channel:" + LoginNavigator.getInstance().getChannel());
                baseInfo = BaseProto.BaseInfo.newBuilder(BaseInfoFactory.create()).setChannel(LoginNavigator.getInstance().getChannel()).build();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        UserProto.RegisterReq registerReq = UserProto.RegisterReq.newBuilder().setBaseInfo(baseInfo).setDisplayId(displayID).setPassword(password).setEmail(email).setPhone(phone).setVerifyCode(verificationCode).build();
        UserProto.UserRequest request = UserProto.UserRequest.newBuilder().setId(0).setRegisterReq(registerReq).setReqType(1).build();
        BaseProto.Packet packet = createPacket(1205, request.toByteArray());
        if (LoginNavigator.getInstance().getChannel() > 0) {
            packet = createChannelPacket(1205, request.toByteArray(), LoginNavigator.getInstance().getChannel());
        }
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestGameRoleInfo(long gameID, String appID, int roleID, String roleName, RequestCallback callback) {
        UserProto.RecordGameRoleReq roleReq = UserProto.RecordGameRoleReq.newBuilder().setRoleId(roleID).setRoleName(roleName).build();
        // A null appID is sent as an empty string. This request carries no BaseInfo and is packed
        // by createGamePacket with the game ID and app ID.
        BaseProto.Packet packet = createGamePacket(1205, UserProto.UserRequest.newBuilder().setId(0).setRecordGameRoleReq(roleReq).setReqType(25).build().toByteArray(), gameID, appID == null ? "" : appID);
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    /**
     * This always sets mask 64 and calls setAvatar. When there is no file, or it cannot be read,
     * nothing is sent and false is returned.
     */
    public static boolean uploadAvatar(File avatarFile, RequestCallback callback) {
        BaseProto.FileInfo avatarInfo;
        String fileHash;
        if (avatarFile == null || TextUtils.isEmpty(avatarFile.getAbsolutePath())) {
            return false;
        } else {
            // Builds the FileInfo as uploadAvatarAndProfile does, with the same case-sensitive
            // suffix typing and empty-hash fallback.
            BaseProto.FileType noneType = BaseProto.FileType.FT_None;
            BaseProto.FileType fileType = avatarFile.getName().endsWith("jpg") ? BaseProto.FileType.FT_JPG
                    : avatarFile.getName().endsWith("png") ? BaseProto.FileType.FT_PNG : noneType;
            byte[] fileData = new byte[0];
            try {
                fileData = FileHelper.readBytes(avatarFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(FileHashUtils.hash(avatarFile));
                fileHash = sb.toString();
            } catch (Exception e) {
                Logger.e("UserInfoRequest", e);
                fileHash = "";
            }
            avatarInfo = BaseProto.FileInfo.newBuilder().setFileId(0).setFileType(fileType).setFileSize((int) avatarFile.length()).setFileHash(fileHash).setFileData(ByteString.copyFrom(fileData)).build();
        }
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        UserProto.SetUserInfoReq.Builder builder = UserProto.SetUserInfoReq.newBuilder().setFieldMask(64L).setAvatar(avatarInfo).setBaseInfo(baseInfo);
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setReqType(23).setSetUserInfoReq(builder).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestUpdateProfile(String newName, String profile, String province, String city, RequestCallback callback) {
        // Name and profile are always sent with mask 6, the bits 2 and 4. Province and city are
        // added only when non-empty, and the mask stays 6 either way. newName and profile must be
        // non-null.
        UserProto.SetUserInfoReq.Builder builder = UserProto.SetUserInfoReq.newBuilder().setBaseInfo(BaseInfoFactory.create()).setName(newName).setProfile(profile).setFieldMask(6L);
        if (!TextUtils.isEmpty(province)) {
            builder.setProvince(province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.setCity(city);
        }
        builder.build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setReqType(23).setSetUserInfoReq(builder).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestLoginBySms(String phoneNum, RequestCallback callback) {
        BaseProto.BaseInfo baseInfo = BaseInfoFactory.create();
        // SMS login (type 103) sends only the phone number as the account, with no code, secret or
        // client tag.
        UserProto.LoginReq loginReq = UserProto.LoginReq.newBuilder().setLoginType(103).setBaseInfo(baseInfo).setAccount(phoneNum).build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setReqType(15).setLoginReq(loginReq).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestLogout(RequestCallback callback) {
        UidProto.LogoutReq logoutReq = UidProto.LogoutReq.newBuilder().build();
        // Logout uses command 1507 and a UidRequest of type 5 sent to the UID server, not the
        // account server used by every other method here.
        BaseProto.Packet packet = createPacket(1507, UidProto.UidRequest.newBuilder().setId(0).setReqType(5).setLogoutReq(logoutReq).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.UID_SERVER, packet.toByteArray(), callback);
    }

    public static boolean requestCheckAccount(String accountName, RequestCallback callback) {
        // The account check (request type 45) carries only the account name, with no BaseInfo.
        UserProto.AccountCheckReq checkReq = UserProto.AccountCheckReq.newBuilder().setAccount(accountName).build();
        BaseProto.Packet packet = createPacket(1205, UserProto.UserRequest.newBuilder().setId(0).setAccountCheckReq(checkReq).setReqType(45).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }

    /** Account and password login (type 104): the secret is the hash of the password and the account's salt. */
    public static boolean requestLoginByAccount(String account, String password, String salt, RequestCallback callback) {
        UserProto.LoginReq loginReq = UserProto.LoginReq.newBuilder().setLoginType(104).setBaseInfo(BaseInfoFactory.create()).setAccount(account).setSecret(HashUtils.hash(password + salt)).setClientTag(AppInfo.CLIENT_TAG).build();
        // Goes through send, which adds id 0 and command 1205. The hash input is the password
        // followed by the salt.
        return send(UserProto.UserRequest.newBuilder().setReqType(15).setLoginReq(loginReq), callback);
    }

    /** The salt the account's password is hashed with (reply SaltRes). */
    public static boolean requestSalt(String account, RequestCallback callback) {
        // Like the account check, GetSaltReq carries no BaseInfo.
        return send(UserProto.UserRequest.newBuilder().setReqType(27).setGetSaltReq(UserProto.GetSaltReq.newBuilder().setAccount(account)), callback);
    }

    /** Asks the server to text a verify code of that type to the phone. */
    public static boolean requestSmsCode(String phone, int codeType, RequestCallback callback) {
        // SmsCodeReq carries no BaseInfo either, and codeType goes out as the raw int.
        return send(UserProto.UserRequest.newBuilder().setReqType(17).setSmsCodeReq(UserProto.SmsCodeReq.newBuilder().setPhone(phone).setCodeType(codeType)), callback);
    }

    /** Binds the phone (code type 102) or confirms the bound one before a change (105). */
    public static boolean requestBindPhone(String phone, String code, int codeType, RequestCallback callback) {
        return send(UserProto.UserRequest.newBuilder().setReqType(19).setBindPhoneReq(UserProto.BindPhoneReq.newBuilder().setPhone(phone).setVerifyCode(code).setCodeType(codeType)), callback);
    }

    /** Type 1 with the old password, 2 by the SMS code of the phone, 3 a first login password. */
    public static boolean requestSetPassword(int type, String newPassword, String oldPassword, String phone, String code, RequestCallback callback) {
        // A null old password, phone or code becomes an empty string, because protobuf setters
        // throw on null. newPassword has no such guard and must be non-null. Example: type 1 with
        // phone and code null sends both as empty.
        UserProto.SetPasswordReq.Builder req = UserProto.SetPasswordReq.newBuilder().setType(type).setNewPassword(newPassword)
                .setOldPassword(oldPassword == null ? "" : oldPassword).setPhone(phone == null ? "" : phone).setVerifyCode(code == null ? "" : code);
        return send(UserProto.UserRequest.newBuilder().setReqType(21).setSetPasswordReq(req), callback);
    }

    /** Real-name verification of the signed-in user (type 1 of reqType 9); the reply is an AccountProto.AccountResponse. */
    public static boolean verifyRealName(String realName, String idCard, String uin, String ticket, RequestCallback callback) {
        // Unlike requestAccountVerify, this sets uin, ticket, real name and ID card together, with
        // no account-type choice, and uses the plain packet from send.
        UserProto.AuthenticationReq.Builder builder = UserProto.AuthenticationReq.newBuilder().setBaseInfo(BaseInfoFactory.create())
                .setUin(uin).setTicket(ticket).setRealName(realName).setIdCard(idCard);
        return send(UserProto.UserRequest.newBuilder().setReqType(9).setAuthenticationReq(builder), callback);
    }

    /**
     * Shared tail of the shorter methods: sets id 0 on the caller's builder, wraps the bytes with
     * command 1205 and returns sendRequest's result for the account server.
     */
    private static boolean send(UserProto.UserRequest.Builder request, RequestCallback callback) {
        BaseProto.Packet packet = createPacket(1205, request.setId(0).build().toByteArray());
        return PbRequestManager.getInstance().sendRequest(PageIds.ACCOUNT_SERVER, packet.toByteArray(), callback);
    }
}
