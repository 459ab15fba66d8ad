/*
 * Stand-in for the contacts API of the gateway (hxy-contacts/: organizations/*, staffs/*, the
 * signed-in user's favorites, visits and portrait). The organization is the one that
 * InfraRoutes keeps (stubserver/infra.json: companies, departments, users); a staff
 * member's id is its staffId, and staffs/{id} also finds a member by its login account. What the
 * user changes (favorites, visits, uploaded portraits) is kept in stubserver/contacts.json, per
 * account. The user is the account of the request's data-access-token (a grant of the login
 * part's "mpTokens"); without one every call answers 401 "token已失效". It also keeps the
 * enterprise-IM friend requests (friends/invite, friends/{id}/relation, friends/accept; user of
 * the rce_auth session cookie) in friendRequests, lists the user's friends and the requests
 * waiting for the user from them (friends, friends/requests), finds a user by mobile or account
 * (friends/search), and answers the group settings of the group
 * management screens (owner only, join approval and the join requests of chatmore.json, mute all,
 * member mute, owner transfer) on the groups of infra.json.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class ContactsRoutes implements StubServer.Routes {

    private static final String CT = "mp.example/cangqiong-gateway/hxy-contacts/";
    /** The enterprise-IM server's bases (as InfraRoutes answers them). */
    private static final String[] RCE = {"im.example/api/", "server.example/api/", "203.0.113.10/api/"};

    private StubServer server;

    private interface UserHandler {
        Object handle(String account, Request req) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (String rce : RCE) {
            server.on("POST", rce + "friends/invite", req -> rceUser(req, this::inviteFriend));
            server.on("GET", rce + "friends/{id}/relation", req -> rceUser(req, this::friendRelation));
            server.on("POST", rce + "friends/accept", req -> rceUser(req, this::acceptFriend));
            server.on("GET", rce + "friends", req -> rceUser(req, (u, r) -> friends(u, false)));
            server.on("GET", rce + "friends/requests", req -> rceUser(req, (u, r) -> friends(u, true)));
            server.on("GET", rce + "friends/search", req -> rceUser(req, (u, r) -> {
                JSONObject found = r.field("mobile") != null ? infraUser("mobile", r.field("mobile")) : infraUser("account", r.field("account"));
                return found == null ? rceFail(10100, "user not found") : rceOk(staffNode(found));
            }));
            server.on("PUT", rce + "groups/{id}/manager_only", req -> rceUser(req, (u, r) -> managed(r, u, g ->
                    setting(g, "invite_member", r.json().getBooleanValue("manager_only") ? MANAGER_ONLY : 0))));
            server.on("PUT", rce + "groups/{id}/join_verify", req -> rceUser(req, (u, r) -> managed(r, u, g ->
                    setting(g, "join_verify", r.json().getIntValue("join_verify")))));
            server.on("PUT", rce + "groups/{id}/gag", req -> rceUser(req, (u, r) -> managed(r, u, g ->
                    setting(g, "mute_status", r.json().getIntValue("mute_status")))));
            server.on("POST", rce + "groups/{id}/gag/set_member_mute", req -> rceUser(req, (u, r) -> managed(r, u, g ->
                    memberMute(g, r.json().getJSONArray("members")))));
            server.on("PUT", rce + "groups/{id}/manager", req -> rceUser(req, (u, r) -> managed(r, u, g ->
                    transfer(g, r.json().getString("manager_id")))));
            server.on("GET", rce + "groups/join_requests", req -> rceUser(req, this::joinRequests));
            server.on("PUT", rce + "groups/{id}/join_requests/{requester}", req -> rceUser(req, (u, r) -> managed(r, u, g ->
                    answerJoin(g, r.param("requester"), r.json().getIntValue("receiver_status")))));
        }
        server.on("GET", CT + "organizations/root", req -> user(req, (a, r) -> page(null, roots())));
        server.on("POST", CT + "organizations/search", req -> user(req, this::searchOrganizations));
        server.on("POST", CT + "organizations/members", req -> user(req, this::allStaffIds));
        server.on("GET", CT + "organizations/{id}/members", req -> user(req, this::members));
        server.on("GET", CT + "organizations/{id}/all_members/count", req -> user(req, (a, r) -> withOrg(r, o ->
                mp(new JSONObject(true).fluentPut("total_count", staffUnder(o.getString("id")).size()).fluentPut("data", new JSONArray())))));
        server.on("GET", CT + "organizations/{id}", req -> user(req, (a, r) -> withOrg(r, o -> mp(organization(o)))));
        server.on("POST", CT + "staffs/search", req -> user(req, this::searchStaffs));
        server.on("POST", CT + "staffs/duty/search", req -> user(req, this::searchDuties));
        server.on("POST", CT + "staffs/batch", req -> user(req, this::staffBatch));
        server.on("GET", CT + "staffs/by", req -> user(req, this::staffsByDuty));
        server.on("GET", CT + "staffs/{id}", req -> user(req, (a, r) -> {
            JSONObject u = staffOf(r.param("id"));
            return u == null ? fail(4004, "用户不存在") : mp(member(u, "true".equals(r.field("with_orgs"))));
        }));
        server.on("PUT", CT + "user/visit/{id}", req -> user(req, this::visit));
        server.on("GET", CT + "user/favorites", req -> user(req, (a, r) -> {
            JSONArray out = new JSONArray();
            for (Object id : list("favorites", a)) {
                JSONObject u = infraUser("staffId", (String) id);
                if (u != null) {
                    out.add(staffNode(u));
                }
            }
            return mp(new JSONObject(true).fluentPut("total_count", out.size()).fluentPut("data", out));
        }));
        server.on("GET", CT + "user/favorites/{id}/state", req -> user(req, (a, r) -> starState(a, r.param("id"))));
        server.on("PUT", CT + "user/favorites/{id}", req -> user(req, this::star));
        server.on("DELETE", CT + "user/favorites/{id}", req -> user(req, this::unstar));
        server.on("PUT", CT + "user/portraits", req -> user(req, this::uploadPortrait));
        server.on("GET", CT + "portraits/{name}", req -> {
            String content = data().getJSONObject("files").getString(req.param("name"));
            return content == null ? Response.status(404, null) : Response.bytes(Base64.getDecoder().decode(content), "image/jpeg");
        });
    }

    // ---- organizations ---------------------------------------------------------------------------

    private List<JSONObject> roots() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : infra().getJSONArray("companies")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("parent_id") == null || c.getString("parent_id").isEmpty()) {
                out.add(orgNode(c));
            }
        }
        return out;
    }

    /** The sub-companies and departments of an organization, then its staff. */
    private Object members(String account, Request req) throws Exception {
        return withOrg(req, org -> {
            String id = org.getString("id");
            List<JSONObject> orgs = new ArrayList<>();
            for (String list : new String[]{"companies", "departments"}) {
                for (Object o : infra().getJSONArray(list)) {
                    if (id.equals(((JSONObject) o).getString("parent_id"))) {
                        orgs.add((JSONObject) o);
                    }
                }
            }
            orgs.sort(Comparator.comparingInt(o -> o.getIntValue("dorder")));
            List<JSONObject> nodes = new ArrayList<>();
            for (JSONObject o : orgs) {
                nodes.add(orgNode(o));
            }
            for (JSONObject u : staffIn(id)) {
                nodes.add(staffNode(u));
            }
            return page(id, nodes);
        });
    }

    private JSONObject organization(JSONObject o) {
        JSONObject out = new JSONObject(true);
        out.put("id", o.getString("id"));
        out.put("type", typeOf(o));
        out.put("member_count", staffUnder(o.getString("id")).size());
        out.put("name", o.getString("name"));
        out.put("version", 1);
        out.put("path", path(o));
        return out;
    }

    private Object searchOrganizations(String account, Request req) {
        String keyword = keyword(req.json());
        int page = Math.max(1, parse(req.field("page"), 1));
        int size = Math.max(1, parse(req.field("size"), 20));
        List<JSONObject> hits = new ArrayList<>();
        for (String list : new String[]{"companies", "departments"}) {
            for (Object o : infra().getJSONArray(list)) {
                JSONObject org = (JSONObject) o;
                int at = keyword.isEmpty() ? -1 : org.getString("name").indexOf(keyword);
                if (at >= 0) {
                    JSONObject hit = new JSONObject(true);
                    hit.put("id", org.getString("id"));
                    hit.put("name", org.getString("name"));
                    hit.put("type", typeOf(org));
                    hit.put("member_count", staffUnder(org.getString("id")).size());
                    hit.put("path", path(org));
                    hit.put("match_type", "name");
                    hit.put("range", new JSONArray().fluentAdd(at).fluentAdd(keyword.length()));
                    hits.add(hit);
                }
            }
        }
        int from = Math.min(hits.size(), (page - 1) * size);
        return mp(new JSONObject(true).fluentPut("total_count", hits.size())
                .fluentPut("data", new JSONArray(new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + size))))));
    }

    /** The given staff ids and every staff member under the given departments, at most limit. */
    private Object allStaffIds(String account, Request req) {
        JSONObject body = req.json();
        LinkedHashMap<String, Boolean> ids = new LinkedHashMap<>();
        for (Object id : array(body, "staff_ids")) {
            ids.put(String.valueOf(id), true);
        }
        for (Object d : array(body, "department_ids")) {
            for (JSONObject u : staffUnder(String.valueOf(d))) {
                ids.put(u.getString("staffId"), true);
            }
        }
        long limit = body.containsKey("limit") ? body.getLongValue("limit") : Long.MAX_VALUE;
        JSONArray out = new JSONArray();
        for (String id : ids.keySet()) {
            if (out.size() >= limit) {
                break;
            }
            out.add(new JSONObject().fluentPut("id", id));
        }
        return mp(new JSONObject(true).fluentPut("total_count", ids.size()).fluentPut("data", out));
    }

    // ---- staff -----------------------------------------------------------------------------------

    /** Matches the keyword against name, the name's pinyin, mobile and email, in that order. */
    private Object searchStaffs(String account, Request req) {
        String keyword = keyword(req.json());
        JSONArray out = new JSONArray();
        for (JSONObject u : users()) {
            String match = null;
            int at = -1;
            for (String field : new String[]{"name", "pinyin", "mobile", "email"}) {
                String value = "pinyin".equals(field) ? pinyin(u.getString("name")) : u.getString(field);
                at = keyword.isEmpty() || value == null ? -1 : value.toLowerCase().indexOf(keyword.toLowerCase());
                if (at >= 0) {
                    match = field;
                    break;
                }
            }
            if (match != null) {
                JSONObject hit = staffNode(u);
                hit.put("tel", "");
                hit.put("match_type", match);
                hit.put("range", new JSONArray().fluentAdd(at).fluentAdd(keyword.length()));
                out.add(hit);
            }
        }
        return mp(new JSONObject(true).fluentPut("total_count", out.size()).fluentPut("data", out));
    }

    private Object searchDuties(String account, Request req) {
        String keyword = keyword(req.json());
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject u : users()) {
            String duty = u.getString("duty");
            if (!keyword.isEmpty() && duty != null && duty.contains(keyword)) {
                counts.merge(duty, 1, Integer::sum);
            }
        }
        JSONArray out = new JSONArray();
        counts.forEach((duty, count) -> out.add(new JSONObject(true).fluentPut("name", duty).fluentPut("count", count)
                .fluentPut("keyword", keyword).fluentPut("range", new JSONArray().fluentAdd(duty.indexOf(keyword)).fluentAdd(keyword.length()))));
        return mp(new JSONObject(true).fluentPut("total_count", out.size()).fluentPut("data", out));
    }

    private Object staffsByDuty(String account, Request req) {
        String duty = req.field("duty_name");
        JSONArray out = new JSONArray();
        for (JSONObject u : users()) {
            if (duty != null && duty.equals(u.getString("duty"))) {
                out.add(staffNode(u));
            }
        }
        return mp(new JSONObject(true).fluentPut("total_count", out.size()).fluentPut("data", out));
    }

    private Object staffBatch(String account, Request req) {
        boolean withOrgs = "true".equals(req.field("with_orgs"));
        JSONArray out = new JSONArray();
        for (Object id : array(req.json(), "ids")) {
            JSONObject u = infraUser("staffId", String.valueOf(id));
            if (u != null) {
                out.add(member(u, withOrgs));
            }
        }
        return mp(new JSONObject(true).fluentPut("total_count", out.size()).fluentPut("data", out));
    }

    // ---- the user's own ----------------------------------------------------------------------------

    /** Records a visit: the visited member moves to the front of the user's visits. */
    private synchronized Object visit(String account, Request req) {
        if (infraUser("staffId", req.param("id")) == null) {
            return fail(4004, "用户不存在");
        }
        JSONArray visits = list("visits", account);
        visits.remove(req.param("id"));
        visits.add(0, req.param("id"));
        return mp(null);
    }

    private synchronized Object star(String account, Request req) {
        String id = req.param("id");
        if (infraUser("staffId", id) == null) {
            return fail(4004, "用户不存在");
        }
        JSONArray favorites = list("favorites", account);
        if (!favorites.contains(id)) {
            favorites.add(id);
        }
        return starState(account, id);
    }

    private synchronized Object unstar(String account, Request req) {
        list("favorites", account).remove(req.param("id"));
        return starState(account, req.param("id"));
    }

    private Object starState(String account, String id) {
        return mp(new JSONObject(true).fluentPut("id", id).fluentPut("in_favorites", list("favorites", account).contains(id)));
    }

    /** Keeps the uploaded picture as the user's portrait (small and big) and answers the member. */
    private synchronized Object uploadPortrait(String account, Request req) {
        JSONObject u = infraUser("account", account);
        String type = req.header("content-type");
        if (u == null || type == null || !type.contains("boundary=")) {
            return fail(4000, "请上传头像");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            data().getJSONObject("files").put(name, Base64.getEncoder().encodeToString(content));
            String url = server.url() + "/" + CT + "portraits/" + name;
            data().getJSONObject("portraits").put(u.getString("staffId"), new JSONObject(true).fluentPut("portrait_url", url).fluentPut("portrait_big_url", url));
            return mp(member(u, true));
        }
        return fail(4000, "请上传头像");
    }

    // ---- beans -----------------------------------------------------------------------------------

    private JSONObject orgNode(JSONObject o) {
        JSONObject out = new JSONObject(true);
        out.put("type", typeOf(o));
        out.put("id", o.getString("id"));
        out.put("name", o.getString("name"));
        out.put("order", o.getIntValue("dorder"));
        out.put("version", 1);
        out.put("member_count", staffUnder(o.getString("id")).size());
        out.put("portrait_url", "");
        out.put("path", path(o));
        return out;
    }

    /** A staff member as a node of the organization (also the shape of favorites and search hits). */
    private JSONObject staffNode(JSONObject u) {
        JSONObject depart = org(u.getString("departId"));
        JSONObject company = depart == null ? null : org(depart.getString("company_id"));
        JSONObject portrait = data().getJSONObject("portraits").getJSONObject(u.getString("staffId"));
        JSONObject out = new JSONObject(true);
        out.put("type", "staff");
        out.put("id", u.getString("staffId"));
        out.put("name", u.getString("name"));
        out.put("order", u.getIntValue("order"));
        out.put("version", 1);
        out.put("portrait_url", portrait == null ? "" : portrait.getString("portrait_url"));
        out.put("portrait_big_url", portrait == null ? "" : portrait.getString("portrait_big_url"));
        out.put("mobile", u.getString("mobile"));
        out.put("email", u.getString("email"));
        out.put("staff_no", u.getString("account"));
        out.put("state", 1);
        out.put("im_state", 1);
        out.put("user_type", 0);
        out.put("is_executive", false);
        out.put("department_id", u.getString("departId"));
        out.put("department_name", depart == null ? "" : depart.getString("name"));
        out.put("company_id", company == null ? "" : company.getString("id"));
        out.put("company_name", company == null ? "" : company.getString("name"));
        out.put("duty_name", u.getString("duty"));
        out.put("path", depart == null ? new JSONArray() : path(depart));
        return out;
    }

    /** A staff member's detail; with_orgs adds the department it belongs to, with its path. */
    private JSONObject member(JSONObject u, boolean withOrgs) {
        JSONObject out = staffNode(u);
        out.remove("type");
        out.remove("order");
        out.remove("path");
        out.put("tel", "");
        JSONArray orgs = new JSONArray();
        JSONObject depart = org(u.getString("departId"));
        if (withOrgs && depart != null) {
            JSONObject o = new JSONObject(true);
            o.put("type", "department");
            o.put("id", depart.getString("id"));
            o.put("name", depart.getString("name"));
            o.put("order", depart.getIntValue("dorder"));
            o.put("duty_name", u.getString("duty"));
            o.put("master", true);
            o.put("member_p1", 0);
            o.put("path", path(depart));
            orgs.add(o);
        }
        out.put("orgs", orgs);
        return out;
    }

    // ---- organization data -----------------------------------------------------------------------

    private JSONObject org(String id) {
        for (String list : new String[]{"companies", "departments"}) {
            for (Object o : infra().getJSONArray(list)) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private String typeOf(JSONObject o) {
        return o.containsKey("company_id") ? "department" : "company";
    }

    /** The ancestors of an organization, from the root down to its parent. */
    private JSONArray path(JSONObject o) {
        JSONArray path = new JSONArray();
        for (JSONObject p = org(o.getString("parent_id")); p != null; p = org(p.getString("parent_id"))) {
            path.add(0, new JSONObject(true).fluentPut("type", typeOf(p)).fluentPut("id", p.getString("id")).fluentPut("name", p.getString("name")));
        }
        return path;
    }

    private List<JSONObject> staffIn(String orgId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users()) {
            if (orgId.equals(u.getString("departId"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** The staff of an organization and of every organization under it. */
    private List<JSONObject> staffUnder(String orgId) {
        List<JSONObject> out = new ArrayList<>(staffIn(orgId));
        for (String list : new String[]{"companies", "departments"}) {
            for (Object o : infra().getJSONArray(list)) {
                if (orgId.equals(((JSONObject) o).getString("parent_id"))) {
                    out.addAll(staffUnder(((JSONObject) o).getString("id")));
                }
            }
        }
        return out;
    }

    private List<JSONObject> users() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : infra().getJSONArray("users")) {
            out.add((JSONObject) o);
        }
        out.sort(Comparator.comparingInt(u -> u.getIntValue("order")));
        return out;
    }

    private JSONObject infraUser(String field, String value) {
        for (JSONObject u : users()) {
            if (value != null && value.equalsIgnoreCase(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    /** A staff member by staffId or by login account. */
    private JSONObject staffOf(String id) {
        JSONObject u = infraUser("staffId", id);
        return u != null ? u : infraUser("account", id);
    }

    private static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            try {
                String[] p = PinyinHelper.toHanyuPinyinStringArray(c, format);
                out.append(p == null || p.length == 0 ? String.valueOf(c) : p[0]);
            } catch (Exception e) {
                out.append(c);
            }
        }
        return out.toString();
    }

    // ---- envelope --------------------------------------------------------------------------------

    private interface OrgHandler {
        Object handle(JSONObject org) throws Exception;
    }

    private Object withOrg(Request req, OrgHandler handler) throws Exception {
        JSONObject org = org(req.param("id"));
        return org == null ? fail(4004, "组织不存在") : handler.handle(org);
    }

    /**
     * Keeps a friend request (friendRequests: id, from, to, content, status 0 = waiting) from the
     * signed-in enterprise-IM user to an existing staff member.
     */
    private synchronized Object inviteFriend(String staffId, Request req) {
        JSONObject body = req.json();
        String to = body.getString("user_id");
        if (infraUser("staffId", to) == null || to.equals(staffId)) {
            return rceFail(10500, "staff not found");
        }
        JSONArray requests = data().getJSONArray("friendRequests");
        JSONObject request = new JSONObject(true)
                .fluentPut("id", UUID.randomUUID().toString())
                .fluentPut("from", staffId)
                .fluentPut("to", to)
                .fluentPut("content", body.getString("content"))
                .fluentPut("status", 0);
        requests.add(request);
        return new JSONObject(true).fluentPut("code", 10000).fluentPut("msg", "success").fluentPut("result", request);
    }

    /**
     * The signed-in user's relation to {id}: an accepted request either way makes them friends; a
     * waiting one gives its id and text, status 1 when the user asked and 2 when {id} did.
     */
    private synchronized Object friendRelation(String staffId, Request req) {
        String other = req.param("id");
        JSONObject relation = new JSONObject(true).fluentPut("is_friend", false).fluentPut("status", 0);
        for (Object o : data().getJSONArray("friendRequests")) {
            JSONObject request = (JSONObject) o;
            boolean asked = staffId.equals(request.getString("from")) && other.equals(request.getString("to"));
            boolean invited = other.equals(request.getString("from")) && staffId.equals(request.getString("to"));
            if (asked || invited) {
                if (request.getIntValue("status") == 3) {
                    relation.put("is_friend", true);
                } else {
                    relation.fluentPut("request_id", request.getString("id")).fluentPut("content", request.getString("content"))
                            .fluentPut("status", asked ? 1 : 2);
                }
            }
        }
        return rceOk(relation);
    }

    /** Accepts a waiting request made to the signed-in user (status 3) and answers the new friend. */
    private synchronized Object acceptFriend(String staffId, Request req) {
        String id = req.json().getString("request_id");
        for (Object o : data().getJSONArray("friendRequests")) {
            JSONObject request = (JSONObject) o;
            if (request.getString("id").equals(id) && staffId.equals(request.getString("to")) && request.getIntValue("status") == 0) {
                request.put("status", 3);
                JSONObject from = infraUser("staffId", request.getString("from"));
                return rceOk(new JSONObject(true).fluentPut("id", from.getString("staffId")).fluentPut("name", from.getString("name"))
                        .fluentPut("mobile", from.getString("mobile")).fluentPut("status", 3)
                        .fluentPut("update_dt", System.currentTimeMillis()));
            }
        }
        return rceFail(10400, "friend request not found");
    }

    /**
     * The signed-in user's friends (the other side of each accepted request, status 3), or the
     * requests waiting for the user (status 2: invited), in the form of FriendInfo and FriendRequestInfo.
     */
    private synchronized Object friends(String staffId, boolean waiting) {
        JSONArray out = new JSONArray();
        for (Object o : data().getJSONArray("friendRequests")) {
            JSONObject request = (JSONObject) o;
            String from = request.getString("from");
            if (waiting && request.getIntValue("status") == 0 && staffId.equals(request.getString("to"))) {
                JSONObject node = staffNode(infraUser("staffId", from));
                out.add(new JSONObject(true).fluentPut("id", request.getString("id")).fluentPut("user_id", from)
                        .fluentPut("name", node.getString("name")).fluentPut("portrait_url", node.getString("portrait_url"))
                        .fluentPut("content", request.getString("content")).fluentPut("status", 2));
            } else if (!waiting && request.getIntValue("status") == 3 && (staffId.equals(from) || staffId.equals(request.getString("to")))) {
                out.add(staffNode(infraUser("staffId", staffId.equals(from) ? request.getString("to") : from)).fluentPut("status", 3));
            }
        }
        return rceOk(out);
    }

    // ---- enterprise-IM groups (kept on the groups of stubserver/infra.json) -----------------------

    /** The invite_member level that lets only the manager invite. */
    private static final int MANAGER_ONLY = 7;
    private static final int APPROVED = 1;

    private interface GroupHandler {
        Object handle(JSONObject group) throws Exception;
    }

    /** Runs the change on the request's group for its manager only (else 10626). */
    private Object managed(Request req, String staffId, GroupHandler handler) throws Exception {
        for (Object o : infra().getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("id").equals(req.param("id"))) {
                return staffId.equals(g.getString("manager_id")) ? handler.handle(g) : rceFail(10626, "group operation manager only");
            }
        }
        return rceFail(10600, "group not found");
    }

    private static Object setting(JSONObject g, String key, int value) {
        g.put(key, value);
        return changed(g);
    }

    private static Object changed(JSONObject g) {
        g.put("update_dt", System.currentTimeMillis());
        return rceOk(null);
    }

    /** Sets members' mute states (member_mute: staff id to state; 0 drops the entry). */
    private static synchronized Object memberMute(JSONObject g, JSONArray members) {
        JSONObject mutes = g.getJSONObject("member_mute");
        if (mutes == null) {
            mutes = new JSONObject(true);
            g.put("member_mute", mutes);
        }
        for (int i = 0; members != null && i < members.size(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (!g.getJSONArray("members").contains(m.getString("member_id"))) {
                return rceFail(10605, "group member not found");
            }
            if (m.getIntValue("mute_status") == 0) {
                mutes.remove(m.getString("member_id"));
            } else {
                mutes.put(m.getString("member_id"), m.getIntValue("mute_status"));
            }
        }
        return changed(g);
    }

    private static synchronized Object transfer(JSONObject g, String memberId) {
        if (memberId == null || !g.getJSONArray("members").contains(memberId)) {
            return rceFail(10605, "group member not found");
        }
        g.put("manager_id", memberId);
        return changed(g);
    }

    /** The pending requests to join the groups the user manages (chatmore's joinRequests), with the names. */
    private synchronized Object joinRequests(String staffId, Request req) {
        JSONArray out = new JSONArray();
        for (Object o : server.data("chatmore").getJSONArray("joinRequests")) {
            JSONObject r = (JSONObject) o;
            JSONObject g = group(r.getString("group_id"));
            JSONObject u = infraUser("staffId", r.getString("requester_id"));
            if (g != null && u != null && staffId.equals(g.getString("manager_id")) && r.getIntValue("receiver_status") == 0) {
                out.add(new JSONObject(true).fluentPutAll(r).fluentPut("group_name", g.getString("name")).fluentPut("requester_name", u.getString("name")));
            }
        }
        return rceOk(out);
    }

    /** Approves (the requester joins) or rejects the requester's pending request to join. */
    private synchronized Object answerJoin(JSONObject g, String requesterId, int status) {
        for (Object o : server.data("chatmore").getJSONArray("joinRequests")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("group_id").equals(g.getString("id")) && r.getString("requester_id").equals(requesterId)
                    && r.getIntValue("receiver_status") == 0) {
                r.put("receiver_status", status);
                if (status == APPROVED && !g.getJSONArray("members").contains(requesterId)) {
                    g.getJSONArray("members").add(requesterId);
                }
                return changed(g);
            }
        }
        return rceFail(10605, "join request not found");
    }

    private JSONObject group(String id) {
        for (Object o : infra().getJSONArray("groups")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject rceOk(Object result) {
        return new JSONObject(true).fluentPut("code", 10000).fluentPut("msg", "success").fluentPut("result", result);
    }

    /** Runs the handler for the staff id of the request's enterprise-IM session cookie. */
    private Object rceUser(Request req, UserHandler handler) throws Exception {
        String cookie = req.header("cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("rce_auth")) {
                String staffId = infra().getJSONObject("sessions").getString(kv[1]);
                if (staffId != null) {
                    return handler.handle(staffId, req);
                }
            }
        }
        return rceFail(10108, "no login");
    }

    private static JSONObject rceFail(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }

    /** Runs the handler for the account of the request's access token. */
    private Object user(Request req, UserHandler handler) throws Exception {
        String token = req.header("data-access-token");
        JSONObject grants = server.data("login").getJSONObject("mpTokens");
        JSONObject grant = token == null || grants == null ? null : grants.getJSONObject(token);
        return grant == null ? fail(401, "token已失效") : handler.handle(grant.getString("account"), req);
    }

    private JSONObject page(String id, List<JSONObject> nodes) {
        JSONObject out = new JSONObject(true);
        out.put("total_count", nodes.size());
        out.put("id", id);
        out.put("version", 1);
        out.put("count", nodes.size());
        out.put("data", new JSONArray(new ArrayList<>(nodes)));
        return mp(out);
    }

    private JSONArray list(String name, String account) {
        JSONObject lists = data().getJSONObject(name);
        JSONArray l = lists.getJSONArray(account);
        if (l == null) {
            l = new JSONArray();
            lists.put(account, l);
        }
        return l;
    }

    private static JSONArray array(JSONObject body, String key) {
        JSONArray a = body.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static String keyword(JSONObject body) {
        JSONArray keywords = body.getJSONArray("keywords");
        return keywords == null || keywords.isEmpty() || keywords.getString(0) == null ? "" : keywords.getString(0).trim();
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private JSONObject data() {
        return server.data("contacts");
    }

    private JSONObject infra() {
        return server.data("infra");
    }

    private static JSONObject mp(Object body) {
        return new JSONObject(true).fluentPut("code", 2000).fluentPut("message", "请求成功").fluentPut("body", body);
    }

    private static JSONObject fail(int code, String message) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message).fluentPut("body", null);
    }
}
