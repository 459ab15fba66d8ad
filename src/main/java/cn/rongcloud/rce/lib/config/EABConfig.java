package cn.rongcloud.rce.lib.config;

/**
 * Where the engine finds the enterprise-IM server: its API base URL, e.g.
 * "https://im.example:1443/api/"; getAppServer gives it without the trailing "/", as the request
 * paths start with one.
 */
public class EABConfig {

    private final String appServer;

    public EABConfig(String appServer) {
        this.appServer = appServer;
    }

    public String getAppServer() {
        return appServer != null && appServer.endsWith("/") ? appServer.substring(0, appServer.length() - 1) : appServer;
    }
}
