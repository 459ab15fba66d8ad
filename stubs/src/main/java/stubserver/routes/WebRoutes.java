/*
 * Stand-in endpoints that the web container's bridge handlers call: the WeChat invoice details of
 * the gateway's BFF (data: stubserver/web.json "invoices", keyed by card id), and a file host that
 * pages name as their upload and download URLs (files.example: multipart upload, download by name;
 * data: "files", name to Base64 content); the cloud disk's upload on the gateway keeps files there
 * too.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.StubServer;

public class WebRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer server) {
        // body: the cards picked in WeChat, [{"card_id", "encrypt_code", "app_id"}]
        server.on("POST", "mp.example/cangqiong-gateway/bff/view/invoice/wexin_invoice/plus/weixin/getInvoiceBatch", req -> {
            JSONObject invoices = server.data("web").getJSONObject("invoices");
            JSONArray details = new JSONArray();
            for (Object o : JSON.parseArray(req.text())) {
                JSONObject card = (JSONObject) o;
                JSONObject invoice = invoices == null ? null : invoices.getJSONObject(card.getString("card_id"));
                if (invoice == null || !invoice.getString("encrypt_code").equals(card.getString("encrypt_code"))) {
                    return result(40001, "invalid card: " + card.getString("card_id"), null);
                }
                JSONObject detail = invoice.clone();
                detail.remove("encrypt_code");
                details.add(detail);
            }
            return result(200, "success", details);
        });

        server.on("POST", "files.example/upload", req -> upload(server, req));
        // the cloud disk's upload, on the gateway
        server.on("POST", "mp.example/cangqiong-gateway/openapi/disk/upload", req -> upload(server, req));

        server.on("GET", "files.example/files/{name}", req -> {
            JSONObject files = server.data("web").getJSONObject("files");
            String content = files == null ? null : files.getString(req.param("name"));
            if (content == null) {
                return StubServer.Response.status(404, JSON.toJSONString(StubServer.msg(404, "no file " + req.param("name"))));
            }
            return StubServer.Response.bytes(Base64.getDecoder().decode(content), "application/octet-stream");
        });
    }

    /** Keeps the request's file under its name; answers its name, size, fields and download URL. */
    private static Object upload(StubServer server, StubServer.Request req) {
        JSONObject file = multipartFile(req);
        if (file == null) {
            return StubServer.Response.status(400, JSON.toJSONString(StubServer.msg(400, "no file part")));
        }
        JSONObject files = server.data("web").getJSONObject("files");
        if (files == null) {
            files = new JSONObject();
            server.data("web").put("files", files);
        }
        files.put(file.getString("name"), file.remove("content"));
        file.put("url", server.url() + "/files.example/files/" + file.getString("name"));
        JSONObject o = StubServer.msg(0, "success");
        o.put("data", file);
        return o;
    }

    /**
     * The first file part of a multipart/form-data body: {"name", "size", "content" (Base64)} plus
     * the text fields, or null when there is none.
     */
    private static JSONObject multipartFile(StubServer.Request req) {
        String type = req.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] body = req.body;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        JSONObject file = null;
        JSONObject fields = new JSONObject();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = value(headers, "name=\"");
            String fileName = value(headers, "filename=\"");
            if (fileName != null && file == null) {
                file = new JSONObject(true);
                file.put("name", fileName);
                file.put("size", content.length);
                file.put("content", Base64.getEncoder().encodeToString(content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        if (file != null) {
            file.put("fields", fields);
        }
        return file;
    }

    private static String value(String headers, String key) {
        int i = headers.indexOf(key);
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JSONObject result(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", data);
        return o;
    }
}
