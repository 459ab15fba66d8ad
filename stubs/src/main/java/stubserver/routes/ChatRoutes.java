/*
 * Stand-in for the enterprise-IM server's endpoints of the chat screens beyond those of
 * InfraRoutes, under the same addresses: each user's conversation states (/conversations: on top,
 * muted), the device's notification switch (/devices/notify), the presence subscriptions of the
 * chat screen (/presence/{id}/subscribe|unsubscribe), the public services (/apps) and the server's
 * configuration that the server-switch screen checks (/configuration/all). The user is
 * the one of the request's session cookie (InfraRoutes' sessions); without one the answer is
 * 10108 (no login). Data: stubserver/chat.json (public services; states kept per user).
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;
import stubserver.StubServer.Request;

public class ChatRoutes implements StubServer.Routes {

    private static final String[] RCE = {"im.example/api/", "server.example/api/", "203.0.113.10/api/"};
    private static final String COOKIE = "rce_auth";

    private StubServer server;

    private interface UserHandler {
        Object handle(String staffId, Request req) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (String rce : RCE) {
            server.on("GET", rce + "conversations", req -> call(req, this::conversations));
            server.on("GET", rce + "conversations/{type}/{id}", req -> call(req, (u, r) -> ok(state(u, r))));
            server.on("PUT", rce + "conversations/{type}/{id}/top", req -> call(req, (u, r) -> set(u, r, "top")));
            server.on("PUT", rce + "conversations/{type}/{id}/mute", req -> call(req, (u, r) -> set(u, r, "mute")));
            server.on("PUT", rce + "devices/notify", req -> call(req, this::deviceNotify));
            server.on("POST", rce + "presence/{id}/subscribe", req -> call(req, (u, r) -> subscribe(u, r, true)));
            server.on("POST", rce + "presence/{id}/unsubscribe", req -> call(req, (u, r) -> subscribe(u, r, false)));
            server.on("GET", rce + "apps/subscriptions/apps", req -> call(req, this::subscribedApps));
            server.on("GET", rce + "apps/{id}", req -> call(req, (u, r) -> app(r.param("id"))));
            server.on("GET", rce + "configuration/all", req -> configuration());
        }
    }

    /** The user's conversation states changed after update_dt (all without it). */
    private synchronized Object conversations(String staffId, Request req) {
        long since = req.field("update_dt") == null ? -1 : Long.parseLong(req.field("update_dt"));
        JSONArray out = new JSONArray();
        for (Object o : userMap("conversations", staffId).values()) {
            JSONObject c = (JSONObject) o;
            if (c.getLongValue("update_dt") > since) {
                out.add(c);
            }
        }
        return ok(out);
    }

    /** One conversation's state (not on top, not muted until set). */
    private synchronized JSONObject state(String staffId, Request req) {
        String key = req.param("type") + "/" + req.param("id");
        JSONObject states = userMap("conversations", staffId);
        JSONObject c = states.getJSONObject(key);
        if (c == null) {
            c = new JSONObject(true)
                    .fluentPut("target_id", req.param("id"))
                    .fluentPut("type", Integer.parseInt(req.param("type")))
                    .fluentPut("top", false)
                    .fluentPut("mute", false)
                    .fluentPut("update_dt", 0L);
            states.put(key, c);
        }
        return c;
    }

    private synchronized Object set(String staffId, Request req, String key) {
        JSONObject body = req.json();
        if (!body.containsKey(key)) {
            return fail(10001, "invalid parameter");
        }
        JSONObject c = state(staffId, req);
        c.put(key, body.getBooleanValue(key));
        c.put("update_dt", System.currentTimeMillis());
        return ok(c);
    }

    private synchronized Object deviceNotify(String staffId, Request req) {
        userMap("devices", staffId).putAll(req.json());
        return ok(null);
    }

    private synchronized Object subscribe(String staffId, Request req, boolean on) {
        JSONObject subscriptions = userMap("presence", staffId);
        if (on) {
            subscriptions.put(req.param("id"), System.currentTimeMillis());
        } else {
            subscriptions.remove(req.param("id"));
        }
        return ok(null);
    }

    /** The public services the user follows, changed after update_dt. */
    private synchronized Object subscribedApps(String staffId, Request req) {
        long since = req.field("update_dt") == null ? -1 : Long.parseLong(req.field("update_dt"));
        JSONArray list = new JSONArray();
        long latest = Math.max(since, 0);
        for (Object o : data().getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            if (app.getJSONArray("subscribers").contains(staffId) && app.getLongValue("update_dt") > since) {
                list.add(publicApp(app, true));
                latest = Math.max(latest, app.getLongValue("update_dt"));
            }
        }
        return ok(new JSONObject(true).fluentPut("data", list).fluentPut("update_dt", latest));
    }

    private synchronized Object app(String id) {
        for (Object o : data().getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            if (app.getString("uid").equals(id)) {
                return ok(publicApp(app, true));
            }
        }
        return fail(10900, "app not found");
    }

    /** The server's features with its IM (app key), from the configuration of InfraRoutes. */
    private Object configuration() {
        JSONObject config = server.data("infra").getJSONObject("config").getJSONObject("extranet");
        JSONObject features = JSONObject.parseObject(config.getJSONObject("features").toJSONString());
        features.put("im", config.getJSONObject("im"));
        return ok(new JSONObject(true).fluentPut("features", features));
    }

    /** A public service as the app reads it (without the subscriber list). */
    private static JSONObject publicApp(JSONObject app, boolean withMenu) {
        JSONObject out = new JSONObject(true);
        for (String key : app.keySet()) {
            if (!"subscribers".equals(key) && (withMenu || !"menu".equals(key))) {
                out.put(key, app.get(key));
            }
        }
        return out;
    }

    // ---- data ------------------------------------------------------------------------------------

    private JSONObject data() {
        return server.data("chat");
    }

    /** A user's own map under the named map. */
    private JSONObject userMap(String name, String staffId) {
        JSONObject all = data().getJSONObject(name);
        if (all == null) {
            all = new JSONObject(true);
            data().put(name, all);
        }
        JSONObject mine = all.getJSONObject(staffId);
        if (mine == null) {
            mine = new JSONObject(true);
            all.put(staffId, mine);
        }
        return mine;
    }

    /** Runs the handler for the staff of the request's session cookie, or answers 10108. */
    private Object call(Request req, UserHandler handler) throws Exception {
        String token = null;
        String cookie = req.header("cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) {
                token = kv[1];
            }
        }
        JSONObject sessions = server.data("infra").getJSONObject("sessions");
        String staffId = token == null || sessions == null ? null : sessions.getString(token);
        return staffId == null ? fail(10108, "no login") : handler.handle(staffId, req);
    }

    private static JSONObject ok(Object result) {
        return new JSONObject(true).fluentPut("code", 10000).fluentPut("msg", "success").fluentPut("result", result);
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }
}
