/*
 * Receives this app's meeting and call broadcasts, logs their "type" and "data" extras, and passes
 * them to one of two hook methods that do nothing here, so a subclass overrides them to react. The
 * action must equal the package name plus a suffix from MeetingReceiverManager.
 */
package com.valnovik.hwmeeting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeetingReceiver extends BroadcastReceiver {
    String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        String type=intent.getStringExtra("type");
        String data=intent.getStringExtra("data");
        Log.d(TAG,"action:"+action+" type:"+type+" data:"+data);
        // The package name is prepended here because the sender builds the action the same way;
        // any other action is logged and ignored.
        if(action.equals(context.getPackageName()+MeetingReceiverManager.ACTION_MEETING)){
            handleMeetingMsg(type,data);
        }else if(action.equals(context.getPackageName()+ MeetingReceiverManager.ACTION_CALL)){
            handleCallMsg(type,data);
        }
    }

    protected void handleMeetingMsg(String type,String data){}

    protected void handleCallMsg(String type,String data){};
}
