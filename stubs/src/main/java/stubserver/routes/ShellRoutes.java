/*
 * Stand-in for the gateway endpoints of the app's start and shell: the start-page advert,
 * the app configuration, the tab-bar icons and the remote log orders, answered from
 * stubserver/shell.json. Every gateway call must carry a known application and its key: an
 * unknown application answers 9001, a wrong key 9004, a frozen application 9100.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import stubserver.StubServer;

public class ShellRoutes implements StubServer.Routes {

    private static final String GW = "mp.example/cangqiong-gateway/";

    @Override
    public void register(StubServer server) {
        server.on("GET", GW + "openapi/portal/ad/list", req -> gateway(server, req, () -> advert(server, req)));
        server.on("GET", GW + "openapi/app/config/list", req -> gateway(server, req, () -> appConfig(server, req)));
        server.on("GET", GW + "openapi/portal/tabbar/list", req -> gateway(server, req, () -> tabBar(server)));
        server.on("GET", GW + "openapi/device/order", req -> gateway(server, req, () -> orders(server, req)));
        server.on("POST", GW + "openapi/device/log/files/upload", req -> gateway(server, req, () -> upload(server, req)));
        server.on("POST", GW + "openapi/device/log/feedback", req -> gateway(server, req, () -> feedback(server, req)));
        server.on("GET", GW + "openapi/files/{name}", req -> file(server, req.param("name")));
    }

    private interface Body {
        Object get() throws Exception;
    }

    /** The gateway envelope {code, message, body}, after the application check. */
    private static Object gateway(StubServer server, StubServer.Request req, Body body) throws Exception {
        JSONObject app = data(server).getJSONObject("gatewayApps").getJSONObject(req.header("data-application"));
        if (app == null) {
            return result(9001, "应用不存在", null);
        }
        String key = app.getString("appKey") + ":" + app.getString("appSecret");
        String basic = "Basic " + Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(req.header("data-authorization"))) {
            return result(9004, "应用认证失败", null);
        }
        if (app.getBooleanValue("frozen")) {
            return result(9100, "应用已冻结", null);
        }
        return result(2000, "请求成功", body.get());
    }

    private static JSONObject result(int code, String message, Object body) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("body", body);
        return o;
    }

    private static JSONObject data(StubServer server) {
        return server.data("shell");
    }

    private static String fileUrl(StubServer server, String name) {
        return server.url() + "/" + GW + "openapi/files/" + name;
    }

    /** The first enabled start-page advert for the screen's resolution ("*" fits every one). */
    private static Object advert(StubServer server, StubServer.Request req) {
        String resolution = req.field("resolution");
        for (Object o : data(server).getJSONArray("adverts")) {
            JSONObject ad = (JSONObject) o;
            String fits = ad.getString("resolution");
            if (ad.getBooleanValue("enable") && ("*".equals(fits) || fits.equals(resolution))) {
                JSONObject out = new JSONObject(true);
                out.putAll(ad);
                out.remove("files");
                out.remove("enable");
                StringBuilder urls = new StringBuilder();
                for (Object name : ad.getJSONArray("files")) {
                    urls.append(urls.length() == 0 ? "" : ",").append(fileUrl(server, (String) name));
                }
                out.put("fileNumber", String.valueOf(ad.getJSONArray("files").size()));
                out.put("fileInfo", new JSONObject().fluentPut("filePictureUrl", urls.toString()));
                return out;
            }
        }
        return null;
    }

    private static Object appConfig(StubServer server, StubServer.Request req) {
        return data(server).getJSONObject("appConfigs").getJSONObject(req.field("application"));
    }

    private static Object tabBar(StubServer server) {
        JSONObject tabBar = data(server).getJSONObject("tabbar");
        if (!tabBar.getBooleanValue("enable")) {
            return null;
        }
        JSONArray images = new JSONArray();
        for (Object o : tabBar.getJSONArray("images")) {
            JSONObject image = (JSONObject) o;
            images.add(new JSONObject(true)
                    .fluentPut("sortNum", image.getInteger("sortNum"))
                    .fluentPut("checkedImageUrl", fileUrl(server, image.getString("checked")))
                    .fluentPut("unCheckedImageUrl", fileUrl(server, image.getString("unChecked"))));
        }
        return new JSONObject(true).fluentPut("title", tabBar.getString("title")).fluentPut("images", images);
    }

    /** The device's open orders, grouped by type ("log", "wipe"). */
    private static Object orders(StubServer server, StubServer.Request req) {
        String deviceId = req.field("deviceId");
        JSONArray groups = new JSONArray();
        for (Object o : data(server).getJSONArray("deviceOrders")) {
            JSONObject order = (JSONObject) o;
            if (!order.getBooleanValue("done") && deviceId != null && deviceId.equals(order.getString("deviceId"))) {
                JSONObject group = null;
                for (Object g : groups) {
                    if (order.getString("type").equals(((JSONObject) g).getString("type"))) {
                        group = (JSONObject) g;
                    }
                }
                if (group == null) {
                    group = new JSONObject(true).fluentPut("type", order.getString("type")).fluentPut("list", new JSONArray());
                    groups.add(group);
                }
                group.getJSONArray("list").add(order);
            }
        }
        return groups;
    }

    /** Keeps the uploaded files; answers their addresses. */
    private static Object upload(StubServer server, StubServer.Request req) {
        String type = req.header("content-type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        JSONArray files = new JSONArray();
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String fileName = UUID.randomUUID() + "-" + part.substring(name + 10, part.indexOf('"', name + 10));
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            data(server).getJSONObject("files").put(fileName, Base64.getEncoder().encodeToString(content));
            files.add(fileUrl(server, fileName));
        }
        return new JSONObject().fluentPut("files", files);
    }

    /** Closes the order and keeps the report. */
    private static Object feedback(StubServer server, StubServer.Request req) {
        JSONObject report = req.json();
        for (Object o : data(server).getJSONArray("deviceOrders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("id").equals(report.getString("id"))) {
                order.put("done", true);
            }
        }
        data(server).getJSONArray("deviceFeedback").add(report);
        return null;
    }

    private static Object file(StubServer server, String name) {
        String content = data(server).getJSONObject("files").getString(name);
        if (content == null) {
            return StubServer.Response.status(404, null);
        }
        return StubServer.Response.bytes(Base64.getDecoder().decode(content), name.endsWith(".png") ? "image/png" : "application/octet-stream");
    }
}
