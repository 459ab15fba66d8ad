/*
 * Stand-in for the news API on the gateway (hxy-news: the subscribed columns, the documents of
 * categories by page, their images) and for the OA user lookup (hxy-oa-core-fwservices
 * contact/getUserInfo) that the news list asks before every load. Columns, documents and the OA
 * ids of the organization's users are in stubserver/news.json; the callers are known by the
 * gateway tokens and the OAuth tokens that the login stand-in issued.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.StubServer;
import stubserver.StubServer.Request;

public final class NewsRoutes implements StubServer.Routes {

    private static final String NEWS = "mp.example/cangqiong-gateway/hxy-news/";
    private static final String OA = "mp.example/cangqiong-gateway/hxy-oa-core-fwservices/";

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on("GET", NEWS + "subscribe/getSubscribes", req -> {
            if (account(req.header("data-access-token")) == null) return fail(401, "token已失效");
            return ok(data().getJSONArray("subscribes"));
        });
        server.on("POST", NEWS + "subscribe/getDocList", this::docList);
        server.on("GET", NEWS + "subscribe/getAttachmentItemForFile", req -> {
            if (account(req.field("data_access_token")) == null) return StubServer.Response.status(401, null);
            JSONObject doc = doc(req.field("docid"));
            String colour = doc == null || doc.getJSONObject("images") == null ? null
                    : doc.getJSONObject("images").getString(req.field("imagefileid"));
            return colour == null ? StubServer.Response.status(404, null) : StubServer.Response.bytes(png(colour), "image/png");
        });
        server.on("POST", OA + "contact/getUserInfo", req -> {
            String account = account(req.json().getString("appToken"));
            JSONObject user = account == null ? null : user(account);
            String uid = user == null ? null : data().getJSONObject("oaUids").getString(account);
            if (uid == null) return oa(404, "用户不存在", null);
            return oa(200, "success", oaUser(user, uid));
        });
    }

    private JSONObject data() {
        return server.data("news");
    }

    /**
     * One page of the documents of the categories asked for (comma-separated ids), newest first;
     * the list goes out as JSON text.
     */
    private Object docList(Request req) {
        JSONObject body = req.json();
        String oauthToken = body.getString("token");
        JSONObject oauthTokens = server.data("login").getJSONObject("oauthTokens");
        if (oauthToken == null || oauthTokens == null || !oauthTokens.containsKey(oauthToken)) {
            return fail(401, "授权已失效");
        }
        List<String> categories = Arrays.asList(String.valueOf(body.getString("seccategory")).split(","));
        int page = Math.max(1, body.getIntValue("page"));
        int size = body.getIntValue("size") <= 0 ? 20 : body.getIntValue("size");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : data().getJSONArray("docs")) {
            JSONObject doc = (JSONObject) o;
            if (categories.contains(doc.getString("seccategory"))) {
                found.add(doc);
            }
        }
        found.sort((a, b) -> (b.getString("doccreatedate") + b.getString("doccreatetime"))
                .compareTo(a.getString("doccreatedate") + a.getString("doccreatetime")));
        JSONArray list = new JSONArray();
        for (JSONObject doc : found.subList(Math.min((page - 1) * size, found.size()), Math.min(page * size, found.size()))) {
            JSONObject item = new JSONObject(true);
            for (String key : doc.keySet()) {
                if (!key.equals("images")) item.put(key, doc.get(key));
            }
            JSONObject images = doc.getJSONObject("images");
            item.put("imagefileids", images == null ? "" : String.join(",", images.keySet()));
            list.add(item);
        }
        return ok(list.toJSONString());
    }

    private JSONObject doc(String id) {
        for (Object o : data().getJSONArray("docs")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** The account that a gateway access token was issued to, or null. */
    private String account(String accessToken) {
        JSONObject grants = server.data("login").getJSONObject("mpTokens");
        JSONObject grant = accessToken == null || grants == null ? null : grants.getJSONObject(accessToken);
        return grant == null ? null : grant.getString("account");
    }

    private JSONObject user(String account) {
        for (Object o : server.data("infra").getJSONArray("users")) {
            if (((JSONObject) o).getString("account").equalsIgnoreCase(account)) return (JSONObject) o;
        }
        return null;
    }

    /** The OA's view of an organization user. */
    private JSONObject oaUser(JSONObject user, String uid) {
        JSONObject bean = new JSONObject(true);
        bean.put("uid", uid);
        bean.put("userId", uid);
        bean.put("loginId", user.getString("account"));
        bean.put("lastname", user.getString("name"));
        bean.put("mobile", user.getString("mobile"));
        bean.put("email", user.getString("email"));
        bean.put("title", user.getString("duty"));
        bean.put("userDepartment", user.getString("departId"));
        for (Object o : server.data("infra").getJSONArray("departments")) {
            JSONObject department = (JSONObject) o;
            if (department.getString("id").equals(user.getString("departId"))) {
                bean.put("departmentname", department.getString("name"));
                bean.put("companyId", department.getString("company_id"));
            }
        }
        return bean;
    }

    /** The news API's envelope. */
    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", 200);
        o.put("success", true);
        o.put("message", "success");
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(int status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("code", status);
        o.put("success", false);
        o.put("message", message);
        return o;
    }

    /** The OA services' envelope. */
    private static JSONObject oa(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    /** A small picture of one colour ("RRGGBB"). */
    private static byte[] png(String colour) throws Exception {
        int w = 96, h = 64;
        int rgb = Integer.parseInt(colour, 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
