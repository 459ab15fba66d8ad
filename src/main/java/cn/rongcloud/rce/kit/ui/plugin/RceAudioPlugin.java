/*
 * Adds a voice-call entry to the chat input extension that starts calls through the local
 * CallContext rather than a routed service. A tap checks the microphone permission set, which on
 * API 31+ also includes Bluetooth connect but not phone state. With the permissions held, it calls
 * startAudioActivity directly; otherwise it requests them through RongExtension and continues from
 * onRequestPermissionResult. A group opens the member-selection screen tagged as a plain audio
 * call, while a private chat starts a one-to-one audio call.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.CallContext;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

/**
 * 语音通话
 */
public class RceAudioPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Request code handed to requestPermissionForPluginResult; onRequestPermissionResult does not
     * read it back.
     */
    private static final int REQEUST_CODE_RECORD_AUDIO_PERMISSION = 101;

    /**
     * Tag for the log line written when the permissions are still missing after the request.
     */
    private static final String TAG = RceAudioPlugin.class.getSimpleName();

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_phone_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is resolved through the foreground activity when the lifecycle manager tracks
        // one, and through the passed context otherwise.
        Context currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return (currentActivity != null ? currentActivity : context).getString(R.string.rc_voip_audio);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension, int index) {
        // 针对12以上
        String[] permissions;
        // From API 31 (S), BLUETOOTH_CONNECT is a runtime permission and is requested with the
        // microphone; below that, RECORD_AUDIO alone is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{RECORD_AUDIO, BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{RECORD_AUDIO};
        }

        // When the set is already granted, the call starts immediately; otherwise the result
        // returns through onRequestPermissionResult.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startAudioActivity(currentFragment, extension);
        } else {
            extension.requestPermissionForPluginResult(permissions, REQEUST_CODE_RECORD_AUDIO_PERMISSION, this);
        }
    }

    private void startAudioActivity(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext();
        Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();
        // The group branch tags the intent with FROM_PLUGIN_AUDIO rather than the HW audio tag,
        // which tells the selection screen which plugin sent it.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_AUDIO);
            intent.putExtra("conversationType", conversationType.getName().toLowerCase());
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // Private chats start the one-to-one audio call directly with the target id, with no
            // success callback or notice message here.
            CallContext.startSingleAudioCall(context, targetId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             String[] permissions, int[] grantResults) {
        // Re-checks the permissions from the result and, if they are now held, resumes the same
        // startAudioActivity path.
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            startAudioActivity(fragment, extension);
        } else {
            RceLog.d(TAG, "Permission denied!");
        }
        // Returns true whether the permissions were granted or denied.
        return true;
    }
}
