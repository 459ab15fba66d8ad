package cn.rongcloud.rce.kit.ui.incomingcall;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.rongcloud.rce.lib.log.RceLog;

/**
 * Caller ID: creates the phone-state listener with the application context at process start and
 * registers it for call-state changes, so a ringing number shows the matching staff card.
 */
public class IncomingCallManager {
    private static final String TAG = "IncomingCallManager";

    public static void init(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            telephonyManager.listen(new RcePhoneStateListener(context.getApplicationContext()), PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // From API 31 listening to the call state needs READ_PHONE_STATE; without it there is
            // no caller ID until a later start.
            RceLog.e(TAG, "listen call state", e);
        }
    }
}
