/*
 * Stand-in for the app's own servers (gateway, common API, enterprise-IM server, contacts, meeting,
 * news and report APIs), which can't be had here. One HTTP server on 127.0.0.1 answers them all:
 * a base URL "https://host[:port]/path/" is reached as "<server>/host/path/" (see
 * com.valnovik.base.util.ServerSetting). Each part registers its endpoints in its own class
 * stubserver.routes.<Part>Routes, and keeps its data in stubserver/<part>.json (a seed that the
 * server loads at start and then changes as the app saves).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The parts whose routes the server loads, each from stubserver.routes.<Name>Routes. */
    private static final String[] PARTS = {"Shell", "Infra", "Login", "Home", "News", "Mine", "Contacts",
            "Chat", "ChatMore", "Meetings", "Web", "Voice", "Search"};

    /** One part's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    /** Answers one request: a JSON-able object, a {@link Response}, or null for an empty 200. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static StubServer instance;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JSONObject> data = new LinkedHashMap<>();
    private final List<Request> log = new ArrayList<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        for (String part : PARTS) {
            try {
                Routes r = (Routes) Class.forName("stubserver.routes." + part + "Routes")
                        .getDeclaredConstructor().newInstance();
                r.register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http.start();
    }

    /** Starts the server once per JVM, on a free loopback port. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static synchronized StubServer get() {
        return instance;
    }

    /** "http://127.0.0.1:port", the value of the easy.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Forgets every change and every logged request: the data is the seed again. */
    public synchronized void reset() {
        data.clear();
        log.clear();
    }

    /** A part's data, loaded from stubserver/<part>.json on first use. */
    public synchronized JSONObject data(String part) {
        JSONObject d = data.get(part);
        if (d == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + part + ".json")) {
                d = in == null ? new JSONObject() : JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data.put(part, d);
        }
        return d;
    }

    /** The requests answered so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(log);
    }

    /**
     * Registers a handler for a method ("GET", "POST", ... or "*") and a path "host/path", where a
     * segment "{name}" matches any one segment and a last segment "**" matches the rest.
     */
    public StubServer on(String method, String path, Handler handler) {
        routes.add(new Route(method, split(path), handler));
        return this;
    }

    private void serve(HttpExchange ex) throws IOException {
        Response resp;
        try {
            Request req = new Request(ex);
            synchronized (this) {
                log.add(req);
            }
            resp = dispatch(req);
        } catch (Exception e) {
            resp = Response.status(500, JSON.toJSONString(msg(500, String.valueOf(e))));
        }
        byte[] body = resp.body == null ? new byte[0] : resp.body;
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(resp.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Response dispatch(Request req) throws Exception {
        List<String> segs = split(req.path);
        // Of the routes that match, the one with the fewest placeholders answers (the first of
        // those): "groups/join_requests" before another part's "groups/{id}".
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route r : routes) {
            if (!r.method.equals("*") && !r.method.equalsIgnoreCase(req.method)) {
                continue;
            }
            Map<String, String> params = r.match(segs);
            if (params != null && (best == null || r.placeholders() < best.placeholders())) {
                best = r;
                bestParams = params;
            }
        }
        if (best != null) {
            req.pathParams.putAll(bestParams);
            Object out = best.handler.handle(req);
            if (out instanceof Response) {
                return (Response) out;
            }
            return Response.json(out);
        }
        return Response.status(404, JSON.toJSONString(msg(404, "no stand-in for " + req.method + " " + req.path)));
    }

    /** {"code": code, "msg": text}: the common error body. */
    public static JSONObject msg(int code, String text) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", text);
        return o;
    }

    private static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Route {
        final String method;
        final List<String> segs;
        final Handler handler;

        Route(String method, List<String> segs, Handler handler) {
            this.method = method;
            this.segs = segs;
            this.handler = handler;
        }

        int placeholders() {
            int n = 0;
            for (String s : segs) {
                if (s.equals("**") || s.startsWith("{")) {
                    n++;
                }
            }
            return n;
        }

        Map<String, String> match(List<String> path) {
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segs.size(); i++) {
                String s = segs.get(i);
                if (s.equals("**")) {
                    params.put("**", String.join("/", path.subList(Math.min(i, path.size()), path.size())));
                    return params;
                }
                if (i >= path.size()) {
                    return null;
                }
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path.get(i));
                } else if (!s.equals(path.get(i))) {
                    return null;
                }
            }
            return segs.size() == path.size() ? params : null;
        }
    }

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            try (InputStream in = ex.getRequestBody()) {
                body = readAll(in);
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String param(String name) {
            return pathParams.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON, or an empty object when there is none. */
        public JSONObject json() {
            String t = text().trim();
            return t.startsWith("{") ? JSON.parseObject(t) : new JSONObject();
        }

        /** A query parameter, or a form field of an url-encoded body. */
        public String field(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            Map<String, String> form = new LinkedHashMap<>();
            String type = header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text(), form);
            }
            return form.get(name);
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** A reply with its own status, headers or body. */
    public static final class Response {
        int status = 200;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public static Response json(Object o) {
            Response r = new Response();
            r.body = o == null ? null : (o instanceof String ? (String) o : JSON.toJSONString(o))
                    .getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response status(int status, String body) {
            Response r = new Response();
            r.status = status;
            r.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response bytes(byte[] body, String contentType) {
            Response r = new Response();
            r.body = body;
            r.headers.put("Content-Type", contentType);
            return r;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
