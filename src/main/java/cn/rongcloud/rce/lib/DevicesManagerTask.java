/*
 * A singleton that tracks the user's other clients. onInit opens the preferences, registers the
 * multi-client message type and installs a router. The router takes those messages and sets the
 * static webIsOnline flag, which logout resets. updateNotifyStatus saves the choice locally before
 * the server call, so the local value stands even if the server update fails.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.rce.lib.message.RCEMultiClientMessage;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The user's devices: whether the web/PC client is online (told by RCEMultiClientMessage), and
 * whether this phone still notifies then; that choice is kept ("RceDevices" preferences) and told
 * to the server ("/devices/notify").
 */
public class DevicesManagerTask extends ITask {

    private static final String DEVICES_NOTIFY = "/devices/notify";

    /** Whether the user's web or PC client is online. */
    public static boolean webIsOnline;

    private static class SingleTonHolder {
        private static final DevicesManagerTask sIns = new DevicesManagerTask();
    }

    public static DevicesManagerTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private SharedPreferences sp;

    private DevicesManagerTask() {
    }

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        sp = context.getSharedPreferences("RceDevices", Context.MODE_PRIVATE);
        // Registered so that the IM library decodes this message type into RCEMultiClientMessage
        // content.
        RongIMClient.registerMessageType(RCEMultiClientMessage.class);
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean offline, boolean forceRouter) {
                // Other messages return false and are left for other routers; this type is claimed
                // by returning true.
                if (!(message.getContent() instanceof RCEMultiClientMessage)) {
                    return false;
                }
                // Any action other than "online" sets the flag to false.
                webIsOnline = "online".equals(((RCEMultiClientMessage) message.getContent()).getAction());
                return true;
            }
        });
    }

    @Override
    protected void onLogout() {
        webIsOnline = false;
    }

    /** Whether this phone notifies while the web client is online. */
    public boolean isNotification() {
        // true before onInit (sp is still null) and when the user has never chosen.
        return sp == null || sp.getBoolean("notify", true);
    }

    public void updateNotifyStatus(boolean notify) {
        if (sp != null) {
            // apply writes asynchronously; the local value is kept even if the request below
            // fails.
            sp.edit().putBoolean("notify", notify).apply();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("notify", notify);
        taskDispatcher.getHttpClientHelper().put(DEVICES_NOTIFY, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
            }

            @Override
            public void onFail(RceErrorCode code) {
                // A failure is only logged; the local preference is not rolled back.
                cn.rongcloud.rce.lib.log.RceLog.e(TAG, "updateNotifyStatus failed: " + code);
            }
        });
    }
}
