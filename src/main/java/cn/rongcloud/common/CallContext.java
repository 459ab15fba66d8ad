/*
 * Entry point for starting and receiving calls. init registers a listener that turns incoming
 * conference calls into an activity launch, and a filter that lets the call UI add participants
 * through a contact picker. The single audio and video starters refuse, returning false, when a
 * VoIP call is running, the network is down or, for an Activity context, the permission check
 * fails. The multi-call overloads delegate unchanged.
 */
package cn.rongcloud.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.ConferenceCallReceivedType;
import cn.rongcloud.rce.lib.conference.IConferenceCallReceivedListener;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallContext {
    /**
     * Request code shared by the picker launch and the result check in onAddMemberResult; results
     * carrying other codes are ignored.
     */
    private static final int ADD_MEMBER = 120;

    /**
     * The given context is captured by the listener and used for every later conference activity
     * launch, so it must stay valid for the life of the process.
     */
    public static void init(final Context context) {
        ConferenceCallClient.getInstance().setConferenceCallReceivedListener(new IConferenceCallReceivedListener() {
            @Override
            public void onConferenceCallReceived(ConferenceCallReceivedType type, ConferenceCallInfo conferenceInfo) {
                // A RECEIVED type maps to the acceptor action; every other type maps to the resume
                // action.
                handleReceivedConferenceCall(context, type.equals(ConferenceCallReceivedType.RECEIVED) ? ConferenceAction.ACTION_CONFERENCE_ACCEPTOR : ConferenceAction.ACTION_CONFERENCE_RECEIVED_RESUME, conferenceInfo);
            }
        });
        LibCallContext.init(new LibCallContext.CallParticipantFilter() {


            @Override
            public void onAddMemberRequest(Context context, ArrayList<String> currentMembers) {
                // The context is cast to Activity, so it must be one here; the current members are
                // handed to the picker.
                SimpleContactMultiPickActivity.startPickForResult((Activity) context, ADD_MEMBER, null, currentMembers, 16, 1);
            }

            @Override
            public List<String> onAddMemberResult(int requestCode, int resultCode, Intent data) {
                // Returns the picked ids only for the ADD_MEMBER code with non-null data and a
                // non-null selectedContacts extra; every other case yields null, including a pick
                // that returns no data.
                if (requestCode == ADD_MEMBER && data != null) {
                    ArrayList<String> members = data.getStringArrayListExtra("selectedContacts");
                    if (members != null) {
                        return members;
                    }
                }
                return null;
            }
        });
    }

    private static void handleReceivedConferenceCall(Context context, ConferenceAction action, ConferenceCallInfo info) {
        Intent intent = new Intent();
        // Implicit intent limited to this app by setPackage; NEW_TASK is required because the
        // context captured in init may not be an Activity.
        intent.setAction("cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity");
        intent.putExtra(Const.HOST_ID, info.getInitiator());
        intent.putParcelableArrayListExtra(Const.CONFERENCE_INTERNAL_MEMBERS_STATUS, info.getParticipantStatusList());
        intent.putParcelableArrayListExtra(Const.CONFERENCE_EXTERNAL_MEMBERS_STATUS, info.getExternalParticipantStatusList());
        intent.putExtra(Const.CONFERENCE_ACTION, action.getValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Returns false before touching permissions when a call is active or the network is
     * unavailable.
     */
    public static boolean startSingleAudioCall(Context context,
                                               String id) {
        if (LibCallContext.inInVoipCall(context)) {// 通话中则不再允许其他通话
            return false;
        }
        if (!LibCallContext.isNetworkAvailable(context)) {
            return false;
        }
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO
        };
        // Only Activity contexts are checked; a non-Activity context skips the permission step
        // entirely and goes straight to the call.
        if (context instanceof Activity && !PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
            return false;
        }
       LibCallContext. startSingleAudioCall(context,
                id);
        return true;
    }

    public static boolean startSingleVideoCall(Context context,
                                               String id) {
        if (LibCallContext.inInVoipCall(context)) {// 通话中则不再允许其他通话
            return false;
        }
        if (!LibCallContext.isNetworkAvailable(context)) {
            return false;
        }

        String permissions[] = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // Both camera and microphone must pass the check for a video call.
        if (context instanceof Activity && !PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
            return false;
        }
       LibCallContext. startSingleVideoCall(context,
                id);
        return true;
    }


    /**
     * Unlike the single calls, no network or permission check happens here; false comes back only
     * when a call is already active.
     */
    public static boolean startSingleConferenceCall(Context context, String id) {
        if (LibCallContext.inInVoipCall(context)) {// 通话中则不再允许其他通话
            return false;
        }

        Intent intent = new Intent();
        intent.setAction("cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity");
        // Wraps the one id in a mutable ArrayList because putStringArrayListExtra takes an
        // ArrayList.
        ArrayList<String> addMembers = new ArrayList<>(Collections.singletonList(id));
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, addMembers);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        context.startActivity(intent);
        return true;
    }

    /**
     * These overloads forward straight to LibCallContext with no call-state, network or permission
     * checks.
     */
    public static void startMultiCall(Context context, ArrayList<String> targetMembers,
                                      int mediaType) {
        LibCallContext.startMultiCall(context,targetMembers,mediaType);
    }

    public static void startMultiCall(Context context, ArrayList<String> bannedMembers, ArrayList<String> targetMembers, int mediaType) {
        LibCallContext.startMultiCall(context,bannedMembers,targetMembers,mediaType);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String conversationId, int mediaType, ArrayList<String> bannedMembers) {
        LibCallContext.startMultiCall(context,conversationType,conversationId,mediaType,bannedMembers);
    }
}
