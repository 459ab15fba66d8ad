/*
 * Stand-in for the endpoints of the Me tab: the gateway's app version history
 * (openapi/app/version/histories), the OA extends points lookup (user_point/getIntegral) and the
 * enterprise-IM server's own-portrait update (staffs/{id}/portrait, for the user of the rce_auth
 * session the infra routes keep). Answers are built from stubserver/mine.json and the request.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

public class MineRoutes implements StubServer.Routes {

    private static final String GW = "mp.example/cangqiong-gateway/";

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        // the versions of the caller's platform up to its own version code, newest first, one page
        server.on("GET", GW + "openapi/app/version/histories", req -> {
            long versionCode = Long.parseLong(req.field("versionCode"));
            int pageNum = Integer.parseInt(req.field("pageNum"));
            int pageSize = Integer.parseInt(req.field("pageSize"));
            JSONArray matching = new JSONArray();
            for (Object o : data().getJSONArray("versions")) {
                JSONObject v = (JSONObject) o;
                if (v.getString("platform").equals(req.field("platform")) && v.getLongValue("versionCode") <= versionCode) {
                    matching.add(v);
                }
            }
            matching.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("versionCode"), ((JSONObject) a).getLongValue("versionCode")));
            JSONArray list = new JSONArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(matching.size(), pageNum * pageSize); i++) {
                JSONObject v = matching.getJSONObject(i);
                list.add(new JSONObject(true).fluentPut("versionName", v.getString("versionName"))
                        .fluentPut("description", v.getString("description"))
                        .fluentPut("versionUpdateTime", v.getLongValue("versionUpdateTime")));
            }
            JSONObject page = new JSONObject(true);
            page.put("size", list.size());
            page.put("list", list);
            page.put("current", pageNum);
            page.put("total", matching.size());
            JSONObject o = new JSONObject(true);
            o.put("code", 2000);
            o.put("message", "请求成功");
            o.put("body", page);
            return o;
        });
        // a user's points by e-mail: the total and its three parts
        server.on("GET", GW + "hxy-oa-extends/user_point/getIntegral", req -> {
            JSONObject points = data().getJSONObject("points").getJSONObject(req.field("useremail"));
            JSONObject o = new JSONObject(true);
            if (points == null) {
                o.put("status", 1);
                o.put("msg", "USER_NOT_FOUND");
                return o;
            }
            JSONObject scope = new JSONObject(true);
            scope.put("email", req.field("useremail"));
            scope.put("name", points.getString("name"));
            int total = 0;
            String[] names = {"在职人数积分", "组织评价积分", "月度任务积分"};
            for (int i = 0; i < 3; i++) {
                int integral = points.getJSONArray("ranks").getIntValue(i);
                total += integral;
                scope.put("rank" + (i + 1), new JSONObject(true).fluentPut("rankID", "0" + (i + 1))
                        .fluentPut("rankName", names[i]).fluentPut("integral", integral));
            }
            scope.put("totalInt", total);
            o.put("status", 0);
            o.put("msg", "SUCCESS_SUCCESS");
            o.put("data", new JSONObject(true).fluentPut("code", 0).fluentPut("message", "请求成功").fluentPut("data", scope));
            return o;
        });
        for (String rce : new String[]{"im.example/api/", "server.example/api/", "203.0.113.10/api/"}) {
            server.on("PUT", rce + "staffs/{id}/portrait", this::portrait);
        }
    }

    /** Keeps the signed-in user's new portrait URLs under "portraits" with a version that rises. */
    private Object portrait(StubServer.Request req) {
        String cookie = req.header("cookie");
        String staffId = null;
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("rce_auth")) {
                staffId = server.data("infra").getJSONObject("sessions").getString(kv[1]);
            }
        }
        if (staffId == null) {
            return new JSONObject(true).fluentPut("code", 10108).fluentPut("msg", "no login");
        }
        if (!staffId.equals(req.param("id"))) {
            return new JSONObject(true).fluentPut("code", 10403).fluentPut("msg", "only your own portrait");
        }
        JSONObject body = req.json();
        JSONObject portraits = data().getJSONObject("portraits");
        JSONObject old = portraits.getJSONObject(staffId);
        int version = old == null ? 2 : old.getIntValue("version") + 1;
        portraits.put(staffId, new JSONObject(true).fluentPut("portrait_url", body.getString("portrait_url"))
                .fluentPut("portrait_big_url", body.getString("portrait_big_url")).fluentPut("version", version));
        return new JSONObject(true).fluentPut("code", 10000).fluentPut("msg", "success")
                .fluentPut("result", new JSONObject(true).fluentPut("version", version));
    }

    private JSONObject data() {
        return server.data("mine");
    }
}
