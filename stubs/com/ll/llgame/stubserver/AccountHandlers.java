// Stand-in for the game's account server (command 1205) and UID server (command 1507), over the
// "account" part of the stand-in store.
package com.ll.llgame.stubserver;

import com.app.proto.ResponseProto;
import com.network.protocol.AccountProto;
import com.proto.model.BaseProto;
import com.proto.model.UidProto;
import com.proto.model.UserProto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Accounts live under store key "account": {@code users} (uin, account, salt, pwd = md5(password +
 * salt), phone, nick, head, real_name, real_id, login_key), {@code next_uin}, the SMS codes issued
 * ({@code sms}: "phone:type" to code; each code is printed, as the SMS would carry it, and is used
 * up by a successful check), the phones confirmed before a change ({@code confirmed}) and the
 * settings. A request is from a user when its packet's BaseInfo names the uin and its login key.
 */
final class AccountHandlers {

    static final int ERROR_NOT_LOGGED_IN = 1001;
    static final int ERROR_BAD_REQUEST = 1002;
    static final int ERROR_WRONG_PASSWORD = 1003;
    static final int ERROR_WRONG_CODE = 1005;
    static final int ERROR_PHONE_TAKEN = 1006;
    static final int ERROR_ACCOUNT = 1035;
    static final int ERROR_ID_CARD = 1040;

    private static final Random RANDOM = new Random();

    private AccountHandlers() {
    }

    static void register(StubServer server) {
        server.register(1205, AccountHandlers::handleUser);
        server.register(1507, AccountHandlers::handleUid);
    }

    private static ResponseProto.Response handleUid(BaseProto.Packet packet, StubStore store) throws Exception {
        UidProto.UidRequest request = UidProto.UidRequest.parseFrom(packet.getBody());
        if (request.getReqType() != 5) {
            return StubServer.fail(ERROR_BAD_REQUEST, "unknown uid request " + request.getReqType());
        }
        JSONObject user = caller(packet, store);
        if (user == null) {
            return StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录");
        }
        user.put("login_key", "");
        return StubServer.ok();
    }

    private static ResponseProto.Response handleUser(BaseProto.Packet packet, StubStore store) throws Exception {
        UserProto.UserRequest request = UserProto.UserRequest.parseFrom(packet.getBody());
        JSONObject data = store.data().getJSONObject("account");
        JSONObject caller = caller(packet, store);
        switch (request.getReqType()) {
            case 1:
                return register(data, request.getRegisterReq());
            case 3:
            case 5: {
                if (caller == null) {
                    return StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录");
                }
                String key = request.getReqType() == 3 ? request.getSetUserSettingReq().getKey()
                        : request.getUpdateAccountFieldReq().getKey();
                Object value = request.getReqType() == 3 ? request.getSetUserSettingReq().getTypeValue()
                        : request.getUpdateAccountFieldReq().getValue();
                JSONObject settings = caller.optJSONObject("settings");
                if (settings == null) {
                    settings = new JSONObject();
                    caller.put("settings", settings);
                }
                settings.put(key, value);
                return StubServer.ok();
            }
            case 9:
                return verifyRealName(caller, request.getAuthenticationReq());
            case 13:
                return caller == null ? StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录") : StubServer.ok(userInfo(caller));
            case 15:
                return login(data, request.getLoginReq());
            case 17:
                return issueCode(data, caller, request.getSmsCodeReq());
            case 19:
                return bindPhone(data, caller, request.getBindPhoneReq());
            case 21:
                return setPassword(data, caller, request.getSetPasswordReq());
            case 23:
                return setUserInfo(caller, request.getSetUserInfoReq());
            case 25:
                return caller == null ? StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录") : StubServer.ok();
            case 27: {
                JSONObject user = find(data, "account", request.getGetSaltReq().getAccount());
                return user == null ? StubServer.fail(ERROR_ACCOUNT, "账号不存在")
                        : StubServer.ok(UserProto.SaltRes.newBuilder().setSalt(user.getString("salt")).build());
            }
            case 45:
                return find(data, "account", request.getAccountCheckReq().getAccount()) == null
                        ? StubServer.fail(ERROR_ACCOUNT, "账号不存在") : StubServer.ok();
            default:
                return StubServer.fail(ERROR_BAD_REQUEST, "unknown user request " + request.getReqType());
        }
    }

    private static ResponseProto.Response login(JSONObject data, UserProto.LoginReq req) throws JSONException {
        switch (req.getLoginType()) {
            case 104: {
                JSONObject user = find(data, "account", req.getAccount());
                if (user == null) {
                    return StubServer.fail(ERROR_ACCOUNT, "账号不存在");
                }
                if (user.getString("pwd").isEmpty() || !user.getString("pwd").equals(req.getSecret())) {
                    return StubServer.fail(ERROR_WRONG_PASSWORD, "密码错误");
                }
                return StubServer.ok(userInfo(newLoginKey(user)));
            }
            case 105: {
                if (!checkCode(data, req.getAccount(), 108, req.getVerifyCode())) {
                    return StubServer.fail(ERROR_WRONG_CODE, "验证码错误");
                }
                JSONObject user = find(data, "phone", req.getAccount());
                if (user == null) {
                    user = newUser(data, "", "", req.getAccount());
                }
                return StubServer.ok(userInfo(newLoginKey(user)));
            }
            case 106:
                return StubServer.fail(ERROR_BAD_REQUEST, "一键登录不可用");
            default:
                return StubServer.fail(ERROR_BAD_REQUEST, "不支持的登录方式 " + req.getLoginType());
        }
    }

    private static ResponseProto.Response register(JSONObject data, UserProto.RegisterReq req) throws JSONException {
        if (req.getDisplayId().isEmpty() || req.getPassword().isEmpty()) {
            return StubServer.fail(ERROR_BAD_REQUEST, "账号和密码不能为空");
        }
        if (find(data, "account", req.getDisplayId()) != null) {
            return StubServer.fail(ERROR_BAD_REQUEST, "账号已存在");
        }
        if (!req.getPhone().isEmpty()) {
            if (find(data, "phone", req.getPhone()) != null) {
                return StubServer.fail(ERROR_PHONE_TAKEN, "该手机号已绑定其他账号");
            }
            if (!checkCode(data, req.getPhone(), 102, req.getVerifyCode())) {
                return StubServer.fail(ERROR_WRONG_CODE, "验证码错误");
            }
        }
        JSONObject user = newUser(data, req.getDisplayId(), req.getPassword(), req.getPhone());
        return StubServer.ok(userInfo(newLoginKey(user)));
    }

    private static ResponseProto.Response issueCode(JSONObject data, JSONObject caller, UserProto.SmsCodeReq req)
            throws JSONException {
        String phone = req.getPhone();
        if (!phone.matches("1[3-9][0-9]{9}")) {
            return StubServer.fail(ERROR_BAD_REQUEST, "手机号格式不正确");
        }
        int type = req.getCodeType();
        JSONObject owner = find(data, "phone", phone);
        if (type == 102 && owner != null) {
            return StubServer.fail(ERROR_PHONE_TAKEN, "该手机号已绑定其他账号");
        }
        if (type == 103 && owner == null) {
            return StubServer.fail(ERROR_ACCOUNT, "该手机号未绑定账号");
        }
        if (type == 105 && (caller == null || !phone.equals(caller.getString("phone")))) {
            return StubServer.fail(ERROR_BAD_REQUEST, "不是当前绑定的手机号");
        }
        if (type != 102 && type != 103 && type != 105 && type != 108) {
            return StubServer.fail(ERROR_BAD_REQUEST, "unknown code type " + type);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        data.getJSONObject("sms").put(phone + ":" + type, code);
        System.out.println("[stub sms] to " + phone + ": verify code " + code + " (type " + type + ")");
        return StubServer.ok();
    }

    private static ResponseProto.Response bindPhone(JSONObject data, JSONObject caller, UserProto.BindPhoneReq req)
            throws JSONException {
        if (caller == null) {
            return StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录");
        }
        String phone = req.getPhone();
        if (!checkCode(data, phone, req.getCodeType(), req.getVerifyCode())) {
            return StubServer.fail(ERROR_WRONG_CODE, "验证码错误");
        }
        String uin = String.valueOf(caller.getLong("uin"));
        if (req.getCodeType() == 105) {
            data.getJSONObject("confirmed").put(uin, phone);
            return StubServer.ok(userInfo(caller));
        }
        // A bound phone is replaced only after it was confirmed with a code (105).
        if (!caller.getString("phone").isEmpty()
                && !caller.getString("phone").equals(data.getJSONObject("confirmed").optString(uin))) {
            return StubServer.fail(ERROR_BAD_REQUEST, "请先验证当前绑定的手机");
        }
        data.getJSONObject("confirmed").remove(uin);
        caller.put("phone", phone);
        return StubServer.ok(userInfo(caller));
    }

    private static ResponseProto.Response setPassword(JSONObject data, JSONObject caller, UserProto.SetPasswordReq req)
            throws JSONException {
        String password = req.getNewPassword();
        if (password.length() < 6) {
            return StubServer.fail(ERROR_BAD_REQUEST, "密码至少6位");
        }
        JSONObject user;
        switch (req.getType()) {
            case 1:
                if (caller == null) {
                    return StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录");
                }
                if (!caller.getString("pwd").equals(md5(req.getOldPassword() + caller.getString("salt")))) {
                    return StubServer.fail(ERROR_WRONG_PASSWORD, "原密码错误");
                }
                user = caller;
                break;
            case 2:
                user = find(data, "phone", req.getPhone());
                if (user == null) {
                    return StubServer.fail(ERROR_ACCOUNT, "该手机号未绑定账号");
                }
                if (!checkCode(data, req.getPhone(), 103, req.getVerifyCode())) {
                    return StubServer.fail(ERROR_WRONG_CODE, "验证码错误");
                }
                newLoginKey(user);
                break;
            case 3:
                if (caller == null) {
                    return StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录");
                }
                user = caller;
                break;
            default:
                return StubServer.fail(ERROR_BAD_REQUEST, "unknown password type " + req.getType());
        }
        user.put("pwd", md5(password + user.getString("salt")));
        return StubServer.ok(userInfo(user));
    }

    private static ResponseProto.Response setUserInfo(JSONObject caller, UserProto.SetUserInfoReq req) throws JSONException {
        if (caller == null) {
            return StubServer.fail(ERROR_NOT_LOGGED_IN, "请先登录");
        }
        long mask = req.getFieldMask();
        if ((mask & 256) != 0) {
            if (req.getNickName().trim().isEmpty()) {
                return StubServer.fail(ERROR_BAD_REQUEST, "昵称不能为空");
            }
            caller.put("nick", req.getNickName());
        }
        if ((mask & 64) != 0) {
            BaseProto.FileInfo avatar = req.getAvatar();
            if (avatar.getFileType() == BaseProto.FileType.FT_None || avatar.getFileData().isEmpty()) {
                return StubServer.fail(ERROR_BAD_REQUEST, "头像只支持jpg和png图片");
            }
            String suffix = avatar.getFileType() == BaseProto.FileType.FT_PNG ? ".png" : ".jpg";
            caller.put("head", "/avatar/" + md5(avatar.getFileData().toStringUtf8()) + suffix);
        }
        return StubServer.ok(userInfo(caller));
    }

    private static ResponseProto.Response verifyRealName(JSONObject caller, UserProto.AuthenticationReq req)
            throws JSONException {
        AccountProto.AccountResponse.Builder reply = AccountProto.AccountResponse.newBuilder();
        if (caller == null) {
            reply.setResult(ERROR_NOT_LOGGED_IN).setMsg("请先登录");
        } else if (req.getRealName().trim().isEmpty()) {
            reply.setResult(ERROR_BAD_REQUEST).setMsg("请输入真实姓名");
        } else if (!req.getIdCard().matches("[0-9]{17}[0-9Xx]")) {
            reply.setResult(ERROR_ID_CARD).setMsg("身份证号码格式不正确");
        } else {
            caller.put("real_name", req.getRealName().trim());
            caller.put("real_id", req.getIdCard());
            reply.setResult(0);
        }
        return StubServer.ok(reply.build());
    }

    // ---- store ----

    /** The user the packet's BaseInfo names with its current login key, or null. */
    static JSONObject caller(BaseProto.Packet packet, StubStore store) throws JSONException {
        BaseProto.BaseInfo info = packet.getBaseInfo();
        if (info.getUin().isEmpty() || info.getToken().isEmpty()) {
            return null;
        }
        JSONObject user = find(store.data().getJSONObject("account"), "uin", info.getUin());
        return user != null && info.getToken().equals(user.getString("login_key")) ? user : null;
    }

    private static JSONObject find(JSONObject data, String field, String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (value.equals(users.getJSONObject(i).optString(field))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject newUser(JSONObject data, String account, String password, String phone) throws JSONException {
        long uin = data.getLong("next_uin");
        data.put("next_uin", uin + 1);
        String salt = Long.toHexString(RANDOM.nextLong());
        JSONObject user = new JSONObject()
                .put("uin", uin)
                .put("account", account.isEmpty() ? "u" + uin : account)
                .put("salt", salt)
                .put("pwd", password.isEmpty() ? "" : md5(password + salt))
                .put("phone", phone)
                .put("nick", "玩家" + uin)
                .put("head", "")
                .put("real_name", "")
                .put("real_id", "")
                .put("login_key", "");
        data.getJSONArray("users").put(user);
        return user;
    }

    private static JSONObject newLoginKey(JSONObject user) throws JSONException {
        user.put("login_key", Long.toHexString(RANDOM.nextLong()));
        return user;
    }

    /** Checks the code issued for the phone and type; a right code is used up. */
    private static boolean checkCode(JSONObject data, String phone, int type, String code) throws JSONException {
        JSONObject sms = data.getJSONObject("sms");
        String key = phone + ":" + type;
        if (code.isEmpty() || !code.equals(sms.optString(key))) {
            return false;
        }
        sms.remove(key);
        return true;
    }

    private static UserProto.UserInfoRes userInfo(JSONObject user) throws JSONException {
        return UserProto.UserInfoRes.newBuilder()
                .setUin(user.getLong("uin"))
                .setLoginKey(user.getString("login_key"))
                .setAccount(user.getString("account"))
                .setPhone(user.getString("phone"))
                .setNickName(user.getString("nick"))
                .setHeadImgUrl(user.getString("head"))
                .setRealName(user.getString("real_name"))
                .setRealId(user.getString("real_id"))
                .setHasPassword(!user.getString("pwd").isEmpty())
                .build();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
