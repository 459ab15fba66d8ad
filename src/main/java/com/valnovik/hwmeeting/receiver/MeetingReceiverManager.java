/*
 * Registers a receiver for two package-prefixed actions and sends broadcasts to it. Each intent
 * carries string extras "type" and "data" and is limited to this app by setPackage. Meeting and
 * booked-meeting messages share the meeting action, and call and call-end messages share the call
 * action, so a receiver tells them apart only by the type extra.
 */
package com.valnovik.hwmeeting.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class MeetingReceiverManager {
    public static String ACTION_MEETING="/com.valnovik.hwmeeting.MEETING";
    public static String ACTION_CALL="/com.valnovik.hwmeeting.CALL";
    public static String TYPE_MEETING="MEETING";
    public static String TYPE_BOOK_MEETING ="BOOK_MEETING";
    public static String TYPE_CALL="CALL";
    public static String TYPE_CALL_END="CALL_END";
    //注册接收
    public static MeetingReceiver registerMeetingReceiver(Context context){
        MeetingReceiver receiver=new MeetingReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction(context.getPackageName()+ACTION_MEETING);
        filter.addAction(context.getPackageName()+ACTION_CALL);
        // The export flag argument exists only from API 33 (TIRAMISU); RECEIVER_NOT_EXPORTED keeps
        // the receiver from getting broadcasts sent by other apps.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            context.registerReceiver(receiver,filter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            context.registerReceiver(receiver,filter);
        }
        // Returned so the caller can unregister it later; the handlers of a plain MeetingReceiver
        // do nothing, so only the log line shows each message.
        return receiver;
    }

    //会议消息
    public static void sendMeetingMsg(Context c, String data){
        sendMeetingMsg(c,TYPE_MEETING,data);
    }

    public static void sendMeetingMsg(Context c, String type, String data){
        Intent it=new Intent(c.getPackageName()+ACTION_MEETING);
        it.setPackage(c.getPackageName());
        it.putExtra("type",type);
        it.putExtra("data",data);
        c.sendBroadcast(it);
    }

    //预约会议消息
    public static void sendBookMeetingMsg(Context c, String data){
        sendMeetingMsg(c,TYPE_BOOK_MEETING,data);
    }

    //呼叫消息
    public static void sendCallMsg(Context c, String data){
        sendCallMsg(c,TYPE_CALL,data);
    }

    public static void sendCallMsg(Context c, String type, String data){
        Intent it=new Intent(c.getPackageName()+ACTION_CALL);
        it.setPackage(c.getPackageName());
        it.putExtra("type",type);
        it.putExtra("data",data);
        c.sendBroadcast(it);
    }

    public static void sendCallEndMsg(Context c, String data){
        sendCallMsg(c,TYPE_CALL_END,data);
    }

}
