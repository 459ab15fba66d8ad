/*
 * Stand-in for the home/workbench endpoints of the gateway (home layout configs, popups, daily-app
 * navigation, workbench groups and tags, integrations, sub-app packages, banners, leader schedule),
 * of the OA services (birthday, data board) and of the news and to-do APIs that the home sections
 * read. Every answer is built from stubserver/home.json and the request; saves change that data.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

public class HomeRoutes implements StubServer.Routes {

    private static final String GW = "mp.example/cangqiong-gateway/";

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        // home layout: configs, detail (selected / unselected), save in the new order
        server.on("GET", GW + "openapi/portal/home/configs", req -> mp(homeConfigs()));
        server.on("GET", GW + "openapi/portal/home/configs/{id}", req -> {
            JSONObject config = homeConfig(req.param("id"));
            if (config == null) return StubServer.msg(4004, "配置不存在");
            JSONObject detail = new JSONObject(true);
            detail.put("selected", modules(config.getJSONArray("cards"), true));
            detail.put("unselected", modules(config.getJSONArray("cards"), false));
            return mp(detail);
        });
        server.on("PUT", GW + "openapi/portal/home/configs/{id}", req -> {
            JSONObject config = homeConfig(req.param("id"));
            if (config == null) return StubServer.msg(4004, "配置不存在");
            JSONArray cards = new JSONArray();
            for (Object o : JSON.parseArray(req.text())) {
                String id = ((JSONObject) o).getString("id");
                if (module(id) == null) return result(4000, "未知栏目：" + id);
                cards.add(id);
            }
            if (cards.isEmpty()) return result(4000, "首页栏目不能为空");
            synchronized (server) {
                config.put("cards", cards);
            }
            return result(2000, "保存成功");
        });

        server.on("GET", GW + "openapi/portal/popup/list", req -> mp(popups(req)));

        // daily apps: read and save (the order of the saved list is kept)
        server.on("GET", GW + "openapi/portal/navigation/list", req -> {
            JSONObject nav = data().getJSONObject("navigation");
            JSONObject bean = new JSONObject(true);
            bean.put("customizable", nav.getBooleanValue("customizable"));
            bean.put("mode", nav.getInteger("mode"));
            bean.put("size", nav.getIntValue("size"));
            bean.put("skinChange", nav.getBooleanValue("skinChange"));
            bean.put("list", apps(nav.getJSONArray("apps"), req));
            return mp(bean);
        });
        server.on("POST", GW + "openapi/portal/navigation/save", req -> {
            JSONArray ids = new JSONArray();
            for (Object o : JSON.parseArray(req.text())) {
                String id = ((JSONObject) o).getString("id");
                if (app(id) == null) return result(4000, "应用不存在：" + id);
                ids.add(id);
            }
            if (ids.isEmpty()) return result(4000, "至少保留一个应用");
            synchronized (server) {
                data().getJSONObject("navigation").put("apps", ids);
                data().getJSONObject("navigation").put("size", ids.size());
            }
            return result(2000, "保存成功");
        });

        // workbench: all groups, name search, tag search, apps by id
        server.on("GET", GW + "openapi/workbench/list", req -> mp(groups(req, null, null)));
        server.on("GET", GW + "openapi/workbench/search", req -> mp(groups(req, req.field("searchName"), null)));
        server.on("GET", GW + "openapi/workbench/searchTag", req -> mp(groups(req, null, req.field("tag"))));
        server.on("POST", GW + "openapi/workbench/apps", req -> {
            JSONArray ids = req.json().getJSONArray("ids");
            return mp(apps(ids == null ? new JSONArray() : ids, req));
        });

        // integrations; one granted to some accounts only is unauthorized for the others, with its tip
        server.on("GET", GW + "openapi/integration/list", req -> {
            String account = account(req.header("data-access-token"));
            JSONArray list = new JSONArray();
            for (Object o : data().getJSONArray("integrations")) {
                JSONObject it = (JSONObject) o;
                JSONObject bean = new JSONObject(true);
                bean.put("id", it.getString("id"));
                bean.put("name", it.getString("name"));
                bean.put("entry", it.getString("entry"));
                bean.put("configType", it.containsKey("configType") ? it.getString("configType") : "M01");
                JSONArray granted = it.getJSONArray("grantedTo");
                bean.put("authorized", granted == null ? !Boolean.FALSE.equals(it.getBoolean("authorized")) : granted.contains(account));
                bean.put("unauthorizedTips", it.getString("unauthorizedTips"));
                bean.put("showNativeHeader", true);
                list.add(bean);
            }
            return mp(list);
        });

        // offline sub-apps: update info against the client's version, then the package itself
        server.on("POST", GW + "openapi/subapp/getUpdateInfo", req -> {
            JSONObject body = req.json();
            JSONObject pkg = subappPackage(body.getString("subappId"));
            if (pkg == null) return StubServer.msg(4004, "子应用不存在");
            Integer clientVersion = body.getInteger("resourceVersionCode");
            int serverVersion = pkg.getIntValue("versionCode");
            JSONObject info = new JSONObject(true);
            info.put("appId", body.getString("appId"));
            info.put("needUpdateClient", false);
            boolean update = clientVersion == null || clientVersion < serverVersion;
            info.put("needUpdateResource", update);
            if (update) {
                JSONObject version = new JSONObject(true);
                version.put("downloadUrl", server.url() + "/" + GW + "openapi/subapp/package/"
                        + pkg.getString("subappId") + "/" + serverVersion);
                version.put("fileName", pkg.getString("fileName"));
                version.put("md5", md5(zip(pkg)));
                version.put("versionCode", serverVersion);
                version.put("versionName", pkg.getString("versionName"));
                version.put("platformType", body.getString("platformType"));
                info.put("resourceVersionInfo", version);
            }
            return mp(info);
        });
        server.on("GET", GW + "openapi/subapp/package/{subappId}/{version}", req -> {
            JSONObject pkg = subappPackage(req.param("subappId"));
            if (pkg == null || !req.param("version").equals(pkg.getString("versionCode"))) {
                return StubServer.Response.status(404, null);
            }
            return StubServer.Response.bytes(zip(pkg), "application/zip");
        });

        // banners: one config, all of them, or the ones asked for
        server.on("GET", GW + "openapi/portal/banners/{configId}", req -> {
            JSONArray list = new JSONArray();
            for (Object o : data().getJSONArray("banners")) {
                if (req.param("configId").equals(((JSONObject) o).getString("configId"))) list.add(banner((JSONObject) o, req));
            }
            return mp(list);
        });
        server.on("GET", GW + "openapi/portal/banner/list", req -> {
            JSONArray list = new JSONArray();
            for (Object o : data().getJSONArray("banners")) list.add(banner((JSONObject) o, req));
            return mp(list);
        });
        server.on("POST", GW + "openapi/portal/banners", req -> {
            JSONArray ids = req.json().getJSONArray("ids");
            JSONArray list = new JSONArray();
            for (Object o : data().getJSONArray("banners")) {
                if (ids != null && ids.contains(((JSONObject) o).getString("configId"))) list.add(banner((JSONObject) o, req));
            }
            return mp(list);
        });
        server.on("GET", GW + "openapi/portal/image/{name}", req -> {
            byte[] png = resource("/stubserver/home-images/" + req.param("name"));
            return png == null ? StubServer.Response.status(404, null) : StubServer.Response.bytes(png, "image/png");
        });

        // to-do (daiban): the user's tasks of a type, their count, and the systems' sign-in kinds
        server.on("GET", GW + "hxy-daiban/taskCenter/task/GetPortalTaskList", req -> {
            JSONArray list = new JSONArray();
            for (Object o : data().getJSONArray("tasks")) {
                JSONObject task = (JSONObject) o;
                if (task.getString("userCode").equals(req.field("userCode"))
                        && task.getString("TaskType").equals(req.field("TaskType"))) {
                    list.add(task);
                }
            }
            int from = (Integer.parseInt(req.field("in0")) - 1) * Integer.parseInt(req.field("in1"));
            return hxy(new JSONArray(list.subList(Math.min(from, list.size()),
                    Math.min(from + Integer.parseInt(req.field("in1")), list.size()))));
        });
        server.on("GET", GW + "hxy-daiban/taskCenter/task/getAllWorkflowRequestCountByType", req -> {
            int count = 0;
            for (Object o : data().getJSONArray("tasks")) {
                JSONObject task = (JSONObject) o;
                if (task.getString("userCode").equals(req.field("UserCode"))
                        && task.getString("TaskType").equals(req.field("TaskType"))) {
                    count++;
                }
            }
            return hxy(new JSONObject(true).fluentPut("WT98", count));
        });
        server.on("GET", GW + "hxy-daiban/taskCenter/auth/getTaskAuthType", req -> hxy(data().getJSONArray("taskAuthTypes")));

        // the home news sections: the portal's modes with their categories, as JSON text
        server.on("POST", GW + "hxy-news/subscribe/getHPModeInfo", req -> hxy(data().getJSONArray("newsModes").toJSONString()));

        // birthday of a user ("MMdd") and whether it is today
        server.on("GET", GW + "hxy-oa-core-fwservices/contact/isBirthday", req -> {
            String birthday = data().getJSONObject("birthdays").getString(req.field("userCode"));
            if (birthday == null) return oaError(404, "用户不存在");
            JSONObject bean = new JSONObject(true);
            bean.put("birthday", birthday);
            bean.put("isBirthday", birthday.equals(new SimpleDateFormat("MMdd").format(new Date())) ? "1" : "0");
            return oa(bean);
        });

        // data board: price lists (new and previous) and the crude oil lines
        for (String list : new String[]{"conditionaNew", "conditiona", "conditionbNew", "conditionb"}) {
            String path = list.endsWith("New") ? "getCondition" + list.charAt(9) + "New" : "getCondition" + list.charAt(9);
            server.on("GET", GW + "hxy-oa-extends/dataBoard/" + path, req -> oa(data().getJSONObject("dataBoard").getJSONArray(list)));
        }
        server.on("GET", GW + "hxy-oa-extends/dataBoard/getCrudeOilPrice", req -> {
            JSONArray lines = new JSONArray();
            for (Object o : data().getJSONObject("dataBoard").getJSONArray("crudeOil")) {
                JSONObject line = (JSONObject) o;
                JSONArray bars = new JSONArray();
                for (Object b : line.getJSONArray("bar")) {
                    JSONObject bar = (JSONObject) b;
                    float close = bar.getFloatValue("close");
                    bars.add(new JSONObject(true).fluentPut("date", bar.getLong("date")).fluentPut("open", close)
                            .fluentPut("high", close).fluentPut("low", close).fluentPut("close", close));
                }
                lines.add(new JSONObject(true).fluentPut("code", line.getString("code")).fluentPut("name", line.getString("name"))
                        .fluentPut("total", bars.size()).fluentPut("data", new JSONObject().fluentPut("bar", bars)));
            }
            return oa(new JSONObject().fluentPut("lines", lines));
        });

        // leader schedule of one day, grouped by place: [{"place": [entries]}]
        server.on("POST", GW + "hxy-oa-core-fwservices/fwapi/getLeaderMeetingInfo", req -> {
            String day = req.json().getString("startdate");
            Map<String, JSONArray> byPlace = new LinkedHashMap<>();
            for (Object o : data().getJSONArray("leaderSchedule")) {
                JSONObject entry = (JSONObject) o;
                String date = entry.getString("date");
                if (date != null && !date.equals(day)) continue;
                byPlace.computeIfAbsent(entry.getString("hddd"), k -> new JSONArray()).add(entry);
            }
            JSONArray days = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byPlace.entrySet()) {
                JSONObject place = new JSONObject(true);
                place.put(e.getKey(), e.getValue());
                days.add(place);
            }
            return oa(days.toJSONString());
        });
    }

    private JSONObject data() {
        return server.data("home");
    }

    /** The account that a gateway access token was issued to, or null. */
    private String account(String accessToken) {
        JSONObject grants = server.data("login").getJSONObject("mpTokens");
        JSONObject grant = accessToken == null || grants == null ? null : grants.getJSONObject(accessToken);
        return grant == null ? null : grant.getString("account");
    }

    /** The gateway envelope: code 2000 and the payload under "body". */
    private static JSONObject mp(Object body) {
        JSONObject o = new JSONObject(true);
        o.put("code", 2000);
        o.put("message", "请求成功");
        o.put("body", body);
        return o;
    }

    private static JSONObject result(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    /** The OA services' envelope. */
    private static JSONObject oa(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("message", "success");
        o.put("data", data);
        return o;
    }

    private static JSONObject oaError(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    /** The common API's envelope. */
    private static JSONObject hxy(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", 200);
        o.put("success", true);
        o.put("message", "success");
        o.put("data", data);
        return o;
    }

    private JSONArray homeConfigs() {
        JSONArray list = new JSONArray();
        for (Object o : data().getJSONArray("homeConfigs")) {
            JSONObject config = (JSONObject) o;
            JSONObject bean = new JSONObject(true);
            bean.put("config_id", config.getString("config_id"));
            bean.put("name", config.getString("name"));
            bean.put("cards", modules(config.getJSONArray("cards"), true));
            list.add(bean);
        }
        return list;
    }

    private JSONObject homeConfig(String id) {
        for (Object o : data().getJSONArray("homeConfigs")) {
            if (((JSONObject) o).getString("config_id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject module(String id) {
        for (Object o : data().getJSONArray("modules")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** The chosen modules in the config's order, or the other modules in the data's order. */
    private JSONArray modules(JSONArray cards, boolean selected) {
        JSONArray list = new JSONArray();
        if (selected) {
            for (Object id : cards) list.add(module((String) id));
        } else {
            for (Object o : data().getJSONArray("modules")) {
                if (!cards.contains(((JSONObject) o).getString("id"))) list.add(o);
            }
        }
        return list;
    }

    private JSONArray popups(StubServer.Request req) throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONArray list = new JSONArray();
        for (Object o : data().getJSONArray("popups")) {
            JSONObject p = (JSONObject) o;
            if (!p.getBooleanValue("enabled")) continue;
            // effectiveWay 2: shown only between startTime and endTime
            if ("2".equals(p.getString("effectiveWay"))
                    && (now.compareTo(p.getString("startTime")) < 0 || now.compareTo(p.getString("endTime")) > 0)) {
                continue;
            }
            JSONObject bean = new JSONObject(true);
            for (String k : new String[]{"id", "configId", "title", "popupType", "buttonContent", "linkType", "linkUrl",
                    "enabled", "effectiveWay", "startTime", "endTime"}) {
                if (p.containsKey(k)) bean.put(k, p.get(k));
            }
            bean.put("imageUrl", image(req, p.getString("image")));
            if (p.containsKey("appId")) bean.put("info", appBean(app(p.getString("appId")), req));
            list.add(bean);
        }
        return list;
    }

    private JSONObject app(String id) {
        for (Object o : data().getJSONArray("apps")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    private String groupOf(String appId) {
        for (Object o : data().getJSONArray("groups")) {
            if (((JSONObject) o).getJSONArray("apps").contains(appId)) return ((JSONObject) o).getString("groupId");
        }
        return null;
    }

    /** One app as the client's WorkbenchList. */
    private JSONObject appBean(JSONObject app, StubServer.Request req) {
        JSONObject bean = new JSONObject(true);
        for (Map.Entry<String, Object> e : app.entrySet()) {
            if (!e.getKey().equals("icon") && !e.getKey().equals("tags")) bean.put(e.getKey(), e.getValue());
        }
        bean.put("iconUrl", image(req, app.getString("icon")));
        bean.put("groupId", groupOf(app.getString("id")));
        bean.put("authorized", !Boolean.FALSE.equals(app.getBoolean("authorized")));
        return bean;
    }

    private JSONArray apps(JSONArray ids, StubServer.Request req) {
        JSONArray list = new JSONArray();
        for (Object id : ids) {
            JSONObject app = app(String.valueOf(id));
            if (app != null) list.add(appBean(app, req));
        }
        return list;
    }

    /** The groups with the apps that match the name (part of it) and the tag; empty groups are left out. */
    private JSONArray groups(StubServer.Request req, String name, String tag) {
        JSONArray list = new JSONArray();
        for (Object o : data().getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            JSONArray apps = new JSONArray();
            for (Object id : g.getJSONArray("apps")) {
                JSONObject app = app((String) id);
                if (name != null && !app.getString("name").contains(name)) continue;
                if (tag != null && !app.getJSONArray("tags").contains(tag)) continue;
                apps.add(appBean(app, req));
            }
            if (apps.isEmpty()) continue;
            JSONObject bean = new JSONObject(true);
            bean.put("groupId", g.getString("groupId"));
            bean.put("groupName", g.getString("groupName"));
            bean.put("list", apps);
            list.add(bean);
        }
        return list;
    }

    private JSONObject banner(JSONObject b, StubServer.Request req) {
        JSONObject bean = new JSONObject(true);
        for (String k : new String[]{"configId", "title", "showBannerTitle", "rotateDuration", "carousel"}) {
            bean.put(k, b.get(k));
        }
        JSONArray items = new JSONArray();
        for (Object o : b.getJSONArray("list")) {
            JSONObject item = (JSONObject) o;
            // a banner that links to an app carries that app's entry; one without stays unclickable
            JSONObject bi = item.containsKey("appId") ? appBean(app(item.getString("appId")), req) : new JSONObject(true);
            bi.put("title", item.getString("title"));
            bi.put("picture", image(req, item.getString("image")));
            items.add(bi);
        }
        bean.put("list", items);
        return bean;
    }

    /** Images are served by this server. */
    private String image(StubServer.Request req, String name) {
        return server.url() + "/" + GW + "openapi/portal/image/" + name;
    }

    private JSONObject subappPackage(String subappId) {
        for (Object o : data().getJSONArray("subappPackages")) {
            if (((JSONObject) o).getString("subappId").equals(subappId)) return (JSONObject) o;
        }
        return null;
    }

    /** The package as the client unzips it: its files under rootApp/, with fixed times so its MD5 is stable. */
    private static byte[] zip(JSONObject pkg) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, Object> f : pkg.getJSONObject("files").entrySet()) {
                ZipEntry entry = new ZipEntry("rootApp/" + f.getKey());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(String.valueOf(f.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    private static byte[] resource(String path) throws IOException {
        try (InputStream in = HomeRoutes.class.getResourceAsStream(path)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
