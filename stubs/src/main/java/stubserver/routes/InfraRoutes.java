/*
 * Stand-in for the servers of the app's infrastructure: the gateway's update check
 * (openapi/app/getUpdateInfo) and its packages, the report API (report/data), and the
 * enterprise-IM server (its configured address im.example, the kit's seed server.example and the
 * built-in IP, each under /api): configuration, /user, /organization, /staffs, /departments,
 * /companies, /groups, /fav, /userrelation; plus the media server its uploads go to. Answers come
 * from stubserver/infra.json, which also holds the organization that other parts read (users with
 * their login account and password, staff ids, departments, companies, groups). A user's type
 * (userType: 0 staff, 1 visitor, 2 robot) is 0 unless given; a visitor has no department, so the
 * organization package lists it among the staff but places it nowhere in the tree.
 *
 * The gateway renews a user's tokens through the response headers data-access-token and
 * data-refresh-token when the access token (a grant of the login part's "mpTokens") has expired
 * and the refresh token matches; a wrong refresh token answers HTTP 401. The enterprise-IM server
 * knows its user by the cookie rce_auth (see rceCookie); without one it answers 10108 (no login).
 * The common API's IAM code (hxy_common/iam/oauth/url) answers 401 for an unknown session.
 * Groups and reports are added and removed under the server's lock, under which tests copy them.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class InfraRoutes implements StubServer.Routes {

    private static final String GW = "mp.example/cangqiong-gateway/";
    /** The enterprise-IM server under each address the app may use. */
    private static final String[] RCE = {"im.example/api/", "server.example/api/", "203.0.113.10/api/"};
    private static final String MEDIA = "media.example/";
    private static final String COOKIE = "rce_auth";

    private StubServer server;

    private interface UserHandler {
        Object handle(JSONObject user, Request req) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on("POST", GW + "openapi/app/getUpdateInfo", req -> gateway(req, () -> updateInfo(req)));
        server.on("GET", GW + "openapi/app/package/{name}", req -> file(req, req.param("name")));
        server.on("POST", GW + "hxy-report/report/data", this::report);
        server.on("POST", "mobile.example/hxy_common/iam/oauth/url", this::iamCode);
        for (String rce : RCE) {
            server.on("GET", rce + "configuration/all/{sub}", this::config);
            server.on("POST", rce + "user/login", this::login);
            server.on("POST", rce + "user/login_refresh", req -> call(req, this::loginRefresh));
            server.on("POST", rce + "user/logout", this::logout);
            server.on("POST", rce + "user/change_password", req -> call(req, this::changePassword));
            server.on("POST", rce + "user/refresh_token", req -> call(req, (u, r) -> ok(new JSONObject().fluentPut("token", u.getString("imToken")))));
            server.on("GET", rce + "user/get_image_token", req -> call(req, this::imageToken));
            server.on("GET", rce + "organization/all", req -> call(req, this::organizationInfo));
            server.on("*", rce + "organization/package/{md5}", req -> call(req, (u, r) -> Response.bytes(organizationZip(), "application/zip")));
            server.on("GET", rce + "staffs/{id}", req -> call(req, (u, r) -> found(staff(user("staffId", r.param("id"))), 10500, "staff not found")));
            server.on("POST", rce + "staffs/batch", req -> call(req, this::staffBatch));
            server.on("GET", rce + "departments/{id}", req -> call(req, (u, r) -> found(department(find("departments", r.param("id"))), 10200, "department not found")));
            server.on("GET", rce + "companies/{id}", req -> call(req, (u, r) -> found(company(find("companies", r.param("id"))), 10700, "company not found")));
            server.on("POST", rce + "groups", req -> call(req, this::createGroup));
            server.on("GET", rce + "groups/{id}", req -> call(req, (u, r) -> withGroup(r, g -> ok(group(g)))));
            server.on("DELETE", rce + "groups/{id}", req -> call(req, this::dismissGroup));
            server.on("GET", rce + "groups/{id}/members", req -> call(req, (u, r) -> withGroup(r, g -> ok(new JSONObject().fluentPut("data", members(g))))));
            server.on("PUT", rce + "groups/{id}/name", req -> call(req, (u, r) -> withGroup(r, g -> changed(g.fluentPut("name", r.json().getString("name"))))));
            server.on("POST", rce + "groups/{id}/invite", req -> call(req, this::invite));
            server.on("POST", rce + "groups/{id}/kick", req -> call(req, this::kick));
            server.on("POST", rce + "groups/{id}/quit", req -> call(req, (u, r) -> withGroup(r, g -> changed(remove(g, u.getString("staffId"))))));
            server.on("GET", rce + "fav/groups", req -> call(req, this::favGroups));
            server.on("POST", rce + "fav/groups", req -> call(req, (u, r) -> addAll(list("favGroups", u), r.json().getJSONArray("ids"))));
            server.on("DELETE", rce + "fav/groups/{id}", req -> call(req, (u, r) -> removed(list("favGroups", u), r.param("id"))));
            server.on("GET", rce + "userrelation/starcontacts", req -> call(req, this::starContacts));
            server.on("POST", rce + "userrelation/starcontacts", req -> call(req, this::addStarContacts));
            server.on("DELETE", rce + "userrelation/starcontacts/{id}", req -> call(req, (u, r) -> removed(list("starContacts", u), r.param("id"))));
            server.on("GET", rce + "userrelation/alias", req -> call(req, this::aliases));
            server.on("PUT", rce + "userrelation/alias/{id}", req -> call(req, this::setAlias));
            server.on("POST", rce + "fav/all", req -> call(req, (u, r) -> ok(favorites(u))));
            server.on("POST", rce + "fav", req -> call(req, this::addFavorites));
            server.on("DELETE", rce + "fav/{uid}", req -> call(req, this::deleteFavorite));
        }
        server.on("POST", MEDIA + "upload", this::upload);
        server.on("GET", MEDIA + "files/{name}", req -> file(req, req.param("name")));
    }

    /**
     * The enterprise-IM session cookie of a staff member, as a Set-Cookie value: the gateway's
     * login hands it over with its embedded enterprise-IM result.
     */
    public static synchronized String rceCookie(StubServer server, String staffId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        map(server.data("infra"), "sessions").put(token, staffId);
        return COOKIE + "=" + token + "; Path=/";
    }

    // ---- gateway ---------------------------------------------------------------------------------

    private interface Body {
        Object get() throws Exception;
    }

    /** The gateway envelope {code, message, body} after the application check and token renewal. */
    private synchronized Object gateway(Request req, Body body) throws Exception {
        JSONObject app = server.data("shell").getJSONObject("gatewayApps").getJSONObject(req.header("data-application"));
        if (app == null) {
            return mp(9001, "应用不存在", null);
        }
        String key = app.getString("appKey") + ":" + app.getString("appSecret");
        if (!("Basic " + Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8))).equals(req.header("data-authorization"))) {
            return mp(9004, "应用认证失败", null);
        }
        if (app.getBooleanValue("frozen")) {
            return mp(9100, "应用已冻结", null);
        }
        String[] renewed = null;
        String token = req.header("data-access-token");
        JSONObject grants = map(server.data("login"), "mpTokens");
        JSONObject grant = token == null || token.isEmpty() ? null : grants.getJSONObject(token);
        if (grant != null) {
            long now = System.currentTimeMillis();
            if (!grant.containsKey("expiresAt")) {
                grant.put("expiresAt", now + data().getJSONObject("gateway").getLongValue("tokenLifetimeSeconds") * 1000);
            }
            if (grant.getLongValue("expiresAt") <= now) {
                if (!grant.getString("refreshToken").equals(req.header("data-refresh-token"))) {
                    return Response.status(401, mp(401, "token已失效", null).toJSONString());
                }
                String access = UUID.randomUUID().toString();
                grant.put("refreshToken", UUID.randomUUID().toString());
                grant.remove("expiresAt");
                grants.remove(token);
                grants.put(access, grant);
                renewed = new String[]{access, grant.getString("refreshToken")};
            }
        }
        Object out = body.get();
        if (out instanceof JSONObject && ((JSONObject) out).containsKey("code")) {
            return out;
        }
        Response response = Response.json(mp(2000, "请求成功", out));
        return renewed == null ? response
                : response.header("data-access-token", renewed[0]).header("data-refresh-token", renewed[1]);
    }

    /** The client package and the hot-fix patch newer than the caller's, or 9005 for a disabled version. */
    private Object updateInfo(Request req) throws Exception {
        JSONObject asked = req.json();
        JSONObject update = data().getJSONObject("update");
        int clientCode = asked.getIntValue("clientVersionCode");
        if (update.getJSONArray("disabledVersions").contains(clientCode)) {
            return mp(9005, "当前版本已停用，请安装新版本", null);
        }
        JSONObject client = update.getJSONObject("client");
        JSONObject resource = update.getJSONObject("resource");
        boolean needClient = client.getIntValue("versionCode") > clientCode;
        boolean needResource = resource.getIntValue("versionCode") > asked.getIntValue("resourceVersionCode");
        JSONObject out = new JSONObject(true);
        out.put("appId", req.header("data-application"));
        out.put("needUpdateClient", needClient);
        out.put("needUpdateResource", needResource);
        out.put("clientVersionInfo", needClient ? version(client, "ANDROID_PACKAGE") : null);
        out.put("resourceVersionInfo", needResource ? version(resource, "ANDROID_PACKAGE_HOT_FIX") : null);
        return out;
    }

    private JSONObject version(JSONObject v, String uploadType) throws Exception {
        byte[] file = Base64.getDecoder().decode(data().getJSONObject("files").getString(v.getString("file")));
        String url = server.url() + "/" + GW + "openapi/app/package/" + v.getString("file");
        JSONObject out = new JSONObject(true);
        out.put("downloadUrl", url);
        out.put("fullDownloadUrl", url);
        out.put("fileName", v.getString("file"));
        out.put("md5", md5(file));
        out.put("versionCode", v.getIntValue("versionCode"));
        out.put("versionName", v.getString("versionName"));
        out.put("mandatory", v.getBooleanValue("mandatory"));
        out.put("platformType", "00");
        out.put("fileSizeInByte", file.length);
        out.put("description", v.getString("description"));
        out.put("silent", v.getBooleanValue("silent"));
        out.put("installMode", null);
        out.put("uploadType", uploadType);
        return out;
    }

    /** A kept file (byte ranges are not served: the whole file answers). */
    private Object file(Request req, String name) {
        String content = data().getJSONObject("files").getString(name);
        if (content == null) {
            return Response.status(404, null);
        }
        return Response.bytes(Base64.getDecoder().decode(content), "application/octet-stream");
    }

    /** Keeps a report (one infoType's records of a user) for the known application. */
    private synchronized Object report(Request req) {
        JSONObject app = server.data("shell").getJSONObject("gatewayApps").getJSONObject(req.header("data-application"));
        if (app == null) {
            return new JSONObject().fluentPut("code", 9001).fluentPut("message", "应用不存在");
        }
        JSONObject report = req.json();
        if (report.getString("infoType") == null) {
            return new JSONObject().fluentPut("code", 4000).fluentPut("message", "infoType缺失");
        }
        synchronized (server) {
            data().getJSONArray("reports").add(report);
        }
        return new JSONObject().fluentPut("code", 2000).fluentPut("message", "success");
    }

    /**
     * A one-time code for a web app, for the sign-in centre session that the bearer token and usk
     * name (the login part's "sessions"); any other answers HTTP 401, which sends the app to log
     * in again. The token is taken as sent: the stand-in decrypts nothing.
     */
    private synchronized Object iamCode(Request req) {
        JSONObject body = req.json();
        JSONObject session = map(server.data("login"), "sessions").getJSONObject(body.getString("bearerToken"));
        if (session == null || !session.getString("usk").equals(body.getString("usk"))) {
            return Response.status(401, new JSONObject().fluentPut("status", "failed").fluentPut("message", "token已失效").toJSONString());
        }
        String code = UUID.randomUUID().toString();
        map(data(), "iamCodes").put(code, new JSONObject().fluentPut("account", session.getString("account"))
                .fluentPut("clientId", body.getString("clientId")));
        return new JSONObject(true).fluentPut("status", "success").fluentPut("success", true).fluentPut("data", code);
    }

    // ---- enterprise-IM server --------------------------------------------------------------------

    private Object config(Request req) {
        JSONObject config = data().getJSONObject("config").getJSONObject(req.param("sub"));
        if (config == null) {
            return fail(10002, "configuration not found");
        }
        JSONObject out = JSONObject.parseObject(config.toJSONString());
        JSONObject media = out.getJSONObject("media");
        media.put("upload_urls", server.url() + "/" + media.getString("upload_urls"));
        media.put("download_urls", server.url() + "/" + media.getString("download_urls"));
        out.put("qrcode_url", server.url() + "/" + out.getString("qrcode_url"));
        return ok(out);
    }

    private synchronized Object login(Request req) {
        JSONObject body = req.json();
        JSONObject user = user("account", body.getString("username"));
        if (user == null) {
            return fail(10100, "user not found");
        }
        if (!user.getString("password").equals(body.getString("password"))) {
            return fail(10101, "username and password not match");
        }
        return Response.json(ok(loginInfo(user))).header("Set-Cookie", rceCookie(server, user.getString("staffId")));
    }

    private Object loginRefresh(JSONObject user, Request req) {
        if (!user.getString("account").equalsIgnoreCase(req.json().getString("username"))) {
            return fail(10108, "no login");
        }
        return ok(loginInfo(user));
    }

    private synchronized Object logout(Request req) {
        String session = session(req);
        if (session != null) {
            map(data(), "sessions").remove(session);
        }
        return ok(null);
    }

    private synchronized Object changePassword(JSONObject user, Request req) {
        JSONObject body = req.json();
        if (!user.getString("password").equals(body.getString("old_password"))) {
            return fail(10126, "old password invalid");
        }
        JSONObject rule = data().getJSONObject("config").getJSONObject("extranet").getJSONObject("password");
        String password = body.getString("new_password");
        if (password == null || password.length() < rule.getIntValue("min_length") || password.length() > rule.getIntValue("max_length")) {
            return fail(10103, "password format error");
        }
        user.put("password", password);
        return ok(null);
    }

    private Object imageToken(JSONObject user, Request req) {
        JSONObject out = new JSONObject(true);
        out.put("server", "127.0.0.1");
        out.put("domain", "127.0.0.1");
        String token = UUID.randomUUID().toString();
        map(data(), "uploadTokens").put(token, user.getString("staffId"));
        out.put("token", token);
        return ok(out);
    }

    private JSONObject loginInfo(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("token", user.getString("imToken"));
        out.put("staff", staff(user));
        out.put("user_type", user.getIntValue("userType"));
        out.put("password_security", 1);
        out.put("login_status", new JSONArray());
        out.put("login_time", System.currentTimeMillis() / 1000);
        return out;
    }

    private Object organizationInfo(JSONObject user, Request req) throws Exception {
        String md5 = md5(organizationZip());
        JSONObject out = new JSONObject(true);
        out.put("md5", md5);
        out.put("download_url", server.url() + "/" + RCE[0] + "organization/package/" + md5);
        return ok(out);
    }

    /**
     * The whole organization as the app imports it: company, depart, organization and staff JSON.
     * A top company is the root node of its tree; a company under another is also a branch of that
     * tree, kept as a department (the app's tree lists departments and staff). A company's or
     * department's member_count counts its users at any depth.
     */
    private synchronized byte[] organizationZip() throws Exception {
        JSONArray companies = new JSONArray();
        JSONArray departments = new JSONArray();
        JSONArray nodes = new JSONArray();
        JSONArray staffs = new JSONArray();
        for (Object o : data().getJSONArray("companies")) {
            JSONObject c = (JSONObject) o;
            companies.add(company(c));
            if (c.getString("parent_id").isEmpty()) {
                nodes.add(node(c.getString("id"), 2, "", c.getIntValue("dorder")));
            } else {
                departments.add(department(c));
                nodes.add(node(c.getString("id"), 1, c.getString("parent_id"), c.getIntValue("dorder")));
            }
        }
        for (Object o : data().getJSONArray("departments")) {
            JSONObject d = (JSONObject) o;
            departments.add(department(d));
            nodes.add(node(d.getString("id"), 1, d.getString("parent_id"), d.getIntValue("dorder")));
        }
        for (Object o : data().getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            staffs.add(staff(u));
            if (!u.getString("departId").isEmpty()) {
                nodes.add(node(u.getString("staffId"), 0, u.getString("departId"), u.getIntValue("order")));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            entry(zip, "company.json", companies);
            entry(zip, "depart.json", departments);
            entry(zip, "organization.json", nodes);
            entry(zip, "staff.json", staffs);
        }
        return out.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, JSONArray list) throws Exception {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(new JSONObject(true).fluentPut("data", list).fluentPut("timestamp", 0).toJSONString().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** A member of the tree with its path from the top company down to its parent. */
    private JSONObject node(String id, int type, String parentId, int order) {
        JSONArray path = new JSONArray();
        int parentType = 1;
        for (String at = parentId; at != null && !at.isEmpty(); ) {
            JSONObject d = find("departments", at);
            JSONObject c = d == null ? find("companies", at) : null;
            JSONObject n = d != null ? d : c;
            if (n == null) {
                break;
            }
            int t = d != null || !c.getString("parent_id").isEmpty() ? 1 : 2;
            if (at.equals(parentId)) {
                parentType = t;
            }
            path.add(0, new JSONObject(true).fluentPut("id", at).fluentPut("name", n.getString("name")).fluentPut("type", t));
            at = n.getString("parent_id");
        }
        JSONObject out = new JSONObject(true);
        out.put("member_id", id);
        out.put("member_type", type);
        out.put("parent_id", parentId);
        out.put("parent_type", parentType);
        out.put("path", path);
        out.put("dorder", order);
        out.put("create_dt", 0);
        out.put("update_dt", 0);
        out.put("relation_type", 0);
        out.put("state", 0);
        return out;
    }

    private Object staffBatch(JSONObject user, Request req) {
        JSONArray staffs = new JSONArray();
        JSONArray ids = req.json().getJSONArray("ids");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject u = user("staffId", ids.getString(i));
            if (u != null) {
                staffs.add(staff(u));
            }
        }
        return ok(new JSONObject(true).fluentPut("data", staffs).fluentPut("timestamp", System.currentTimeMillis()));
    }

    private synchronized Object createGroup(JSONObject user, Request req) {
        JSONObject body = req.json();
        JSONArray members = new JSONArray();
        members.add(user.getString("staffId"));
        JSONArray ids = body.getJSONArray("member_ids");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            if (user("staffId", ids.getString(i)) != null && !members.contains(ids.getString(i))) {
                members.add(ids.getString(i));
            }
        }
        if (members.size() < 2) {
            return fail(10605, "group member not found");
        }
        long now = System.currentTimeMillis();
        JSONObject g = new JSONObject(true);
        g.put("id", "g" + UUID.randomUUID().toString().substring(0, 8));
        g.put("name", body.getString("name"));
        g.put("portrait_url", body.getString("portrait_url") == null ? "" : body.getString("portrait_url"));
        g.put("type", 0);
        g.put("creator_id", user.getString("staffId"));
        g.put("manager_id", user.getString("staffId"));
        g.put("members", members);
        g.put("create_dt", now);
        g.put("update_dt", now);
        synchronized (server) {
            data().getJSONArray("groups").add(g);
        }
        return ok(group(g));
    }

    private synchronized Object dismissGroup(JSONObject user, Request req) throws Exception {
        return withGroup(req, g -> {
            if (!user.getString("staffId").equals(g.getString("manager_id"))) {
                return fail(10630, "not the manager of the group");
            }
            synchronized (server) {
                data().getJSONArray("groups").remove(g);
            }
            return ok(null);
        });
    }

    private synchronized Object invite(JSONObject user, Request req) throws Exception {
        return withGroup(req, g -> {
            JSONArray joined = new JSONArray();
            JSONArray ids = req.json().getJSONArray("ids");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                String id = ids.getString(i);
                if (user("staffId", id) != null && !g.getJSONArray("members").contains(id)) {
                    g.getJSONArray("members").add(id);
                    joined.add(id);
                }
            }
            g.put("update_dt", System.currentTimeMillis());
            return ok(new JSONObject(true).fluentPut("joined", joined).fluentPut("pending", new JSONArray()).fluentPut("need_join_permit", 0));
        });
    }

    private synchronized Object kick(JSONObject user, Request req) throws Exception {
        return withGroup(req, g -> {
            if (!user.getString("staffId").equals(g.getString("manager_id"))) {
                return fail(10630, "not the manager of the group");
            }
            JSONArray ids = req.json().getJSONArray("ids");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                remove(g, ids.getString(i));
            }
            return ok(null);
        });
    }

    private Object favGroups(JSONObject user, Request req) {
        JSONArray out = new JSONArray();
        for (Object id : list("favGroups", user)) {
            JSONObject g = find("groups", (String) id);
            if (g != null) {
                out.add(new JSONObject(true).fluentPut("id", g.getString("id")).fluentPut("name", g.getString("name"))
                        .fluentPut("portrait_url", g.getString("portrait_url")).fluentPut("type", String.valueOf(g.getIntValue("type")))
                        .fluentPut("member_count", g.getJSONArray("members").size())
                        .fluentPut("create_dt", g.getLongValue("create_dt")).fluentPut("update_dt", g.getLongValue("update_dt")));
            }
        }
        return ok(out);
    }

    private Object starContacts(JSONObject user, Request req) {
        JSONArray out = new JSONArray();
        for (Object id : list("starContacts", user)) {
            JSONObject u = user("staffId", (String) id);
            if (u != null) {
                out.add(new JSONObject(true).fluentPut("id", u.getString("staffId")).fluentPut("name", u.getString("name"))
                        .fluentPut("create_dt", 0).fluentPut("update_dt", 0));
            }
        }
        return ok(new JSONObject(true).fluentPut("data", out).fluentPut("version", System.currentTimeMillis()));
    }

    /** "ids" is one staff id or a list of them. */
    private Object addStarContacts(JSONObject user, Request req) {
        Object ids = req.json().get("ids");
        JSONArray list = ids instanceof JSONArray ? (JSONArray) ids : new JSONArray().fluentAdd(ids);
        for (Object id : list) {
            if (user("staffId", String.valueOf(id)) == null) {
                return fail(10900, "mapping staff not found");
            }
        }
        return addAll(list("starContacts", user), list);
    }

    private Object aliases(JSONObject user, Request req) {
        JSONArray out = new JSONArray();
        JSONObject mine = map(map(data(), "aliases"), user.getString("staffId"));
        for (String id : mine.keySet()) {
            out.add(new JSONObject(true).fluentPut("id", id).fluentPut("alias", mine.getString(id)));
        }
        return ok(new JSONObject(true).fluentPut("data", out).fluentPut("version", System.currentTimeMillis()));
    }

    private synchronized Object setAlias(JSONObject user, Request req) {
        if (user("staffId", req.param("id")) == null) {
            return fail(10500, "staff not found");
        }
        map(map(data(), "aliases"), user.getString("staffId")).put(req.param("id"), req.json().getString("alias"));
        return ok(null);
    }

    private JSONObject favorites(JSONObject user) {
        return new JSONObject(true).fluentPut("data", list("favorites", user)).fluentPut("version", System.currentTimeMillis());
    }

    private synchronized Object addFavorites(JSONObject user, Request req) {
        JSONArray added = new JSONArray();
        JSONArray items = req.json().getJSONArray("items");
        long now = System.currentTimeMillis();
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            item.put("uid", UUID.randomUUID().toString());
            item.put("create_dt", now);
            item.put("update_dt", now);
            list("favorites", user).add(item);
            added.add(item);
        }
        return ok(new JSONObject(true).fluentPut("data", added).fluentPut("version", now));
    }

    private synchronized Object deleteFavorite(JSONObject user, Request req) {
        JSONArray favorites = list("favorites", user);
        for (int i = 0; i < favorites.size(); i++) {
            if (req.param("uid").equals(favorites.getJSONObject(i).getString("uid"))) {
                favorites.remove(i);
                return ok(null);
            }
        }
        return fail(10800, "favorite not found");
    }

    /** Keeps an uploaded file; answers its path on the media server. */
    private synchronized Object upload(Request req) {
        if (!map(data(), "uploadTokens").containsKey(fieldOf(req, "token"))) {
            return Response.status(401, null);
        }
        String type = req.header("content-type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String fileName = UUID.randomUUID().toString().substring(0, 8) + "-" + part.substring(name + 10, part.indexOf('"', name + 10));
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            data().getJSONObject("files").put(fileName, Base64.getEncoder().encodeToString(content));
            return new JSONObject().fluentPut("rc_url", new JSONObject().fluentPut("type", 0).fluentPut("path", fileName));
        }
        return Response.status(400, null);
    }

    private static String fieldOf(Request req, String field) {
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        int at = body.indexOf("name=\"" + field + "\"");
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n", start));
    }

    // ---- data ------------------------------------------------------------------------------------

    private JSONObject data() {
        return server.data("infra");
    }

    private static JSONObject map(JSONObject owner, String name) {
        JSONObject m = owner.getJSONObject(name);
        if (m == null) {
            m = new JSONObject(true);
            owner.put(name, m);
        }
        return m;
    }

    /** A user's own list under the named map (star contacts, favourite groups, favourites). */
    private JSONArray list(String name, JSONObject user) {
        JSONObject lists = map(data(), name);
        JSONArray l = lists.getJSONArray(user.getString("staffId"));
        if (l == null) {
            l = new JSONArray();
            lists.put(user.getString("staffId"), l);
        }
        return l;
    }

    private JSONObject user(String field, String value) {
        for (Object o : data().getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (value != null && value.equalsIgnoreCase(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject find(String listName, String id) {
        for (Object o : data().getJSONArray(listName)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject staff(JSONObject u) {
        if (u == null) {
            return null;
        }
        JSONObject depart = find("departments", u.getString("departId"));
        JSONObject out = new JSONObject(true);
        out.put("id", u.getString("staffId"));
        out.put("name", u.getString("name"));
        out.put("email", u.getString("email"));
        out.put("portrait_url", "");
        out.put("portrait_big_url", "");
        out.put("mobile", u.getString("mobile"));
        out.put("tel", "");
        out.put("depart_id", u.getString("departId"));
        out.put("depart_name", depart == null ? "" : depart.getString("name"));
        out.put("company_id", depart == null ? "" : depart.getString("company_id"));
        out.put("duty_name", u.getString("duty"));
        out.put("supervisor_id", "");
        out.put("state", 0);
        // int_p1 1: the account is activated (the organization's users all are)
        out.put("int_p1", 1);
        out.put("user_type", u.getIntValue("userType"));
        out.put("order", u.getIntValue("order"));
        out.put("code", u.getString("account"));
        out.put("display_mobile", 1);
        out.put("version", 1);
        return out;
    }

    private JSONObject department(JSONObject d) {
        if (d == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        for (Object p : node(d.getString("id"), 1, d.getString("parent_id"), 0).getJSONArray("path")) {
            path.append(((JSONObject) p).getString("name")).append('/');
        }
        JSONObject out = new JSONObject(true);
        out.put("id", d.getString("id"));
        out.put("name", d.getString("name"));
        out.put("parent_id", d.getString("parent_id"));
        out.put("manager_id", d.getString("manager_id") == null ? "" : d.getString("manager_id"));
        out.put("portrait_url", "");
        out.put("depart_path", path.append(d.getString("name")).toString());
        out.put("full_name", d.getString("name"));
        out.put("company_id", d.containsKey("company_id") ? d.getString("company_id") : d.getString("id"));
        out.put("member_count", memberCount(d.getString("id")));
        out.put("create_dt", 0);
        out.put("update_dt", 0);
        out.put("state", 0);
        out.put("version", 1);
        return out;
    }

    /** The users placed in the company or department, or at any depth below it. */
    private int memberCount(String id) {
        int count = 0;
        for (Object o : data().getJSONArray("users")) {
            for (Object p : node("", 0, ((JSONObject) o).getString("departId"), 0).getJSONArray("path")) {
                count += id.equals(((JSONObject) p).getString("id")) ? 1 : 0;
            }
        }
        return count;
    }

    private JSONObject company(JSONObject c) {
        if (c == null) {
            return null;
        }
        JSONObject out = new JSONObject(true);
        out.put("id", c.getString("id"));
        out.put("name", c.getString("name"));
        out.put("full_name", c.getString("full_name"));
        out.put("parent_id", c.getString("parent_id"));
        out.put("portrait_url", "");
        out.put("type", c.getIntValue("type"));
        out.put("member_count", memberCount(c.getString("id")));
        out.put("state", 0);
        out.put("create_dt", 0);
        out.put("update_dt", 0);
        return out;
    }

    private JSONObject group(JSONObject g) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"id", "name", "portrait_url", "type", "creator_id", "manager_id", "create_dt", "update_dt"}) {
            out.put(k, g.get(k));
        }
        out.put("member_count", g.getJSONArray("members").size());
        out.put("group_status", 0);
        out.put("mute_status", g.getIntValue("mute_status"));
        out.put("join_verify", g.getIntValue("join_verify"));
        out.put("invite_member", g.getIntValue("invite_member"));
        return out;
    }

    private JSONArray members(JSONObject g) {
        JSONArray out = new JSONArray();
        int order = 0;
        for (Object id : g.getJSONArray("members")) {
            JSONObject u = user("staffId", (String) id);
            if (u == null) {
                continue;
            }
            JSONObject depart = find("departments", u.getString("departId"));
            JSONObject m = new JSONObject(true);
            m.put("id", u.getString("staffId"));
            m.put("name", u.getString("name"));
            m.put("portrait_url", "");
            m.put("alias", "");
            m.put("departName", depart == null ? "" : depart.getString("name"));
            m.put("mobile", u.getString("mobile"));
            m.put("gorder", order++);
            m.put("user_type", u.getIntValue("userType"));
            JSONObject mutes = g.getJSONObject("member_mute");
            m.put("mute_status", mutes == null ? 0 : mutes.getIntValue((String) id));
            m.put("create_dt", g.getLongValue("create_dt"));
            m.put("update_dt", g.getLongValue("update_dt"));
            out.add(m);
        }
        return out;
    }

    private JSONObject remove(JSONObject g, String staffId) {
        g.getJSONArray("members").remove(staffId);
        g.put("update_dt", System.currentTimeMillis());
        return g;
    }

    // ---- envelope --------------------------------------------------------------------------------

    private interface GroupHandler {
        Object handle(JSONObject group) throws Exception;
    }

    private Object withGroup(Request req, GroupHandler handler) throws Exception {
        JSONObject g = find("groups", req.param("id"));
        return g == null ? fail(10600, "group not found") : handler.handle(g);
    }

    private Object changed(JSONObject g) {
        g.put("update_dt", System.currentTimeMillis());
        return ok(null);
    }

    private synchronized Object addAll(JSONArray list, JSONArray ids) {
        for (Object id : ids == null ? new JSONArray() : ids) {
            if (!list.contains(String.valueOf(id))) {
                list.add(String.valueOf(id));
            }
        }
        return ok(null);
    }

    private synchronized Object removed(JSONArray list, String id) {
        return list.remove(id) ? ok(null) : fail(10802, "not existed");
    }

    private static Object found(JSONObject result, int code, String msg) {
        return result == null ? fail(code, msg) : ok(result);
    }

    /** Runs the handler for the user of the request's session cookie, or answers 10108. */
    private Object call(Request req, UserHandler handler) throws Exception {
        String staffId = session(req) == null ? null : map(data(), "sessions").getString(session(req));
        JSONObject user = user("staffId", staffId);
        return user == null ? fail(10108, "no login") : handler.handle(user, req);
    }

    private static String session(Request req) {
        String cookie = req.header("cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) {
                return kv[1];
            }
        }
        return null;
    }

    private static JSONObject ok(Object result) {
        return new JSONObject(true).fluentPut("code", 10000).fluentPut("msg", "success").fluentPut("result", result);
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }

    private static JSONObject mp(int code, String message, Object body) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message).fluentPut("body", body);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
