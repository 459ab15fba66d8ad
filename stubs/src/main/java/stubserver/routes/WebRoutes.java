/*
 * Stand-in endpoints that the web container's bridge handlers call: the WeChat invoice details of
 * the gateway's BFF (data: stubserver/web.json "invoices", keyed by card id).
 */
package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
                JSONObject detail = new JSONObject(invoice);
                detail.remove("encrypt_code");
                details.add(detail);
            }
            return result(200, "success", details);
        });
    }

    private static JSONObject result(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", data);
        return o;
    }
}
