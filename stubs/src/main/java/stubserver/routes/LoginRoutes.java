/*
 * Stand-in for the sign-in side of the app's servers: the Epass IAM server (its sign-in centre
 * login.example/idp/ and its API login.example:8083: auth chain, password check with its own RSA
 * key, SMS codes it issues and checks, face biz tokens, device binding, forced password change,
 * aux auth, OTP keys), the gateway's login (which signs the user in to the enterprise-IM server
 * as well), OAuth lookup and the gateway's OAuth check, and the common API's scan-to-login (qrcode/commitQR, affirmLogin). Users and passwords are the organization's (infra data); what
 * the sign-in side keeps (sessions, codes, tokens, per-account policies, scanned PC codes) is in
 * login.json.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;

import stubserver.StubServer;
import stubserver.StubServer.Request;

public final class LoginRoutes implements StubServer.Routes {

    private static final String IDP = "login.example/idp/";
    private static final String API = "login.example/";
    private static final String GATEWAY = "mp.example/cangqiong-gateway/";
    private static final String HXY = "mobile.example/";
    private static final String RCE = "im.example/api/";

    private final SecureRandom random = new SecureRandom();
    private KeyPair keys;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server.on("GET", IDP + "authCenterSdk/getAuthChainCode", this::authChain);
        server.on("GET", IDP + "authCenterSdk/getJsPublicKey",
                req -> ok("code", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
        server.on("POST", IDP + "authCenterSdk/authExecute", this::login);
        server.on("GET", IDP + "authCenter/initApp", req -> ok("code", data().getJSONObject("app")));
        server.on("GET", API + "authn/authn/sendSmsMsg", this::sendSmsMsg);
        server.on("POST", API + "authn/authn/queryAuthMethods",
                req -> ok("status", data().getJSONArray("auxMethods")));
        server.on("POST", API + "authn/authn/authExecute", this::auxAuth);
        server.on("GET", API + "authn/getOtpKey", this::otpKey);
        server.on("POST", API + "bam-epass-service/api/auth/getBizToken", this::bizToken);
        server.on("POST", API + "bam-epass-service/api/auth/commonAuth", this::commonAuth);
        server.on("POST", API + "bam-epass-service/api/user/sendSms", this::sendSmsForUser);
        server.on("POST", API + "bam-epass-service/api/user/updatePassword", this::updatePassword);
        server.on("POST", API + "bam-epass-service/api/user/logout", this::logout);
        server.on("POST", GATEWAY + "{loginPath}/login", this::gatewayLogin);
        server.on("GET", GATEWAY + "{loginPath}/getUserInfo/oauth", this::oauthInfo);
        server.on("POST", GATEWAY + "bff/view/OAuth/user/getuserinfo.json", this::oauthUser);
        server.on("POST", HXY + "qrcode/commitQR", this::commitQR);
        server.on("POST", HXY + "qrcode/affirmLogin", this::affirmLogin);
    }

    // ---- the sign-in centre --------------------------------------------------------------------

    private synchronized Object authChain(Request req) {
        JSONObject chain = data().getJSONObject("authChain");
        String lck = token();
        JSONObject issued = new JSONObject();
        issued.put("deviceId", req.field("deviceId"));
        map("lcks").put(lck, issued);
        JSONArray authList = new JSONArray();
        for (Object module : chain.getJSONArray("modules")) {
            JSONObject entry = new JSONObject();
            entry.put("authChainCode", chain.getString("authChainCode"));
            entry.put("moduleCode", module);
            authList.add(entry);
        }
        JSONObject out = new JSONObject();
        out.put("lck", lck);
        out.put("requestType", chain.getString("requestType"));
        out.put("authList", authList);
        return ok("code", out);
    }

    /** One step of the sign-in chain, by module: a user is signed in ("200") or challenged ("301"). */
    private synchronized Object login(Request req) {
        JSONObject body = req.json();
        JSONObject para = body.getJSONObject("authPara");
        String module = body.getString("authModuleCode");
        JSONObject lck = map("lcks").getJSONObject(body.getString("lck"));
        if (lck == null || para == null) {
            return fail("code", "401", "认证请求已失效，请重新登录");
        }
        String account = lower(para.getString("loginName"));
        JSONObject user = user(account);
        if (user == null) {
            return fail("code", "1001", "用户名或密码错误");
        }
        JSONObject policy = policy(account);
        switch (String.valueOf(module)) {
            case "userAndPwd":
                if (!user.getString("password").equals(decrypt(para.getString("password")))) {
                    return fail("code", "1001", "用户名或密码错误");
                }
                return next(body, account, lck, policy);
            case "userAndSms":
                return takeSms(account, para.getString("smsCode")) ? signIn(account) : fail("code", "1002", "验证码错误");
            case "sdkAuthFace":
            case "faceOnly":
                return takeBizToken(account, para.getString("bizToken")) ? signIn(account) : fail("code", "1003", "人脸验证失败");
            case "epassDeviceBind":
                if (!takeSms(account, para.getString("smsCode"))) {
                    return fail("code", "1002", "验证码错误");
                }
                policy.getJSONArray("devices").add(lck.getString("deviceId"));
                return next(body, account, lck, policy);
            case "checkSms":
                if (!takeSms(account, para.getString("smsCode"))) {
                    return fail("code", "1002", "验证码错误");
                }
                JSONObject challenge = challenge(body, account, "changePwdByToken");
                JSONObject sms = new JSONObject();
                sms.put("smsToken", issue("smsTokens", account));
                challenge.put("data", sms);
                return ok("code", "301", challenge);
            case "changePwdByToken":
                if (!account.equals(map("smsTokens").remove(para.getString("smsToken")))) {
                    return fail("code", "1004", "验证已过期，请重新获取验证码");
                }
                user.put("password", decrypt(para.getString("newPassword")));
                policy.put("forceChangePwd", false);
                return signIn(account);
            default:
                return fail("code", "1000", "不支持的认证方式");
        }
    }

    /** After a passed check: a pending challenge of the account's policy, or signed in. */
    private Object next(JSONObject body, String account, JSONObject lck, JSONObject policy) {
        if (policy.getBooleanValue("forceChangePwd")) {
            return ok("code", "301", challenge(body, account, "checkSms"));
        }
        if (policy.getBooleanValue("bindDevice") && !policy.getJSONArray("devices").contains(lck.getString("deviceId"))) {
            return ok("code", "301", challenge(body, account, "epassDeviceBind"));
        }
        return signIn(account);
    }

    /** A 301 challenge for the module; the SMS code it asks for is sent with it. */
    private JSONObject challenge(JSONObject body, String account, String module) {
        JSONObject out = new JSONObject();
        JSONArray modules = new JSONArray();
        modules.add(module);
        out.put("moduleCodes", modules);
        out.put("status", 301);
        out.put("userName", account);
        out.put("mobile", module.equals("changePwdByToken") ? null : sendSms(account));
        out.put("authChainCode", body.getString("authChainCode"));
        out.put("requestType", body.getString("requestType"));
        out.put("requestNumber", body.getString("requestNumber"));
        out.put("lck", body.getString("lck"));
        out.put("second", true);
        return out;
    }

    private Object signIn(String account) {
        JSONObject user = user(account);
        JSONObject session = new JSONObject();
        session.put("account", account);
        session.put("usk", token());
        session.put("tokenId", token());
        String authorization = "Bearer " + token();
        map("sessions").put(authorization, session);
        JSONObject out = new JSONObject();
        out.put("usk", session.getString("usk"));
        out.put("headerAuthorization", authorization);
        out.put("loginName", account);
        out.put("userId", user.getString("staffId"));
        return ok("code", out);
    }

    // ---- the IAM API ---------------------------------------------------------------------------

    private synchronized Object sendSmsMsg(Request req) {
        String account = lower(req.field("loginName"));
        if (user(account) == null) {
            return fail("status", "404", "用户不存在");
        }
        return ok("status", sendSms(account));
    }

    private synchronized Object bizToken(Request req) {
        String account = lower(req.json().getString("username"));
        if (user(account) == null) {
            return fail("code", "404", "用户不存在");
        }
        JSONObject out = new JSONObject();
        out.put("bizToken", issue("bizTokens", account));
        return ok("code", out);
    }

    /** Verifies a user again: by password or face (then an SMS code goes out), or by that SMS code. */
    private synchronized Object commonAuth(Request req) {
        JSONObject body = req.json();
        String value = req.field("authValue");
        if ("smsCode".equals(body.getString("authType"))) {
            String account = map("userTokens").getString(body.getString("authPara"));
            if (account == null || !account.equals(lower(value)) || !takeSms(account, body.getString("verifyCode"))) {
                return fail("status", "1002", "验证码错误");
            }
            JSONObject out = new JSONObject();
            out.put("smsToken", issue("smsTokens", account));
            return ok("status", out);
        }
        String account = lower(body.getString("userId"));
        JSONObject user = user(account);
        boolean passed = user != null && ("pwd".equals(body.getString("type"))
                ? user.getString("password").equals(value)
                : takeBizToken(account, body.getString("token")));
        if (!passed) {
            return fail("status", "1001", "pwd".equals(body.getString("type")) ? "密码错误" : "人脸验证失败");
        }
        JSONObject out = new JSONObject();
        out.put("userToken", issue("userTokens", account));
        out.put("mobile", sendSms(account));
        return ok("status", out);
    }

    private synchronized Object sendSmsForUser(Request req) {
        JSONObject body = req.json();
        String account = map("userTokens").getString(body.getString("userToken"));
        if (account == null || !account.equals(lower(body.getString("username")))) {
            return fail("status", "401", "验证已过期");
        }
        return ok("status", sendSms(account));
    }

    private synchronized Object updatePassword(Request req) {
        JSONObject body = req.json();
        String account = (String) map("smsTokens").remove(body.getString("smsToken"));
        if (account == null) {
            return fail("status", "1004", "验证已过期，请重新获取验证码");
        }
        user(account).put("password", body.getString("newPassword"));
        return done("修改成功");
    }

    private synchronized Object logout(Request req) {
        map("sessions").remove(req.header("Authorization"));
        return done("退出成功");
    }

    /** Aux auth of the signed-in user: a face needs a biz token issued to them. */
    private synchronized Object auxAuth(Request req) {
        JSONObject session = session(req);
        JSONObject body = req.json();
        JSONObject para = body.getJSONObject("authPara");
        if (session == null || para == null) {
            return fail("status", "401", "未登录");
        }
        String type = body.getString("authModuleCode");
        boolean passed = "appFace".equals(type) || "sdkAuthFace".equals(type)
                ? takeBizToken(session.getString("account"), para.getString("bizToken"))
                : "appFinger".equals(type) && "true".equals(para.getString("fingerKey"));
        return passed ? done("认证成功") : fail("status", "1003", "认证失败");
    }

    private synchronized Object otpKey(Request req) {
        JSONObject session = session(req);
        if (session == null) {
            return fail("status", "401", "未登录");
        }
        JSONObject keys = map("otpKeys");
        String account = session.getString("account");
        if (!keys.containsKey(account)) {
            byte[] secret = new byte[20];
            random.nextBytes(secret);
            StringBuilder hex = new StringBuilder();
            for (byte b : secret) {
                hex.append(String.format("%02x", b));
            }
            keys.put(account, hex.toString());
        }
        return ok("status", keys.getString(account));
    }

    // ---- the gateway and the common API --------------------------------------------------------

    /** The gateway's login: an IAM-signed-in user gets the gateway's tokens and the IM login. */
    private synchronized Object gatewayLogin(Request req) throws Exception {
        JSONObject body = req.json();
        JSONObject extra = body.getJSONObject("extra");
        JSONObject session = extra == null ? null : map("sessions").getJSONObject(extra.getString("code"));
        String account = lower(body.getString("username"));
        if (session == null || !session.getString("account").equals(account)
                || !session.getString("usk").equals(body.getString("password"))) {
            return mp(401, "登录认证失败，请重新登录", null);
        }
        JSONObject user = user(account);
        String accessToken = token();
        JSONObject grant = new JSONObject();
        grant.put("account", account);
        grant.put("refreshToken", token());
        grant.put("tokenId", session.getString("tokenId"));
        map("mpTokens").put(accessToken, grant);

        JSONObject attributes = new JSONObject();
        attributes.put("mail", user.getString("email"));
        attributes.put("mobile", user.getString("mobile"));
        attributes.put("userName", account);
        JSONObject iamData = new JSONObject();
        iamData.put("tokenId", session.getString("tokenId"));
        iamData.put("attributes", attributes);
        JSONObject iam = new JSONObject();
        iam.put("data", iamData);

        // the gateway signs the user in to the enterprise-IM server and embeds its answer and cookie
        HttpURLConnection rceLogin = (HttpURLConnection) new URL(server.url() + "/" + RCE + "user/login").openConnection();
        rceLogin.setDoOutput(true);
        rceLogin.setRequestProperty("Content-Type", "application/json");
        JSONObject credentials = new JSONObject();
        credentials.put("username", account);
        credentials.put("password", user.getString("password"));
        try (OutputStream out = rceLogin.getOutputStream()) {
            out.write(credentials.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject rce;
        try (InputStream in = rceLogin.getInputStream()) {
            rce = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        JSONObject data = new JSONObject();
        data.put("iam", iam);
        data.put("rce", rce);
        JSONObject out = mp(2000, "success", data);
        out.put("accessToken", accessToken);
        out.put("refreshToken", grant.getString("refreshToken"));
        String cookie = rceLogin.getHeaderField("Set-Cookie");
        return cookie == null ? out : StubServer.Response.json(out).header("Set-Cookie", cookie);
    }

    /** getUserInfo/oauth: the OAuth token of a gateway access token. */
    private synchronized Object oauthInfo(Request req) {
        JSONObject grant = map("mpTokens").getJSONObject(req.field("token"));
        if (grant == null) {
            return mp(401, "token已失效", null);
        }
        if (!grant.containsKey("oauthToken")) {
            grant.put("oauthToken", token());
            map("oauthTokens").put(grant.getString("oauthToken"), grant.getString("account"));
        }
        JSONObject oauth = new JSONObject();
        oauth.put("access_token", grant.getString("oauthToken"));
        oauth.put("token_type", "bearer");
        oauth.put("expires_in", 7199);
        oauth.put("refresh_token", grant.getString("refreshToken"));
        oauth.put("scope", "all");
        JSONObject data = new JSONObject();
        data.put("oauth", oauth);
        return mp(2000, "success", data);
    }

    /** The gateway's OAuth check: the user of an OAuth token issued here, else ret 401. */
    private synchronized Object oauthUser(Request req) {
        String account = map("oauthTokens").getString(req.field("access_token"));
        JSONObject out = new JSONObject();
        out.put("extend", new JSONObject());
        if (account == null) {
            out.put("ret", 401);
            out.put("msg", "未授权访问,请先授权");
            return out;
        }
        JSONObject user = user(account);
        JSONObject info = new JSONObject();
        info.put("userName", account);
        info.put("name", user.getString("name"));
        info.put("mobile", user.getString("mobile"));
        info.put("email", user.getString("email"));
        out.put("ret", 200);
        out.put("msg", "success");
        out.put("data", info);
        return out;
    }

    /** A scanned PC code: a login code asks the user to confirm, anything else is refused. */
    private synchronized Object commitQR(Request req) {
        JSONObject body = req.json();
        String account = map("oauthTokens").getString(body.getString("oauthToken"));
        JSONObject out = new JSONObject();
        if (account == null || !tokenIdOf(account, body.getString("iamToken"))) {
            out.put("status", 401);
            out.put("message", "登录已失效，请重新登录");
            return out;
        }
        JSONObject code = data().getJSONObject("pcCodes").getJSONObject(body.getString("qrToken"));
        JSONObject result = new JSONObject();
        JSONObject content = new JSONObject();
        if (code == null || !"pending".equals(code.getString("state"))) {
            result.put("action", "alert");
            content.put("message", "二维码已失效，请刷新后重新扫描");
        } else {
            String loginToken = token();
            code.put("state", "scanned");
            code.put("account", account);
            code.put("loginToken", loginToken);
            result.put("action", "login");
            content.put("loginToken", loginToken);
            content.put("originSysName", code.getString("originSysName"));
        }
        result.put("content", content);
        out.put("status", 200);
        out.put("message", "success");
        out.put("data", result);
        return out;
    }

    private synchronized Object affirmLogin(Request req) {
        JSONObject body = req.json();
        String account = map("oauthTokens").getString(body.getString("oauthToken"));
        JSONObject out = new JSONObject();
        for (Object value : data().getJSONObject("pcCodes").values()) {
            JSONObject code = (JSONObject) value;
            if (account != null && body.getString("loginToken") != null
                    && body.getString("loginToken").equals(code.getString("loginToken"))
                    && account.equals(code.getString("account")) && tokenIdOf(account, body.getString("iamToken"))) {
                code.put("state", "confirmed");
                out.put("status", "success");
                out.put("message", "登录成功");
                return out;
            }
        }
        out.put("status", "failed");
        out.put("message", "二维码已失效，请重新扫描");
        return out;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private JSONObject data() {
        return server.data("login");
    }

    private JSONObject map(String name) {
        JSONObject m = data().getJSONObject(name);
        if (m == null) {
            m = new JSONObject();
            data().put(name, m);
        }
        return m;
    }

    /** The organization's user with this login account, or null. */
    private JSONObject user(String account) {
        JSONArray users = server.data("infra").getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("account").equalsIgnoreCase(account)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject policy(String account) {
        JSONObject policy = map("policies").getJSONObject(account);
        if (policy == null) {
            policy = new JSONObject();
            map("policies").put(account, policy);
        }
        if (policy.getJSONArray("devices") == null) {
            policy.put("devices", new JSONArray());
        }
        return policy;
    }

    private JSONObject session(Request req) {
        String authorization = req.header("Authorization");
        return authorization == null ? null : map("sessions").getJSONObject(authorization);
    }

    private boolean tokenIdOf(String account, String tokenId) {
        for (Object value : map("sessions").values()) {
            JSONObject s = (JSONObject) value;
            if (s.getString("account").equals(account) && s.getString("tokenId").equals(tokenId)) {
                return true;
            }
        }
        return false;
    }

    /** Sends the account a new 6-digit code (kept in sms/<account>); returns the masked mobile. */
    private String sendSms(String account) {
        map("sms").put(account, String.format("%06d", random.nextInt(1000000)));
        String mobile = user(account).getString("mobile");
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** A code is good once. */
    private boolean takeSms(String account, String code) {
        return code != null && code.equals(map("sms").getString(account)) && map("sms").remove(account) != null;
    }

    private boolean takeBizToken(String account, String bizToken) {
        return bizToken != null && account.equals(map("bizTokens").remove(bizToken));
    }

    private String issue(String kind, String account) {
        String t = token();
        map(kind).put(t, account);
        return t;
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private static JSONObject ok(String codeKey, Object data) {
        return ok(codeKey, "200", data);
    }

    private static JSONObject ok(String codeKey, String code, Object data) {
        JSONObject out = new JSONObject();
        out.put(codeKey, code);
        out.put(codeKey.equals("code") ? "message" : "msg", "success");
        out.put("data", data);
        return out;
    }

    private static JSONObject done(String message) {
        JSONObject out = new JSONObject();
        out.put("status", "200");
        out.put("msg", message);
        return out;
    }

    /** A refusal: the text is the message, and for the sign-in steps also the data they show. */
    private static JSONObject fail(String codeKey, String code, String text) {
        JSONObject out = new JSONObject();
        out.put(codeKey, code);
        out.put(codeKey.equals("code") ? "message" : "msg", text);
        out.put("data", text);
        return out;
    }

    private static JSONObject mp(int code, String message, Object data) {
        JSONObject out = new JSONObject();
        out.put("code", code);
        out.put("message", message);
        out.put("data", data);
        return out;
    }
}
