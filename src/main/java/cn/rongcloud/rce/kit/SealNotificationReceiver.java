package cn.rongcloud.rce.kit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push client's broadcasts. When the Huawei push service reports that its core
 * service must be updated, the start screen asks the user to update it (once).
 */
public class SealNotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    private static final String PUSH_TYPE_HUAWEI = "HUAWEI";

    /**
     * Set when the Huawei push service failed to start; cleared by the screen that resolves it.
     */
    public static boolean needUpdate = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())
                && PUSH_TYPE_HUAWEI.equals(intent.getStringExtra(EXTRA_PUSH_TYPE))
                && intent.getLongExtra(EXTRA_RESULT_CODE, 0) != 0) {
            needUpdate = true;
        }
    }
}
