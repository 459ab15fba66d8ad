package com.beltevio.jsbridge.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The handlers that every web view answers, registered once for the whole app. A web view's own
 * local handlers are asked first.
 */
public enum Bridge {
    INSTANCE;

    private final Map<String, BridgeHandler> messageHandlers = new LinkedHashMap<>();

    public Map<String, BridgeHandler> getMessageHandlers() {
        return messageHandlers;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }
}
