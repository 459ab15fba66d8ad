/*
 * Every member is static: init stores a filter for the app to supply, and the call starters hand
 * straight to RongCallKit, converting the media type from an int. The two checks are separate
 * calls, so starting a call does not run them itself.
 */
package cn.rongcloud.rce.lib.conference;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's door to the IM call kit: the checks before a call (network, another call going on)
 * and the one-to-one and multi-party audio (0) or video (1) calls. The filter that CallContext
 * sets picks the members a running multi-party call adds.
 */
public class LibCallContext {
    /**
     * Replaced by each init call and null until init runs.
     */
    private static CallParticipantFilter callParticipantFilter;

    public interface CallParticipantFilter {
        void onAddMemberRequest(Context context, ArrayList<String> currentMembers);

        List<String> onAddMemberResult(int requestCode, int resultCode, Intent data);
    }

    public static void init(CallParticipantFilter filter) {
        callParticipantFilter = filter;
    }

    /** True while this user is in a phone conference. */
    public static boolean inInVoipCall(Context context) {
        // A null client instance answers false.
        ConferenceCallClient client = ConferenceCallClient.getInstance();
        return client != null && client.isConferenceCallActive();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as unavailable; the network must be
        // connected, not merely connecting.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void startSingleAudioCall(Context context, String id) {
        RongCallKit.startSingleCall(context, id, RongCallCommon.CallMediaType.AUDIO);
    }

    public static void startSingleVideoCall(Context context, String id) {
        RongCallKit.startSingleCall(context, id, RongCallCommon.CallMediaType.VIDEO);
    }

    public static void startMultiCall(Context context, ArrayList<String> targetMembers, int mediaType) {
        // CallMediaType.valueOf maps the int, 0 audio and 1 video per the class note; the call
        // belongs to no conversation, hence type NONE and a null conversation id.
        RongCallKit.startMultiCall(context, Conversation.ConversationType.NONE, null, RongCallCommon.CallMediaType.valueOf(mediaType), targetMembers);
    }

    public static void startMultiCall(Context context, ArrayList<String> bannedMembers, ArrayList<String> targetMembers, int mediaType) {
        RongCallKit.startMultiCall(context, Conversation.ConversationType.NONE, null, RongCallCommon.CallMediaType.valueOf(mediaType), targetMembers);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String conversationId, int mediaType, ArrayList<String> members) {
        // This overload ties the call to an existing conversation instead of NONE.
        RongCallKit.startMultiCall(context, conversationType, conversationId, RongCallCommon.CallMediaType.valueOf(mediaType), members);
    }
}
