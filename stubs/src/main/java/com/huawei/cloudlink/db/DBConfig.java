package com.huawei.cloudlink.db;

/**
 * Stand-in for the meeting SDK's DBConfig (vendor AAR, not served): the default meeting server
 * the SDK is set up with. The stand-in SDK reaches no server; the values are only kept as the
 * login settings.
 */
public class DBConfig {
    private final String serverAddress;

    private final String serverPort;

    protected DBConfig(String serverAddress, String serverPort) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerPort() {
        return serverPort;
    }

    /**
     * The built-in default.
     */
    public static class Default extends DBConfig {
        private static final Default INSTANCE = new Default();

        private Default() {
            super("meeting.example", "443");
        }

        public static Default getInstance() {
            return INSTANCE;
        }
    }
}
