/*
 * Adds a voice-call entry to the chat input extension, with its icon and title taken from
 * resources. A tap first checks the microphone permission set. If it is held, onClick goes
 * straight to startAudioActivity; if not, RongExtension requests it with this object as the
 * callback, and onRequestPermissionResult re-checks and continues down the same path.
 * startAudioActivity branches on the conversation type. A group opens the member-selection screen
 * tagged as an audio call from this plugin. A private chat asks a MeetingService obtained through
 * ARouter to start the call, then sends a call-start notice on success or shows the service's
 * message on failure. Any other conversation type does nothing.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.custommessage.call.EasyCallStartNotice;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

/**
 * 语音通话
 */
public class HwAudioPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Request code passed to requestPermissionForPluginResult; onRequestPermissionResult below
     * does not read the code it gets back and only re-checks the permissions.
     */
    private static final int REQEUST_CODE_RECORD_AUDIO_PERMISSION = 101;

    /**
     * Tag for the log line written when the permissions are still missing after the request.
     */
    private static final String TAG = HwAudioPlugin.class.getSimpleName();

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_phone_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is resolved through the foreground activity tracked by the lifecycle manager,
        // and through the passed context when that lookup returns null.
        Context currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return (currentActivity != null ? currentActivity : context).getString(R.string.rc_voip_audio);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension, int index) {
        // 针对12以上
        String[] permissions;
        // BLUETOOTH_CONNECT only exists as a runtime permission from API 31 (S). From that level
        // on, phone state and Bluetooth connect are requested along with the microphone; below it,
        // only RECORD_AUDIO is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{RECORD_AUDIO, READ_PHONE_STATE, BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{RECORD_AUDIO};
        }

        // When the set is already granted, the call starts at once. Otherwise the outcome of the
        // system prompt comes back through onRequestPermissionResult.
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
        // Group chats start no call here. They hand the group id, a source tag and the lowercased
        // conversation type name to the member-selection screen, which takes over from there.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_HW_AUDIO);
            intent.putExtra("conversationType", conversationType.getName().toLowerCase());
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            // The service is looked up by route path on every tap. A null result means no module
            // answered that path, and the tap then does nothing.
            MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
            if (service != null) {
                // The second argument is false for audio, where the video plugins pass true.
                // Completion is reported asynchronously to the callback below.
                service.startCall(currentFragment.getActivity().getApplication(), false, extension.getTargetId(), "", new RouterCallback<String>() {
                    @Override
                    public void callback(RouterResult<String> result) {
                        XLog.i("音频通话：targetId " + targetId + " " + result.toString());
                        // On success, a notice with mediaType "0" is sent to the same private
                        // target with a fixed push text. No push data or send callback is given,
                        // so the outcome of the send is not observed here.
                        if (result.status) {
                            EasyCallStartNotice easyCallStartNotice = new EasyCallStartNotice();
                            easyCallStartNotice.mediaType = "0";
                            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                                    targetId, easyCallStartNotice, "你有一条音频通话",
                                    null, null);
                        } else {
                            // On failure, the service's own message is shown as a short toast and
                            // no notice is sent.
                            ToastUtils.showShort(result.message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Left empty because this plugin launches nothing for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             String[] permissions, int[] grantResults) {
        // Re-checks the permissions named in the result instead of reading grantResults. On
        // success it resumes the same startAudioActivity path a direct tap would take.
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            startAudioActivity(fragment, extension);
        } else {
            RceLog.d(TAG, "Permission denied!");
        }
        // Returns true whether the permissions were granted or denied.
        return true;
    }
}
