/*
 * Stand-in for the enterprise-IM server's endpoints that only the search calls:
 * groups/search (the caller's groups whose name holds one of the keywords), staffs/search and its
 * mobile and email forms (staff whose name or account holds the keyword; whose mobile or e-mail
 * equals it, or holds it where partial_match is set), misc/duty/search (the duties holding the keyword, with their
 * staff counts) and staffs?duty_name= (the staff of one duty). It answers from the users, groups,
 * departments and companies of stubserver/infra.json (the organization every part signs in with),
 * for the user of the rce_auth session cookie (InfraRoutes.rceCookie); without one it answers
 * 10108 (no login).
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.StubServer.Request;

public class SearchRoutes implements StubServer.Routes {

    /** The enterprise-IM server under each address the app may use. */
    private static final String[] RCE = {"im.example/api/", "server.example/api/", "203.0.113.10/api/"};

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        for (String rce : RCE) {
            server.on("POST", rce + "groups/search", this::searchGroups);
            server.on("POST", rce + "staffs/search", req -> searchStaffs(req, true, "name", "account"));
            server.on("POST", rce + "staffs/search/mobile", req -> searchStaffs(req, false, "mobile"));
            server.on("POST", rce + "staffs/search/email", req -> searchStaffs(req, false, "email"));
            server.on("POST", rce + "misc/duty/search", this::searchDuties);
            server.on("GET", rce + "staffs", this::staffsOfDuty);
        }
    }

    private Object searchGroups(Request req) {
        JSONObject infra = server.data("infra");
        String staffId = caller(req);
        if (staffId == null) {
            return noLogin();
        }
        JSONArray keywords = req.json().getJSONArray("keywords");
        JSONArray result = new JSONArray();
        for (Object o : infra.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            String name = g.getString("name");
            if (!g.getJSONArray("members").contains(staffId) || name == null) {
                continue;
            }
            for (Object k : keywords == null ? new JSONArray() : keywords) {
                String keyword = String.valueOf(k);
                if (!keyword.isEmpty() && name.toLowerCase().contains(keyword.toLowerCase())) {
                    result.add(new JSONObject(true)
                            .fluentPut("id", g.getString("id"))
                            .fluentPut("name", name)
                            .fluentPut("portrait_url", g.getString("portrait_url"))
                            .fluentPut("member_count", g.getJSONArray("members").size())
                            .fluentPut("keyword", keyword));
                    break;
                }
            }
        }
        return ok(result);
    }

    /**
     * Staff where one of the fields holds the keyword; by mobile or e-mail, only where it equals
     * the keyword unless partial_match is set.
     */
    private Object searchStaffs(Request req, boolean byName, String... fields) {
        if (caller(req) == null) {
            return noLogin();
        }
        JSONObject body = req.json();
        boolean partial = byName || body.getBooleanValue("partial_match");
        JSONArray result = new JSONArray();
        for (Object o : server.data("infra").getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            for (String keyword : keywords(body)) {
                boolean hit = false;
                for (String field : fields) {
                    String value = u.getString(field);
                    hit |= value != null && (partial ? value.toLowerCase().contains(keyword.toLowerCase()) : value.equalsIgnoreCase(keyword));
                }
                if (hit) {
                    result.add(staff(u).fluentPut("keyword", keyword));
                    break;
                }
            }
        }
        return ok(result);
    }

    /** The duties holding a keyword, each once, with how many staff hold it. */
    private Object searchDuties(Request req) {
        if (caller(req) == null) {
            return noLogin();
        }
        Map<String, JSONObject> duties = new LinkedHashMap<>();
        for (Object o : server.data("infra").getJSONArray("users")) {
            String duty = ((JSONObject) o).getString("duty");
            for (String keyword : keywords(req.json())) {
                if (duty != null && duty.toLowerCase().contains(keyword.toLowerCase())) {
                    JSONObject d = duties.computeIfAbsent(duty, n -> new JSONObject(true)
                            .fluentPut("name", n).fluentPut("count", 0).fluentPut("keyword", keyword));
                    d.put("count", d.getIntValue("count") + 1);
                    break;
                }
            }
        }
        return ok(new JSONArray(new ArrayList<>(duties.values())));
    }

    private Object staffsOfDuty(Request req) {
        if (caller(req) == null) {
            return noLogin();
        }
        String duty = req.field("duty_name");
        JSONArray data = new JSONArray();
        for (Object o : server.data("infra").getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (duty != null && duty.equals(u.getString("duty"))) {
                data.add(staff(u));
            }
        }
        return ok(new JSONObject(true).fluentPut("data", data));
    }

    /** A staff as the search answers carry it, with the path of units from the company down. */
    private JSONObject staff(JSONObject u) {
        JSONObject infra = server.data("infra");
        JSONArray path = new JSONArray();
        for (String at = u.getString("departId"); at != null && !at.isEmpty(); ) {
            JSONObject unit = find(infra.getJSONArray("departments"), at);
            unit = unit != null ? unit : find(infra.getJSONArray("companies"), at);
            if (unit == null) {
                break;
            }
            path.add(0, new JSONObject(true).fluentPut("id", at).fluentPut("name", unit.getString("name")));
            at = unit.getString("parent_id");
        }
        return new JSONObject(true)
                .fluentPut("id", u.getString("staffId"))
                .fluentPut("name", u.getString("name"))
                .fluentPut("portrait_url", "")
                .fluentPut("is_executive", u.getIntValue("is_executive"))
                .fluentPut("org_path", path);
    }

    private static JSONObject find(JSONArray list, String id) {
        for (Object o : list == null ? new JSONArray() : list) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<String> keywords(JSONObject body) {
        List<String> out = new ArrayList<>();
        JSONArray keywords = body == null ? null : body.getJSONArray("keywords");
        for (Object k : keywords == null ? new JSONArray() : keywords) {
            if (!String.valueOf(k).isEmpty()) {
                out.add(String.valueOf(k));
            }
        }
        return out;
    }

    /** The staff id of the request's session, or null. */
    private String caller(Request req) {
        JSONObject sessions = server.data("infra").getJSONObject("sessions");
        return sessions == null ? null : sessions.getString(session(req));
    }

    private static JSONObject ok(Object result) {
        return new JSONObject(true).fluentPut("code", 10000).fluentPut("msg", "success").fluentPut("result", result);
    }

    private static JSONObject noLogin() {
        return new JSONObject(true).fluentPut("code", 10108).fluentPut("msg", "no login");
    }

    private static String session(Request req) {
        String cookie = req.header("cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("rce_auth")) {
                return kv[1];
            }
        }
        return "";
    }
}
