/*
 * Stand-in for the enterprise-IM server's endpoints for conversation settings, joining a group,
 * phone conferences and a favorite's content, beyond those of InfraRoutes and
 * ChatRoutes, under the same addresses. Groups, users and favorites are InfraRoutes'
 * (server.data("infra")); the user is the one of the request's session cookie, else 10108 (no
 * login). Kept here (stubserver/chatmore.json): each member's alias in a group, group notices,
 * requests to join a group that approves joins, and the phone conferences (no phone is really
 * called: a party stays "calling" until removed).
 */
package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import stubserver.StubServer;
import stubserver.StubServer.Request;

public class ChatMoreRoutes implements StubServer.Routes {

    private static final String[] RCE = {"im.example/api/", "server.example/api/", "203.0.113.10/api/"};
    private static final String COOKIE = "rce_auth";
    private static final int CALLING = 0;

    private StubServer server;

    private interface UserHandler {
        Object handle(String staffId, Request req) throws Exception;
    }

    private interface GroupHandler {
        Object handle(JSONObject group) throws Exception;
    }

    private interface ConferenceHandler {
        Object handle(JSONObject conference) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (String rce : RCE) {
            server.on("GET", rce + "groups/{id}/members/{member}", req -> call(req, (u, r) -> withGroup(r, g -> member(g, r.param("member")))));
            server.on("POST", rce + "groups/{id}/join", req -> call(req, this::join));
            server.on("GET", rce + "groups/{id}/join_status", req -> call(req, this::joinStatus));
            server.on("PUT", rce + "groups/{id}/alias", req -> call(req, (u, r) -> withGroup(r, g -> alias(g, u, r.json().getString("alias")))));
            server.on("DELETE", rce + "groups/{id}/alias", req -> call(req, (u, r) -> withGroup(r, g -> alias(g, u, ""))));
            server.on("GET", rce + "groups/{id}/notice", req -> call(req, (u, r) -> withGroup(r, g -> map("groupNotices").containsKey(g.getString("id"))
                    ? ok(map("groupNotices").getJSONObject(g.getString("id"))) : fail(10639, "group notice not found"))));
            server.on("PUT", rce + "groups/{id}/notice", req -> call(req, this::publishNotice));
            server.on("DELETE", rce + "groups/{id}/notice", req -> call(req, (u, r) -> withGroup(r, g -> managed(g, u, () -> ok(map("groupNotices").remove(g.getString("id")))))));
            server.on("PUT", rce + "groups/{id}/portrait", req -> call(req, (u, r) -> withGroup(r, g -> managed(g, u, () -> changed(g.fluentPut("portrait_url", r.json().getString("portrait_url")))))));
            server.on("POST", rce + "conference", req -> call(req, this::createConference));
            server.on("DELETE", rce + "conference/{id}", req -> call(req, (u, r) -> withConference(r, c -> hosted(c, u, () -> ended(c)))));
            server.on("POST", rce + "conference/{id}/quit", req -> call(req, (u, r) -> withConference(r, c -> quit(c, u))));
            server.on("POST", rce + "conference/{id}/invite", req -> call(req, (u, r) -> withConference(r, c -> hosted(c, u, () -> invite(c, r.json())))));
            server.on("POST", rce + "conference/{id}/kick", req -> call(req, (u, r) -> withConference(r, c -> hosted(c, u, () -> kick(c, r.json())))));
            server.on("POST", rce + "conference/{id}/redial", req -> call(req, (u, r) -> withConference(r, c -> hosted(c, u, () -> redial(c, r.json())))));
            server.on("PUT", rce + "conference/{id}/mute", req -> call(req, (u, r) -> withConference(r, c -> hosted(c, u, () -> mute(c, r.json())))));
            server.on("PUT", rce + "fav/{uid}/content", req -> call(req, this::favoriteContent));
        }
    }

    // ---- groups ----------------------------------------------------------------------------------

    /** One member as the group member list shows it, with their alias in the group. */
    private synchronized Object member(JSONObject g, String staffId) {
        JSONObject u = user(staffId);
        if (u == null || !g.getJSONArray("members").contains(staffId)) {
            return fail(10605, "group member not found");
        }
        JSONObject aliases = map("groupAliases").getJSONObject(g.getString("id"));
        return ok(new JSONObject(true)
                .fluentPut("id", staffId)
                .fluentPut("name", u.getString("name"))
                .fluentPut("portrait_url", "")
                .fluentPut("alias", aliases == null || aliases.getString(staffId) == null ? "" : aliases.getString(staffId))
                .fluentPut("mobile", u.getString("mobile"))
                .fluentPut("gorder", g.getJSONArray("members").indexOf(staffId))
                .fluentPut("user_type", u.getIntValue("userType"))
                .fluentPut("mute_status", g.getJSONObject("member_mute") == null ? 0 : g.getJSONObject("member_mute").getIntValue(staffId))
                .fluentPut("create_dt", g.getLongValue("create_dt"))
                .fluentPut("update_dt", g.getLongValue("update_dt")));
    }

    /**
     * Joins the group by a shared code or link. A group that approves joins (join_verify 1) gets a
     * request to its manager instead, unless the code was shared by its creator.
     */
    private synchronized Object join(String staffId, Request req) throws Exception {
        return withGroup(req, g -> {
            JSONArray members = g.getJSONArray("members");
            if (members.contains(staffId)) {
                return ok(null);
            }
            String extra = req.json().getString("extra");
            String sharer = extra == null ? null : JSON.parseObject(extra).getString("operator_id");
            if (g.getIntValue("join_verify") == 1 && !g.getString("creator_id").equals(sharer)) {
                server.data("chatmore").getJSONArray("joinRequests").add(new JSONObject(true)
                        .fluentPut("group_id", g.getString("id"))
                        .fluentPut("requester_id", staffId)
                        .fluentPut("receiver_id", g.getString("manager_id"))
                        .fluentPut("receiver_status", 0));
                return ok(null);
            }
            members.add(staffId);
            return changed(g);
        });
    }

    /** The user's requests to join the group, newest last. */
    private synchronized Object joinStatus(String staffId, Request req) throws Exception {
        return withGroup(req, g -> {
            JSONArray out = new JSONArray();
            for (Object o : server.data("chatmore").getJSONArray("joinRequests")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("group_id").equals(g.getString("id")) && r.getString("requester_id").equals(staffId)) {
                    out.add(r);
                }
            }
            return ok(out);
        });
    }

    private synchronized Object alias(JSONObject g, String staffId, String alias) {
        if (!g.getJSONArray("members").contains(staffId)) {
            return fail(10605, "group member not found");
        }
        JSONObject aliases = map("groupAliases").getJSONObject(g.getString("id"));
        if (aliases == null) {
            aliases = new JSONObject(true);
            map("groupAliases").put(g.getString("id"), aliases);
        }
        aliases.put(staffId, alias == null ? "" : alias);
        return changed(g);
    }

    private synchronized Object publishNotice(String staffId, Request req) throws Exception {
        return withGroup(req, g -> managed(g, staffId, () -> {
            JSONObject notice = new JSONObject(true)
                    .fluentPut("content", req.json().getString("content"))
                    .fluentPut("creator_id", staffId)
                    .fluentPut("create_dt", System.currentTimeMillis());
            map("groupNotices").put(g.getString("id"), notice);
            return ok(notice);
        }));
    }

    private interface Body {
        Object get() throws Exception;
    }

    /** Runs the change only for the group's manager, else 10626 (group operation manager only). */
    private static Object managed(JSONObject g, String staffId, Body body) throws Exception {
        return staffId.equals(g.getString("manager_id")) ? body.get() : fail(10626, "group operation manager only");
    }

    private Object withGroup(Request req, GroupHandler handler) throws Exception {
        for (Object o : server.data("infra").getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("id").equals(req.param("id"))) {
                return handler.handle(g);
            }
        }
        return fail(10600, "group not found");
    }

    private static Object changed(JSONObject g) {
        g.put("update_dt", System.currentTimeMillis());
        return ok(null);
    }

    /** Changes the content of one of the user's favorites (e.g. its file's local path); answers the favorite. */
    private synchronized Object favoriteContent(String staffId, Request req) {
        JSONArray mine = server.data("infra").getJSONObject("favorites").getJSONArray(staffId);
        for (int i = 0; mine != null && i < mine.size(); i++) {
            JSONObject f = mine.getJSONObject(i);
            if (f.getString("uid").equals(req.param("uid"))) {
                f.getJSONObject("fav_content").put("content", req.json().getString("content"));
                f.put("update_dt", System.currentTimeMillis());
                return ok(f);
            }
        }
        return fail(10800, "favorite not found");
    }

    // ---- phone conferences -----------------------------------------------------------------------

    /**
     * Starts a conference of the caller with the staff (who must have a mobile number) and the
     * numbers of the request; each party is being called.
     */
    private synchronized Object createConference(String staffId, Request req) {
        JSONObject body = req.json();
        JSONObject c = new JSONObject(true)
                .fluentPut("id", "conf" + UUID.randomUUID().toString().substring(0, 8))
                .fluentPut("initiator", staffId)
                .fluentPut("participants", new JSONArray())
                .fluentPut("externals", new JSONArray());
        c.getJSONArray("participants").add(party(staffId));
        addParties(c, ids(body.getJSONArray("participants")), ids(body.getJSONArray("externals")));
        if (c.getJSONArray("participants").size() + c.getJSONArray("externals").size() < 2) {
            return fail(11500, "No participant");
        }
        map("conferences").put(c.getString("id"), c);
        return ok(c);
    }

    private JSONArray ids(JSONArray parties) {
        JSONArray ids = new JSONArray();
        for (int i = 0; parties != null && i < parties.size(); i++) {
            ids.add(parties.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private void addParties(JSONObject c, JSONArray staffIds, JSONArray numbers) {
        for (int i = 0; staffIds != null && i < staffIds.size(); i++) {
            JSONObject u = user(staffIds.getString(i));
            if (u != null && u.getString("mobile") != null && find(c.getJSONArray("participants"), u.getString("staffId")) == null) {
                c.getJSONArray("participants").add(party(u.getString("staffId")));
            }
        }
        for (int i = 0; numbers != null && i < numbers.size(); i++) {
            if (find(c.getJSONArray("externals"), numbers.getString(i)) == null) {
                c.getJSONArray("externals").add(party(numbers.getString(i)));
            }
        }
    }

    private static JSONObject party(String id) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("status", CALLING).fluentPut("muted", false);
    }

    private synchronized Object invite(JSONObject c, JSONObject body) {
        addParties(c, body.getJSONArray("ids"), body.getJSONArray("numbers"));
        return ok(c);
    }

    private synchronized Object kick(JSONObject c, JSONObject body) {
        JSONObject p = party(c, body);
        if (p == null || p.getString("id").equals(c.getString("initiator"))) {
            return fail(11506, "member not in conference");
        }
        c.getJSONArray("participants").remove(p);
        c.getJSONArray("externals").remove(p);
        return ok(c);
    }

    private synchronized Object redial(JSONObject c, JSONObject body) {
        JSONObject p = party(c, body);
        if (p == null) {
            return fail(11506, "member not in conference");
        }
        p.put("status", CALLING);
        return ok(c);
    }

    private synchronized Object mute(JSONObject c, JSONObject body) {
        JSONObject p = party(c, body);
        if (p == null) {
            return fail(11506, "member not in conference");
        }
        p.put("muted", body.getBooleanValue("muted"));
        return ok(c);
    }

    /** The party a request names by staff id ("id") or else by number ("number"). */
    private static JSONObject party(JSONObject c, JSONObject body) {
        String id = body.getString("id");
        return id != null && !id.isEmpty() ? find(c.getJSONArray("participants"), id) : find(c.getJSONArray("externals"), body.getString("number"));
    }

    private synchronized Object quit(JSONObject c, String staffId) {
        JSONObject p = find(c.getJSONArray("participants"), staffId);
        if (p == null) {
            return fail(11506, "member not in conference");
        }
        if (staffId.equals(c.getString("initiator"))) {
            return ended(c);
        }
        c.getJSONArray("participants").remove(p);
        return ok(null);
    }

    private synchronized Object ended(JSONObject c) {
        map("conferences").remove(c.getString("id"));
        return ok(null);
    }

    /** Runs the change only for the conference's host, else 11504. */
    private static Object hosted(JSONObject c, String staffId, Body body) throws Exception {
        return staffId.equals(c.getString("initiator")) ? body.get() : fail(11504, "operation not allowed");
    }

    private Object withConference(Request req, ConferenceHandler handler) throws Exception {
        JSONObject c = map("conferences").getJSONObject(req.param("id"));
        return c == null ? fail(11503, "conference not exist") : handler.handle(c);
    }

    private static JSONObject find(JSONArray parties, String id) {
        for (int i = 0; id != null && i < parties.size(); i++) {
            if (id.equals(parties.getJSONObject(i).getString("id"))) {
                return parties.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- data ------------------------------------------------------------------------------------

    private JSONObject map(String name) {
        return server.data("chatmore").getJSONObject(name);
    }

    private JSONObject user(String staffId) {
        for (Object o : server.data("infra").getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("staffId").equals(staffId)) {
                return u;
            }
        }
        return null;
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
