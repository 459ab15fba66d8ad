package com.valnovik.base.util;

/**
 * The one setting behind the app's base URLs: the system property {@code easy.server}. Unset, a
 * base URL is what the code names; set to "http://127.0.0.1:port", a URL "scheme://host[:port]/path"
 * becomes "http://127.0.0.1:port/host/path" (a ws or wss URL keeps "ws", and goes to the server that
 * {@code easy.server.ws} names when that is set: a WebSocket server can't share the HTTP port).
 */
public final class ServerSetting {

    public static final String KEY = "easy.server";
    public static final String WS_KEY = "easy.server.ws";

    private ServerSetting() {
    }

    public static String url(String url) {
        String server = System.getProperty(KEY);
        int scheme = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || scheme < 0) {
            return url;
        }
        String rest = url.substring(scheme + 3);
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "/" : rest.substring(slash);
        int port = host.lastIndexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        String base = url.startsWith("ws") ? System.getProperty(WS_KEY, server.replaceFirst("^https?", "ws")) : server;
        return base + "/" + host + path;
    }
}
