/*
 * Stand-in for the IM SDK's module hook (io.rong.imlib.ModuleManager): routers see each received
 * message first; one that returns true takes the message (it is not stored or passed on).
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleManager {

    public interface MessageRouter {
        boolean onReceived(Message message, int left, boolean offline, int hasPackage);
    }

    private static final List<MessageRouter> ROUTERS = new CopyOnWriteArrayList<>();

    public static void addMessageRouter(MessageRouter router) {
        ROUTERS.add(router);
    }

    public static void removeMessageRouter(MessageRouter router) {
        ROUTERS.remove(router);
    }

    static boolean route(Message message, int left, boolean offline, boolean hasPackage) {
        for (MessageRouter r : ROUTERS) {
            if (r.onReceived(message, left, offline, hasPackage ? 1 : 0)) return true;
        }
        return false;
    }
}
