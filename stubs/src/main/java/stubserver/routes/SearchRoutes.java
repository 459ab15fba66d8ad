/*
 * Stand-in for the enterprise-IM server's endpoint that only the search calls (part 12):
 * groups/search, the caller's groups whose name holds one of the keywords. It answers from the
 * groups of stubserver/infra.json (the organization every part signs in with), for the user of
 * the rce_auth session cookie (InfraRoutes.rceCookie); without one it answers 10108 (no login).
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
        }
    }

    private Object searchGroups(Request req) {
        JSONObject infra = server.data("infra");
        JSONObject sessions = infra.getJSONObject("sessions");
        String staffId = sessions == null ? null : sessions.getString(session(req));
        if (staffId == null) {
            return new JSONObject(true).fluentPut("code", 10108).fluentPut("msg", "no login");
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
        return new JSONObject(true).fluentPut("code", 10000).fluentPut("msg", "success").fluentPut("result", result);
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
