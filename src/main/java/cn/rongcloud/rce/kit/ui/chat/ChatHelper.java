package cn.rongcloud.rce.kit.ui.chat;

import java.util.Iterator;
import java.util.Map;

import cn.rongcloud.rce.lib.model.LoginStatus;

/**
 * Helpers of the chat screen.
 */
public class ChatHelper {

    /**
     * Drops the platforms that went offline from the chat partner's login states (one entry per
     * platform) and returns the latest of those still online or busy, or null when none is.
     */
    public static LoginStatus filterLoginState(Map<String, LoginStatus> loginStatusCache) {
        LoginStatus latest = null;
        Iterator<Map.Entry<String, LoginStatus>> it = loginStatusCache.entrySet().iterator();
        while (it.hasNext()) {
            LoginStatus status = it.next().getValue();
            if (status.getStatus() == LoginStatus.LOGIN_STATUS.offline) {
                it.remove();
            } else if (latest == null || status.getUpdateDt() > latest.getUpdateDt()) {
                latest = status;
            }
        }
        return latest;
    }
}
